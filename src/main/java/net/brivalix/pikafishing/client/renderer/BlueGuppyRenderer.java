/*
 * Renders the blue guppy with the guppy model and a fixed texture. After the base mob rotations,
 * setupRotations adds a small periodic yaw sway and, when the fish is out of water, offsets and
 * rolls it onto its side.
 */
package net.brivalix.pikafishing.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import javax.annotation.Nonnull;

import net.brivalix.pikafishing.client.model.GuppyModel;
import net.brivalix.pikafishing.entity.fish.water.BlueGuppyEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class BlueGuppyRenderer extends MobRenderer<BlueGuppyEntity, GuppyModel<BlueGuppyEntity>> {

    /**
     * Every blue guppy uses this single texture, whatever its state.
     */
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("pikafishing", "textures/entity/fish/blue_guppy.png");

    public BlueGuppyRenderer(EntityRendererProvider.Context context) {
        // The model is built from the guppy layer, and 0.2F is the shadow radius, the smallest
        // among these fish renderers.
        super(context, new GuppyModel<>(context.bakeLayer(GuppyModel.LAYER_LOCATION)), 0.2F);
    }

    @Nonnull
    @Override
    public ResourceLocation getTextureLocation(@Nonnull BlueGuppyEntity entity) {
        return TEXTURE;
    }

    @Override
    protected void setupRotations(@Nonnull BlueGuppyEntity entity, @Nonnull PoseStack poseStack,
                                  float ageInTicks, float rotationYaw, float partialTicks, float scale) {
        super.setupRotations(entity, poseStack, ageInTicks, rotationYaw, partialTicks, scale);
        // The yaw sway stays within ±4 degrees. At ageInTicks 0 it is 0, and it peaks near 2.6
        // ticks with a period of about 10.5 ticks. It comes after super so it adds to the body
        // yaw.
        poseStack.mulPose(Axis.YP.rotationDegrees(4.0F * Mth.sin(0.6F * ageInTicks)));

        // Out of water the guppy shifts 0.5 on x and 0.1 up, then rolls 90 degrees about z. The
        // translation is applied before the roll.
        if (!entity.isInWater()) {
            poseStack.translate(0.5F, 0.1F, 0.0F);
            poseStack.mulPose(Axis.ZP.rotationDegrees(90.0F));
        }
    }
}
