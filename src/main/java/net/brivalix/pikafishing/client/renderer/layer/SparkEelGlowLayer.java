/*
 * Draws a glow overlay for the spark eel. The renderer's own model is drawn again with a separate
 * light texture at full brightness, so the lit parts ignore world lighting.
 */
package net.brivalix.pikafishing.client.renderer.layer;

import com.mojang.blaze3d.vertex.PoseStack;

import javax.annotation.Nonnull;

import net.brivalix.pikafishing.client.model.EelModel;
import net.brivalix.pikafishing.entity.fish.lava.SparkEelEntity;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;

public class SparkEelGlowLayer<T extends SparkEelEntity> extends RenderLayer<T, EelModel<T>> {
    private static final ResourceLocation GLOW = ResourceLocation.fromNamespaceAndPath("pikafishing", "textures/entity/fish/spark_eel_light.png");

    public SparkEelGlowLayer(RenderLayerParent<T, EelModel<T>> renderLayerParent) {
        super(renderLayerParent);
    }

    @Override
    public void render(@Nonnull PoseStack poseStack, @Nonnull MultiBufferSource multiBufferSource, int light, @Nonnull T entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        // FULL_BRIGHT overrides the packed light given to render, and the opaque white tint
        // 0xFFFFFFFF leaves colors untouched. The parent model supplies the current pose.
        renderColoredCutoutModel(this.getParentModel(), GLOW, poseStack, multiBufferSource, LightTexture.FULL_BRIGHT, entity, 0xFFFFFFFF);
    }
}
