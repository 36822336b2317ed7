/*
 * Renders the anglerfish mob from a baked model and one fixed texture. Each frame the base mob
 * rotations run first, then a sine-driven yaw wobble is added, and an extra offset and roll lay
 * the fish on its side whenever isInWater reports false.
 */
package net.brivalix.pikafishing.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import javax.annotation.Nonnull;

import net.brivalix.pikafishing.client.model.AnglerfishModel;
import net.brivalix.pikafishing.entity.fish.water.AnglerfishEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class AnglerfishRenderer extends MobRenderer<AnglerfishEntity, AnglerfishModel<AnglerfishEntity>> {
    /**
     * One texture serves every anglerfish, so the entity passed to getTextureLocation has no
     * effect on the result.
     */
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("pikafishing", "textures/entity/fish/anglerfish.png");

    public AnglerfishRenderer(EntityRendererProvider.Context context) {
        // The model comes from its baked layer, and 0.4F is the shadow radius passed to
        // MobRenderer.
        super(context, new AnglerfishModel<>(context.bakeLayer(AnglerfishModel.LAYER_LOCATION)), 0.4F);
    }

    @Nonnull
    @Override
    public ResourceLocation getTextureLocation(@Nonnull AnglerfishEntity entity) {
        return TEXTURE;
    }

    @Override
    protected void setupRotations(@Nonnull AnglerfishEntity entity, @Nonnull PoseStack poseStack, float ageInTicks,
                                  float rotationYaw, float partialTicks, float scale) {
        super.setupRotations(entity, poseStack, ageInTicks, rotationYaw, partialTicks, scale);
        // Gives a swing of at most ±4 degrees that depends only on ageInTicks. At ageInTicks 5,
        // sin(3.0) is about 0.14, which gives about 0.56 degrees.
        float swimAngle = 4.0F * Mth.sin(0.6F * ageInTicks);
        // This rotation is applied after super, so it adds to the yaw the base renderer already
        // set rather than replacing it.
        poseStack.mulPose(Axis.YP.rotationDegrees(swimAngle));

        // On land the model moves 0.5 on x and 0.1 up, then rolls 90 degrees about z. Swapping
        // these two steps would rotate the offset as well.
        if (!entity.isInWater()) {
            poseStack.translate(0.5F, 0.1F, 0.0F);
            poseStack.mulPose(Axis.ZP.rotationDegrees(90.0F));
        }
    }
}
