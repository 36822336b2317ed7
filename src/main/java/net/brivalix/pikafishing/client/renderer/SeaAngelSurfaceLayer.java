/*
 * A GeckoLib render layer that draws the sea angel's baked model a second time with a custom
 * surface render type. Around that second pass it turns on the renderer's surface flag and turns
 * it off again afterwards, so SeaAngelRenderer can act differently while the pass runs.
 */
package net.brivalix.pikafishing.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.brivalix.pikafishing.entity.fish.water.SeaAngelEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class SeaAngelSurfaceLayer extends GeoRenderLayer<SeaAngelEntity> {

    /**
     * Holds the same renderer object that is given to super, kept as SeaAngelRenderer so
     * setRenderingSurface can be called on it.
     */
    private final SeaAngelRenderer renderer;

    public SeaAngelSurfaceLayer(SeaAngelRenderer renderer) {
        super(renderer);
        this.renderer = renderer;
    }

    @Override
    public void render(PoseStack poseStack, SeaAngelEntity entity, BakedGeoModel bakedModel,
                       RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer,
                       float partialTick, int packedLight, int packedOverlay) {
        // Invisible entities get no surface pass at all.
        if (entity.isInvisible()) {
            return;
        }

        ResourceLocation texture = getRenderer().getTextureLocation(entity);
        // The surface render type uses the same texture as the base model, so only the render
        // state changes between the two passes.
        RenderType surfaceRenderType = PikafishingRenderTypes.seaAngelSurface(texture);
        VertexConsumer surfaceBuffer = bufferSource.getBuffer(surfaceRenderType);

        // The flag is set before reRender and cleared in finally, so an exception thrown during
        // the second pass cannot leave the renderer stuck in surface mode for later entities.
        renderer.setRenderingSurface(true);
        try {
            // The overlay is worked out again from the entity with a white-flash progress of 0
            // instead of using packedOverlay. The colour 0xFFFFFFFF is opaque white, so the
            // texture colours are not tinted.
            getRenderer().reRender(bakedModel, poseStack, bufferSource, entity,
                    surfaceRenderType, surfaceBuffer, partialTick, packedLight,
                    LivingEntityRenderer.getOverlayCoords(entity, 0.0F), 0xFFFFFFFF);
        } finally {
            renderer.setRenderingSurface(false);
        }
    }
}
