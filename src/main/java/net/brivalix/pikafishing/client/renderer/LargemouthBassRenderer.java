/*
 * Renders the largemouth bass with a baked LargemouthBassModel, one fixed texture and a 0.4 shadow
 * radius. It adds a small swim wobble to the standard mob rotations and, out of water, shifts and
 * rolls the fish onto its side.
 */
package net.brivalix.pikafishing.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import javax.annotation.Nonnull;

import net.brivalix.pikafishing.client.model.LargemouthBassModel;
import net.brivalix.pikafishing.entity.fish.water.LargemouthBassEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class LargemouthBassRenderer extends MobRenderer<LargemouthBassEntity, LargemouthBassModel<LargemouthBassEntity>> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "pikafishing", "textures/entity/fish/largemouth_bass.png");

    public LargemouthBassRenderer(EntityRendererProvider.Context context) {
        // The last argument, 0.4F, is the shadow radius.
        super(context, new LargemouthBassModel<>(context.bakeLayer(LargemouthBassModel.LAYER_LOCATION)), 0.4F);
    }

    @Override
    @Nonnull
    public ResourceLocation getTextureLocation(@Nonnull LargemouthBassEntity entity) {
        return TEXTURE;
    }

    @Override
    protected void setupRotations(@Nonnull LargemouthBassEntity fish, @Nonnull PoseStack stack,
                                float ageInTicks, float rotationYaw, float partialTicks, float scale) {
        super.setupRotations(fish, stack, ageInTicks, rotationYaw, partialTicks, scale);
        // A sine yaw wobble between -4 and +4 degrees. It depends only on ageInTicks, so all fish
        // at the same age sway in step.
        float swimAngle = 4.0F * Mth.sin(0.6F * ageInTicks);
        stack.mulPose(Axis.YP.rotationDegrees(swimAngle));
        // Out of water the model moves 0.5 along X and 0.1 up before a 90-degree roll about Z.
        // Doing it in this order keeps the shift along the unrolled axes.
        if (!fish.isInWater()) {
            stack.translate(0.5F, 0.1F, 0.0F);
            stack.mulPose(Axis.ZP.rotationDegrees(90.0F));
        }
    }
}
