/*
 * Draws the flying fish with a fixed texture and a 0.25-block shadow on top of the standard mob
 * rotations. A continuous small yaw wiggle is added, and out of water the body is laid on its
 * side.
 */
package net.brivalix.pikafishing.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import javax.annotation.Nonnull;

import net.brivalix.pikafishing.client.model.FlyingFishModel;
import net.brivalix.pikafishing.entity.fish.water.FlyingFishEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class FlyingFishRenderer extends MobRenderer<FlyingFishEntity, FlyingFishModel<FlyingFishEntity>> {

    private static final ResourceLocation TEX = ResourceLocation.fromNamespaceAndPath("pikafishing",
            "textures/entity/fish/flying_fish.png");

    public FlyingFishRenderer(EntityRendererProvider.Context ctx) {
        // The 0.25F argument is the shadow radius in blocks.
        super(ctx, new FlyingFishModel<>(ctx.bakeLayer(FlyingFishModel.LAYER_LOCATION)), 0.25F);
    }

    @Override
    public @Nonnull ResourceLocation getTextureLocation(@Nonnull FlyingFishEntity e) {
        return TEX;
    }

    @Override
    protected void setupRotations(@Nonnull FlyingFishEntity e, @Nonnull PoseStack poseStack,
                                  float bob, float yaw, float partial, float scale) {
        super.setupRotations(e, poseStack, bob, yaw, partial, scale);
        // Wiggle of ±4° driven by the bob time; 0.6 per tick gives one full swing about every 10.5
        // ticks (2π / 0.6).
        poseStack.mulPose(Axis.YP.rotationDegrees(4.0F * Mth.sin(0.6F * bob)));
        // Out of water only: shift half a block along X and up 0.1, then roll 90° about Z to lay
        // the fish flat.
        if (!e.isInWater()) {
            poseStack.translate(0.5F, 0.1F, 0.0F);
            poseStack.mulPose(Axis.ZP.rotationDegrees(90.0F));
        }
    }
}
