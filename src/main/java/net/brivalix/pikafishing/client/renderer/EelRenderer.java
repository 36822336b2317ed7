/*
 * Draws the eel with a fixed texture and a 0.4-block shadow, adding a small side-to-side yaw
 * wiggle to the standard mob rotations. When the eel is out of water, the model is also shifted
 * and rolled onto its side.
 */
package net.brivalix.pikafishing.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import javax.annotation.Nonnull;

import net.brivalix.pikafishing.client.model.EelModel;
import net.brivalix.pikafishing.entity.fish.water.EelEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class EelRenderer extends MobRenderer<EelEntity, EelModel<EelEntity>> {

    private static final ResourceLocation TEX = ResourceLocation.fromNamespaceAndPath("pikafishing",
            "textures/entity/fish/eel.png");

    public EelRenderer(EntityRendererProvider.Context ctx) {
        // The 0.4F argument is the shadow radius in blocks.
        super(ctx, new EelModel<>(ctx.bakeLayer(EelModel.LAYER_LOCATION)), 0.4F);
    }

    @Override
    public @Nonnull ResourceLocation getTextureLocation(@Nonnull EelEntity e) {
        return TEX;
    }

    @Override
    protected void setupRotations(@Nonnull EelEntity e, @Nonnull PoseStack poseStack,
                                  float bob, float yaw, float partial, float scale) {
        // Runs the standard rotations first, so the wiggle and the out-of-water roll below are
        // applied in the eel's own body frame.
        super.setupRotations(e, poseStack, bob, yaw, partial, scale);
        // Side-to-side wiggle; out of water the body is also laid on its side
        poseStack.mulPose(Axis.YP.rotationDegrees(4.0F * Mth.sin(0.6F * bob)));
        if (!e.isInWater()) {
            // Shift before the roll, so the 0.5-block X offset is measured in the unrolled frame
            // and moves the pivot the body falls about.
            poseStack.translate(0.5F, 0.1F, 0.0F);
            poseStack.mulPose(Axis.ZP.rotationDegrees(90.0F));
        }
    }
}
