/*
 * Draws the crab through the GeckoLib model with a 0.4-block shadow, adding a fixed 90° yaw after
 * the standard entity rotations.
 */
package net.brivalix.pikafishing.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.brivalix.pikafishing.client.model.CrabGeoModel;
import net.brivalix.pikafishing.entity.fish.water.CrabEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class CrabRenderer extends GeoEntityRenderer<CrabEntity> {

    public CrabRenderer(EntityRendererProvider.Context context) {
        super(context, new CrabGeoModel());
        this.shadowRadius = 0.4F;
    }

    @Override
    protected void applyRotations(CrabEntity animatable, PoseStack poseStack, float ageInTicks,
                                  float rotationYaw, float partialTick, float scale) {
        // Super runs first, so the extra turn is applied in the already body-rotated frame and
        // stays a constant offset from the crab's heading.
        super.applyRotations(animatable, poseStack, ageInTicks, rotationYaw, partialTick, scale);
        // Extra quarter turn around Y after the standard entity rotations
        poseStack.mulPose(com.mojang.math.Axis.YP.rotationDegrees(90.0F));
    }
}
