/*
 * Renders the carp with the carp model and one texture. setupRotations adds a sine yaw sway on top
 * of the base mob rotations and, when the carp is not in water, shifts it and rolls it 90 degrees
 * onto its side.
 */
package net.brivalix.pikafishing.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import javax.annotation.Nonnull;

import net.brivalix.pikafishing.client.model.CarpModel;
import net.brivalix.pikafishing.entity.fish.water.CarpEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class CarpRenderer extends MobRenderer<CarpEntity, CarpModel<CarpEntity>> {
    /**
     * Every carp uses this one texture, whatever its state.
     */
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("pikafishing", "textures/entity/fish/carp.png");

    public CarpRenderer(EntityRendererProvider.Context context) {
        // The carp layer is baked into a model, and 0.4F is the shadow radius.
        super(context, new CarpModel<>(context.bakeLayer(CarpModel.LAYER_LOCATION)), 0.4F);
    }

    @Nonnull
    @Override
    public ResourceLocation getTextureLocation(@Nonnull CarpEntity entity) {
        return TEXTURE;
    }

    @Override
    protected void setupRotations(@Nonnull CarpEntity entity, @Nonnull PoseStack poseStack, float ageInTicks,
                                  float rotationYaw, float partialTicks, float scale) {
        super.setupRotations(entity, poseStack, ageInTicks, rotationYaw, partialTicks, scale);
        // The sway stays within ±4 degrees, starts at 0 at ageInTicks 0, and repeats about every
        // 10.5 ticks. It comes after super so it stacks on the body yaw.
        poseStack.mulPose(Axis.YP.rotationDegrees(4.0F * Mth.sin(0.6F * ageInTicks)));

        // Out of water the pose shifts 0.5 on x and 0.1 up, then rolls 90 degrees about z. The
        // translation is applied first, in the unrolled frame.
        if (!entity.isInWater()) {
            poseStack.translate(0.5F, 0.1F, 0.0F);
            poseStack.mulPose(Axis.ZP.rotationDegrees(90.0F));
        }
    }
}
