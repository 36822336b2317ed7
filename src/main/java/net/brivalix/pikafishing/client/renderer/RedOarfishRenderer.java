/*
 * Renders the red oarfish with OarfishModel and one fixed texture. It uses a wider shadow and a
 * slower, smaller swim sway than the other fish renderers here, and it rolls the body onto its
 * side while out of water.
 */
package net.brivalix.pikafishing.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import javax.annotation.Nonnull;

import net.brivalix.pikafishing.client.model.OarfishModel;
import net.brivalix.pikafishing.entity.fish.lava.RedOarfishEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class RedOarfishRenderer extends MobRenderer<RedOarfishEntity, OarfishModel<RedOarfishEntity>> {

    private static final ResourceLocation TEX = ResourceLocation.fromNamespaceAndPath(
            "pikafishing", "textures/entity/fish/red_oarfish.png");

    public RedOarfishRenderer(EntityRendererProvider.Context context) {
        // The shadow radius of 1.0 is the largest among these renderers.
        super(context, new OarfishModel<>(context.bakeLayer(OarfishModel.LAYER_LOCATION)), 1.0F);
    }

    @Override
    @Nonnull
    public ResourceLocation getTextureLocation(@Nonnull RedOarfishEntity entity) {
        return TEX;
    }

    @Override
    protected void setupRotations(@Nonnull RedOarfishEntity fish, @Nonnull PoseStack stack, float ageInTicks, float rotationYaw, float partialTicks, float scale) {
        // Super first applies the standard body yaw, and the extra rotations below build on it.
        super.setupRotations(fish, stack, ageInTicks, rotationYaw, partialTicks, scale);
        // The sway stays within ±3 degrees with a period of about 15.7 ticks (2π / 0.4). For
        // example, at ageInTicks 3.93 the sine is 1, so the angle is 3.
        float angle = 3.0F * Mth.sin(0.4F * ageInTicks);
        stack.mulPose(Axis.YP.rotationDegrees(angle));
        // Out of water, the model shifts by (0.5, 0.1, 0) and then rolls 90 degrees about Z, in
        // the frame already turned by the sway.
        if (!fish.isInWater()) {
            stack.translate(0.5F, 0.1F, 0.0F);
            stack.mulPose(Axis.ZP.rotationDegrees(90.0F));
        }
    }
}
