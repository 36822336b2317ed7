/*
 * Renders the sand crab through GeckoLib using SandCrabGeoModel. After the standard rotation it
 * turns the whole model a further quarter turn about the vertical axis.
 */
package net.brivalix.pikafishing.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.brivalix.pikafishing.client.model.SandCrabGeoModel;
import net.brivalix.pikafishing.entity.fish.water.SandCrabEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class SandCrabRenderer extends GeoEntityRenderer<SandCrabEntity> {
    public SandCrabRenderer(EntityRendererProvider.Context context) {
        super(context, new SandCrabGeoModel());
        // Sets a shadow radius of 0.4 blocks.
        this.shadowRadius = 0.4F;
    }

    @Override
    protected void applyRotations(SandCrabEntity sandCrab, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTick, float scale) {
        super.applyRotations(sandCrab, poseStack, ageInTicks, rotationYaw, partialTick, scale);
        // This runs after super, so the extra 90 degrees about Y is added to the body yaw. The
        // model's front ends up a quarter turn from the direction the entity faces.
        poseStack.mulPose(Axis.YP.rotationDegrees(90));
    }
}
