/*
 * Draws the red snapper with RedSnapperModel and one fixed texture. The only change from the base
 * living-entity rendering is rotation: a sine yaw sway from the entity's age, plus a sideways
 * lying pose when the entity is not in water.
 */
package net.brivalix.pikafishing.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import javax.annotation.Nonnull;

import net.brivalix.pikafishing.client.model.RedSnapperModel;
import net.brivalix.pikafishing.entity.fish.water.RedSnapperEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class RedSnapperRenderer extends MobRenderer<RedSnapperEntity, RedSnapperModel<RedSnapperEntity>> {

    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("pikafishing", "textures/entity/fish/red_snapper.png");

    public RedSnapperRenderer(EntityRendererProvider.Context context) {
        // The 0.35 is the shadow radius, slightly smaller than the 0.4 used by the trout and
        // arowana renderers.
        super(context, new RedSnapperModel<>(context.bakeLayer(RedSnapperModel.LAYER_LOCATION)), 0.35F);
    }

    @Override
    @Nonnull
    public ResourceLocation getTextureLocation(@Nonnull RedSnapperEntity entity) {
        return TEXTURE;
    }

    @Override
    protected void setupRotations(@Nonnull RedSnapperEntity fish, @Nonnull PoseStack stack, float ageInTicks, float rotationYaw, float partialTicks, float scale) {
        super.setupRotations(fish, stack, ageInTicks, rotationYaw, partialTicks, scale);
        // The sway is 4 × sin(0.6 × ageInTicks), within ±4 degrees. At ageInTicks 7.85, 0.6 × 7.85
        // ≈ 4.71, the sine is −1, and the sway reaches −4 degrees.
        float swimAngle = 4.0F * Mth.sin(0.6F * ageInTicks);
        stack.mulPose(Axis.YP.rotationDegrees(swimAngle));

        // This is checked again on every frame, so the fish tips onto its side as soon as
        // isInWater turns false and rights itself again once it returns to water.
        if (!fish.isInWater()) {
            stack.translate(0.5F, 0.1F, 0.0F);
            stack.mulPose(Axis.ZP.rotationDegrees(90.0F));
        }
    }
}
