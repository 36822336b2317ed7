/*
 * Renders the slimefish with SlimefishModel through a translucent render type, so the texture's
 * alpha is blended. Rotation is handled like the other fish renderers here: a sine yaw sway on top
 * of the base orientation, and a 90-degree roll onto the side while out of water.
 */
package net.brivalix.pikafishing.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import javax.annotation.Nonnull;

import net.brivalix.pikafishing.client.model.SlimefishModel;
import net.brivalix.pikafishing.entity.fish.water.SlimefishEntity;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class SlimefishRenderer extends MobRenderer<SlimefishEntity, SlimefishModel<SlimefishEntity>> {

    private static final ResourceLocation TEX = ResourceLocation.fromNamespaceAndPath("pikafishing", "textures/entity/fish/slimefish.png");

    public SlimefishRenderer(EntityRendererProvider.Context context) {
        // The model is baked from SlimefishModel.LAYER_LOCATION, and the shadow radius is 0.3.
        super(context, new SlimefishModel<>(context.bakeLayer(SlimefishModel.LAYER_LOCATION)), 0.3F);
    }

    @Override
    @Nonnull
    public ResourceLocation getTextureLocation(@Nonnull SlimefishEntity entity) {
        return TEX;
    }

    @Override
    @Nonnull
    protected RenderType getRenderType(@Nonnull SlimefishEntity entity, boolean invisible, boolean translucent, boolean showOutline) {
        return RenderType.entityTranslucent(getTextureLocation(entity));
    }

    @Override
    protected void setupRotations(@Nonnull SlimefishEntity fish, @Nonnull PoseStack stack, float ageInTicks, float rotationYaw, float partialTicks, float scale) {
        super.setupRotations(fish, stack, ageInTicks, rotationYaw, partialTicks, scale);
        // Despite the variable's name, this value is used as a rotation about the Y axis. It stays
        // within ±4 degrees. For example, at ageInTicks 2.62 it reaches 4.
        float pitch = 4.0F * Mth.sin(0.6F * ageInTicks);
        stack.mulPose(Axis.YP.rotationDegrees(pitch));
        // Out of water, the model is shifted by (0.5, 0.1, 0) in the yawed frame and then rolled
        // 90 degrees about Z, so it lies on its side.
        if (!fish.isInWater()) {
            stack.translate(0.5F, 0.1F, 0.0F);
            stack.mulPose(Axis.ZP.rotationDegrees(90.0F));
        }
    }
}
