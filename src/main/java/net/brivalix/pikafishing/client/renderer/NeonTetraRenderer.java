/*
 * Renders the neon tetra with a single fixed texture, adding a gentle side-to-side yaw wobble on
 * top of the base rotation and tipping the fish onto its side when it is out of water.
 */
package net.brivalix.pikafishing.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import javax.annotation.Nonnull;

import net.brivalix.pikafishing.client.model.NeonTetraModel;
import net.brivalix.pikafishing.entity.fish.water.NeonTetraEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class NeonTetraRenderer extends MobRenderer<NeonTetraEntity, NeonTetraModel<NeonTetraEntity>> {
    private static final ResourceLocation TEX =
            ResourceLocation.fromNamespaceAndPath("pikafishing", "textures/entity/fish/neon_tetra.png");

    public NeonTetraRenderer(EntityRendererProvider.Context ctx) {
        // The 0.2 shadow radius keeps the shadow small to match the tiny model.
        super(ctx, new NeonTetraModel<>(ctx.bakeLayer(NeonTetraModel.LAYER_LOCATION)), 0.2F);
    }

    @Override
    @Nonnull
    public ResourceLocation getTextureLocation(@Nonnull NeonTetraEntity entity) {
        return TEX;
    }

    @Override
    protected void setupRotations(@Nonnull NeonTetraEntity fish, @Nonnull PoseStack ps,
                                  float age, float yRot, float partialTick, float scale) {
        super.setupRotations(fish, ps, age, yRot, partialTick, scale);
        // The yaw swings between -4 and +4 degrees; with age in ticks and 0.6 radians per tick,
        // one full swing takes about 2π/0.6 ≈ 10.5 ticks.
        ps.mulPose(Axis.YP.rotationDegrees(4.0F * Mth.sin(0.6F * age)));

        // Out of water the fish is shifted 0.5 along x and raised 0.1, then rolled 90 degrees
        // about z so it lies flat; the wobble above still applies.
        if (!fish.isInWater()) {
            ps.translate(0.5F, 0.1F, 0.0F);
            ps.mulPose(Axis.ZP.rotationDegrees(90.0F));
        }
    }
}
