/*
 * Draws the gold arowana with its own fixed texture on the shared arowana model and a 0.4-block
 * shadow. After the standard mob rotations, a small periodic yaw wiggle is added, and out of water
 * the body is laid on its side.
 */
package net.brivalix.pikafishing.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import javax.annotation.Nonnull;

import net.brivalix.pikafishing.client.model.ArowanaModel;
import net.brivalix.pikafishing.entity.fish.water.GoldArowanaEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class GoldArowanaRenderer extends MobRenderer<GoldArowanaEntity, ArowanaModel<GoldArowanaEntity>> {
    /**
     * Texture specific to this colour; the model layer is the shared arowana one.
     */
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("pikafishing",
            "textures/entity/fish/gold_arowana.png");

    public GoldArowanaRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new ArowanaModel<>(ctx.bakeLayer(ArowanaModel.LAYER_LOCATION)), 0.4F);
    }

    @Override
    public @Nonnull ResourceLocation getTextureLocation(@Nonnull GoldArowanaEntity entity) {
        return TEXTURE;
    }

    @Override
    protected void setupRotations(@Nonnull GoldArowanaEntity fish, @Nonnull PoseStack poseStack,
                                  float ageInTicks, float rotationYaw, float partialTick, float scale) {
        // Standard rotations come first so the extra yaw and roll are relative to the fish's
        // facing.
        super.setupRotations(fish, poseStack, ageInTicks, rotationYaw, partialTick, scale);
        // Peaks at ±4° when sin reaches ±1, e.g. ageInTicks ≈ 2.62, where 0.6 · 2.62 ≈ π/2.
        poseStack.mulPose(Axis.YP.rotationDegrees(4.0F * Mth.sin(0.6F * ageInTicks)));
        if (!fish.isInWater()) {
            // Translate then roll, so the fish pivots onto its side around a point 0.5 along X and
            // 0.1 up.
            poseStack.translate(0.5F, 0.1F, 0.0F);
            poseStack.mulPose(Axis.ZP.rotationDegrees(90.0F));
        }
    }
}
