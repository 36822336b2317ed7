/*
 * Renders the red arowana with the shared ArowanaModel, which the silver arowana renderer also
 * uses, so only the texture constant sets the two apart. Rotation setup lets the base class orient
 * the body, then adds a swim wobble and the stranded-on-land pose.
 */
package net.brivalix.pikafishing.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import javax.annotation.Nonnull;

import net.brivalix.pikafishing.client.model.ArowanaModel;
import net.brivalix.pikafishing.entity.fish.lava.RedArowanaEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class RedArowanaRenderer extends MobRenderer<RedArowanaEntity, ArowanaModel<RedArowanaEntity>> {

    private static final ResourceLocation TEX = ResourceLocation.fromNamespaceAndPath("pikafishing", "textures/entity/fish/red_arowana.png");

    public RedArowanaRenderer(EntityRendererProvider.Context context) {
        // The model is baked from ArowanaModel.LAYER_LOCATION, and the shadow radius is 0.4.
        super(context, new ArowanaModel<>(context.bakeLayer(ArowanaModel.LAYER_LOCATION)), 0.4F);
    }

    @Override
    @Nonnull
    public ResourceLocation getTextureLocation(@Nonnull RedArowanaEntity entity) {
        return TEX;
    }

    @Override
    protected void setupRotations(@Nonnull RedArowanaEntity fish, @Nonnull PoseStack stack, float ageInTicks, float rotationYaw, float partialTicks, float scale) {
        // Super has to run first because it applies the body yaw. The wobble and roll below are
        // then relative to the direction the fish faces.
        super.setupRotations(fish, stack, ageInTicks, rotationYaw, partialTicks, scale);
        // The angle is 4 × sin(0.6 × age), within ±4 degrees. At age 0 it is 0, and near age 5.24
        // it is back to 0 after one swing each way.
        float angle = 4.0F * Mth.sin(0.6F * ageInTicks);
        stack.mulPose(Axis.YP.rotationDegrees(angle));
        // The pose only changes while the fish is outside water, and it is worked out again on
        // every frame.
        if (!fish.isInWater()) {
            stack.translate(0.5F, 0.1F, 0.0F);
            stack.mulPose(Axis.ZP.rotationDegrees(90.0F));
        }
    }
}
