/*
 * Renders the orange seahorse with the shared seahorse model and its own orange texture, adding a
 * small periodic yaw sway to the base rotation and tipping the body over by 90 degrees when it is
 * out of water.
 */
package net.brivalix.pikafishing.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import javax.annotation.Nonnull;

import net.brivalix.pikafishing.client.model.SeahorseModel;
import net.brivalix.pikafishing.entity.fish.water.OrangeSeahorseEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class OrangeSeahorseRenderer extends MobRenderer<OrangeSeahorseEntity, SeahorseModel<OrangeSeahorseEntity>> {
    private static final ResourceLocation TEX =
            ResourceLocation.fromNamespaceAndPath("pikafishing", "textures/entity/fish/orange_seahorse.png");

    public OrangeSeahorseRenderer(EntityRendererProvider.Context ctx) {
        // Geometry comes from the shared seahorse layer, so only the texture below distinguishes
        // this colour; the 0.3 shadow suits a small upright body.
        super(ctx, new SeahorseModel<>(ctx.bakeLayer(SeahorseModel.LAYER_LOCATION)), 0.3F);
    }

    @Override
    @Nonnull
    public ResourceLocation getTextureLocation(@Nonnull OrangeSeahorseEntity entity) {
        return TEX;
    }

    @Override
    protected void setupRotations(@Nonnull OrangeSeahorseEntity fish, @Nonnull PoseStack ps,
                                  float age, float yRot, float partialTick, float scale) {
        super.setupRotations(fish, ps, age, yRot, partialTick, scale);
        // The sway is ±4 degrees with a period of about 2π/0.6 ≈ 10.5 ticks of age.
        ps.mulPose(Axis.YP.rotationDegrees(4.0F * Mth.sin(0.6F * age)));

        // On land the model is moved 0.5 along x and 0.1 up, then rolled 90 degrees about z so it
        // lies down.
        if (!fish.isInWater()) {
            ps.translate(0.5F, 0.1F, 0.0F);
            ps.mulPose(Axis.ZP.rotationDegrees(90.0F));
        }
    }
}
