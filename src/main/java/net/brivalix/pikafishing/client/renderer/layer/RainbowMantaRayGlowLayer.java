/*
 * Draws a glow overlay for the rainbow manta ray. The renderer's own model is drawn again with a
 * separate light texture at full brightness, so those parts stay lit whatever the world light.
 */
package net.brivalix.pikafishing.client.renderer.layer;

import com.mojang.blaze3d.vertex.PoseStack;

import javax.annotation.Nonnull;

import net.brivalix.pikafishing.client.model.MantaRayModel;
import net.brivalix.pikafishing.entity.fish.the_void.RainbowMantaRayEntity;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;

public class RainbowMantaRayGlowLayer<T extends RainbowMantaRayEntity> extends RenderLayer<T, MantaRayModel<T>> {
    private static final ResourceLocation GLOW = ResourceLocation.fromNamespaceAndPath("pikafishing", "textures/entity/fish/rainbow_manta_ray_light.png");

    public RainbowMantaRayGlowLayer(RenderLayerParent<T, MantaRayModel<T>> renderLayerParent) {
        super(renderLayerParent);
    }

    @Override
    public void render(@Nonnull PoseStack poseStack, @Nonnull MultiBufferSource multiBufferSource, int light, @Nonnull T entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        // FULL_BRIGHT stands in for the packed light argument, and the opaque white tint
        // 0xFFFFFFFF keeps the texture colors as they are. Reusing the parent model means the
        // overlay matches the body's current pose.
        renderColoredCutoutModel(this.getParentModel(), GLOW, poseStack, multiBufferSource, LightTexture.FULL_BRIGHT, entity, 0xFFFFFFFF);
    }
}
