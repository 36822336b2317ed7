/*
 * Renders the black lionfish through the shared lionfish model with its own texture. Per frame,
 * setupRotations layers a small sine yaw sway on top of the base mob rotations and, when isInWater
 * is false, offsets the model and rolls it 90 degrees so it lies on its side.
 */
package net.brivalix.pikafishing.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import javax.annotation.Nonnull;

import net.brivalix.pikafishing.client.model.LionfishModel;
import net.brivalix.pikafishing.entity.fish.lava.BlackLionfishEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class BlackLionfishRenderer extends MobRenderer<BlackLionfishEntity, LionfishModel<BlackLionfishEntity>> {
    /**
     * This is the only texture for the black lionfish; getTextureLocation ignores the entity.
     */
    private static final ResourceLocation TEX = ResourceLocation.fromNamespaceAndPath("pikafishing", "textures/entity/fish/black_lionfish.png");

    public BlackLionfishRenderer(EntityRendererProvider.Context ctx) {
        // The lionfish layer is baked into a model, and 0.3F sets the shadow radius.
        super(ctx, new LionfishModel<>(ctx.bakeLayer(LionfishModel.LAYER_LOCATION)), 0.3F);
    }

    @Nonnull
    @Override
    public ResourceLocation getTextureLocation(@Nonnull BlackLionfishEntity entity) {
        return TEX;
    }

    @Override
    protected void setupRotations(@Nonnull BlackLionfishEntity entity, @Nonnull PoseStack poseStack,
                                  float ageInTicks, float rotationYaw, float partialTicks, float scale) {
        super.setupRotations(entity, poseStack, ageInTicks, rotationYaw, partialTicks, scale);
        // This sway is added after super and bounded to ±4 degrees. For example, at ageInTicks 10,
        // sin(6.0) is about -0.28, which gives about -1.1 degrees.
        poseStack.mulPose(Axis.YP.rotationDegrees(4.0F * Mth.sin(0.6F * ageInTicks)));

        // Whenever the fish is not in water, it is translated 0.5 on x and 0.1 up before the 90
        // degree z roll, so the offset stays in the unrolled frame.
        if (!entity.isInWater()) {
            poseStack.translate(0.5F, 0.1F, 0.0F);
            poseStack.mulPose(Axis.ZP.rotationDegrees(90.0F));
        }
    }
}
