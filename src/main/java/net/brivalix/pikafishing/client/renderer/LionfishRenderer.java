/*
 * Renders the lionfish with a baked LionfishModel and a 0.3 shadow radius. It adds a small swim
 * wobble to the standard mob rotations and lays the fish on its side out of water.
 */
package net.brivalix.pikafishing.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import javax.annotation.Nonnull;

import net.brivalix.pikafishing.client.model.LionfishModel;
import net.brivalix.pikafishing.entity.fish.water.LionfishEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class LionfishRenderer extends MobRenderer<LionfishEntity, LionfishModel<LionfishEntity>> {
    /**
     * The single red_lionfish texture is returned for every lionfish entity.
     */
    private static final ResourceLocation TEX = ResourceLocation.fromNamespaceAndPath(
            "pikafishing", "textures/entity/fish/red_lionfish.png");

    public LionfishRenderer(EntityRendererProvider.Context context) {
        super(context, new LionfishModel<>(context.bakeLayer(LionfishModel.LAYER_LOCATION)), 0.3F);
    }

    @Override
    @Nonnull
    public ResourceLocation getTextureLocation(@Nonnull LionfishEntity entity) {
        return TEX;
    }

    @Override
    protected void setupRotations(@Nonnull LionfishEntity fish, @Nonnull PoseStack stack,
                                float ageInTicks, float rotationYaw, float partialTicks, float scale) {
        super.setupRotations(fish, stack, ageInTicks, rotationYaw, partialTicks, scale);
        // The wobble is 4 × sin(0.6 × ageInTicks) degrees of yaw. For example, at age 5 it is 4 ×
        // sin(3.0) ≈ 0.56 degrees.
        float swimAngle = 4.0F * Mth.sin(0.6F * ageInTicks);
        stack.mulPose(Axis.YP.rotationDegrees(swimAngle));
        // When not in water, the model shifts 0.5 along X and 0.1 up, then rolls 90 degrees about
        // Z to lie on its side.
        if (!fish.isInWater()) {
            stack.translate(0.5F, 0.1F, 0.0F);
            stack.mulPose(Axis.ZP.rotationDegrees(90.0F));
        }
    }
}
