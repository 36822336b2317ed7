/*
 * Renders the brown mushfin with the mushfin model and a fixed texture. setupRotations runs the
 * base mob rotations, adds a sine yaw sway, and, when isInWater returns false, offsets the model
 * and rolls it 90 degrees so it lies on its side.
 */
package net.brivalix.pikafishing.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import javax.annotation.Nonnull;

import net.brivalix.pikafishing.client.model.MushfinModel;
import net.brivalix.pikafishing.entity.fish.water.BrownMushfinEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class BrownMushfinRenderer extends MobRenderer<BrownMushfinEntity, MushfinModel<BrownMushfinEntity>> {
    /**
     * One texture serves every brown mushfin; getTextureLocation does not read the entity.
     */
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("pikafishing", "textures/entity/fish/brown_mushfin.png");

    public BrownMushfinRenderer(EntityRendererProvider.Context context) {
        // The model is baked from the mushfin layer, and 0.4F is the shadow radius.
        super(context, new MushfinModel<>(context.bakeLayer(MushfinModel.LAYER_LOCATION)), 0.4F);
    }

    @Nonnull
    @Override
    public ResourceLocation getTextureLocation(@Nonnull BrownMushfinEntity entity) {
        return TEXTURE;
    }

    @Override
    protected void setupRotations(@Nonnull BrownMushfinEntity entity, @Nonnull PoseStack poseStack,
                                  float ageInTicks, float rotationYaw, float partialTicks, float scale) {
        super.setupRotations(entity, poseStack, ageInTicks, rotationYaw, partialTicks, scale);
        // Bounded to ±4 degrees. For example, at ageInTicks 2 it is 4·sin(1.2), about 3.7 degrees,
        // and the cycle repeats roughly every 10.5 ticks.
        float swimAngle = 4.0F * Mth.sin(0.6F * ageInTicks);
        // Applied after super so the sway adds to the body yaw the base renderer set.
        poseStack.mulPose(Axis.YP.rotationDegrees(swimAngle));

        // Off water the mushfin shifts 0.5 on x and 0.1 up, then rolls 90 degrees about z. The
        // translation goes first so the roll does not change the offset.
        if (!entity.isInWater()) {
            poseStack.translate(0.5F, 0.1F, 0.0F);
            poseStack.mulPose(Axis.ZP.rotationDegrees(90.0F));
        }
    }
}
