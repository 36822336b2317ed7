/*
 * Renders the black flying fish with the shared flying-fish model and its own texture.
 * setupRotations keeps the base mob rotations, adds a periodic yaw sway, and rolls the body onto
 * its side whenever isInWater returns false. Because of that, the side-lying pose depends only on
 * that water check and not on any other fluid state.
 */
package net.brivalix.pikafishing.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import javax.annotation.Nonnull;

import net.brivalix.pikafishing.client.model.FlyingFishModel;
import net.brivalix.pikafishing.entity.fish.lava.BlackFlyingFishEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class BlackFlyingFishRenderer extends MobRenderer<BlackFlyingFishEntity, FlyingFishModel<BlackFlyingFishEntity>> {
    /**
     * A single static texture is returned for every black flying fish.
     */
    private static final ResourceLocation TEX = ResourceLocation.fromNamespaceAndPath("pikafishing", "textures/entity/fish/black_flying_fish.png");

    public BlackFlyingFishRenderer(EntityRendererProvider.Context ctx) {
        // The model is built from the flying-fish layer, and 0.25F is the shadow radius.
        super(ctx, new FlyingFishModel<>(ctx.bakeLayer(FlyingFishModel.LAYER_LOCATION)), 0.25F);
    }

    @Nonnull
    @Override
    public ResourceLocation getTextureLocation(@Nonnull BlackFlyingFishEntity entity) {
        return TEX;
    }

    @Override
    protected void setupRotations(@Nonnull BlackFlyingFishEntity entity, @Nonnull PoseStack poseStack,
                                  float ageInTicks, float rotationYaw, float partialTicks, float scale) {
        super.setupRotations(entity, poseStack, ageInTicks, rotationYaw, partialTicks, scale);
        // The sway is 4·sin(0.6·ageInTicks) degrees about the vertical axis, so it is bounded to
        // ±4 degrees and repeats about every 10.5 ticks. It is applied after super so it adds to
        // the body yaw.
        poseStack.mulPose(Axis.YP.rotationDegrees(4.0F * Mth.sin(0.6F * ageInTicks)));

        // Outside water the pose is offset 0.5 on x and 0.1 up, then rolled 90 degrees about z.
        // The translation comes first, so it is not affected by the roll.
        if (!entity.isInWater()) {
            poseStack.translate(0.5F, 0.1F, 0.0F);
            poseStack.mulPose(Axis.ZP.rotationDegrees(90.0F));
        }
    }
}
