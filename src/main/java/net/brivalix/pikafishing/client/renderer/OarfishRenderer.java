/*
 * Renders the oarfish with one fixed texture, adding a slow yaw wobble to the base rotation and
 * laying the fish on its side whenever it is not in water.
 */
package net.brivalix.pikafishing.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import javax.annotation.Nonnull;

import net.brivalix.pikafishing.client.model.OarfishModel;
import net.brivalix.pikafishing.entity.fish.water.OarfishEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class OarfishRenderer extends MobRenderer<OarfishEntity, OarfishModel<OarfishEntity>> {
    private static final ResourceLocation TEX =
            ResourceLocation.fromNamespaceAndPath("pikafishing", "textures/entity/fish/oarfish.png");

    public OarfishRenderer(EntityRendererProvider.Context ctx) {
        // A shadow radius of 1.0 gives the long body a full-block shadow.
        super(ctx, new OarfishModel<>(ctx.bakeLayer(OarfishModel.LAYER_LOCATION)), 1.0F);
    }

    @Override
    @Nonnull
    public ResourceLocation getTextureLocation(@Nonnull OarfishEntity entity) {
        return TEX;
    }

    @Override
    protected void setupRotations(@Nonnull OarfishEntity fish, @Nonnull PoseStack ps,
                                  float age, float yRot, float partialTick, float scale) {
        super.setupRotations(fish, ps, age, yRot, partialTick, scale);
        // The yaw wobble is ±3 degrees at 0.4 radians per tick, so one swing takes about 2π/0.4 ≈
        // 15.7 ticks, slower and narrower than a ±4-degree, 0.6-rate wobble.
        ps.mulPose(Axis.YP.rotationDegrees(3.0F * Mth.sin(0.4F * age)));

        // Out of water the model is moved 0.5 along x and 0.1 up, then rolled 90 degrees about z
        // to rest on its side.
        if (!fish.isInWater()) {
            ps.translate(0.5F, 0.1F, 0.0F);
            ps.mulPose(Axis.ZP.rotationDegrees(90.0F));
        }
    }
}
