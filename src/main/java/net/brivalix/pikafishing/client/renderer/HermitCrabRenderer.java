/*
 * Renders the hermit crab through GeckoLib with a HermitCrabGeoModel and a 0.4 shadow radius,
 * turning the whole model a quarter turn about the vertical axis on top of the standard entity
 * rotations.
 */
package net.brivalix.pikafishing.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.brivalix.pikafishing.client.model.HermitCrabGeoModel;
import net.brivalix.pikafishing.entity.fish.water.HermitCrabEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class HermitCrabRenderer extends GeoEntityRenderer<HermitCrabEntity> {

    public HermitCrabRenderer(EntityRendererProvider.Context context) {
        super(context, new HermitCrabGeoModel());
        this.shadowRadius = 0.4F;
    }

    @Override
    protected void applyRotations(HermitCrabEntity hermitCrab, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTick, float scale) {
        super.applyRotations(hermitCrab, poseStack, ageInTicks, rotationYaw, partialTick, scale);
        // Runs after the base rotations, so the extra 90 degrees of yaw is relative to the
        // entity's body yaw and turns with it.
        poseStack.mulPose(Axis.YP.rotationDegrees(90));
    }
}
