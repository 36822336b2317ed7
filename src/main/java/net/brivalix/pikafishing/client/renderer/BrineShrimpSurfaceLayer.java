/*
 * Adds the surface pass for the brine shrimp. It re-renders the whole baked model a second time
 * with a separate render type, while the owning BrineShrimpRenderer is switched to draw only its
 * non-"inner_" bones. The renderer flag is set right before the re-render and cleared in a finally
 * block, so the next normal pass always starts in the default mode.
 */
package net.brivalix.pikafishing.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.brivalix.pikafishing.entity.fish.water.BrineShrimpEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class BrineShrimpSurfaceLayer extends GeoRenderLayer<BrineShrimpEntity> {

    /**
     * A typed reference kept alongside getRenderer(), because setRenderingSurface exists only on
     * BrineShrimpRenderer.
     */
    private final BrineShrimpRenderer renderer;

    public BrineShrimpSurfaceLayer(BrineShrimpRenderer renderer) {
        super(renderer);
        this.renderer = renderer;
    }

    @Override
    public void render(PoseStack poseStack, BrineShrimpEntity entity, BakedGeoModel bakedModel,
                       RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer,
                       float partialTick, int packedLight, int packedOverlay) {
        // Invisible shrimp get no surface pass; this check does not affect the normal pass.
        if (entity.isInvisible()) {
            return;
        }

        // The surface pass reuses the entity's own texture, wrapped in the surface render type,
        // and takes its own buffer from the shared buffer source.
        ResourceLocation texture = this.getRenderer().getTextureLocation(entity);
        RenderType surfaceRenderType = PikafishingRenderTypes.seaAngelSurface(texture);
        VertexConsumer surfaceBuffer = bufferSource.getBuffer(surfaceRenderType);

        // This must be set before reRender, since renderCubesOfBone reads it for every bone during
        // that call.
        this.renderer.setRenderingSurface(true);
        try {
            // Overlay coords are recomputed with a white-overlay progress of 0, and the colour is
            // opaque white, so the texture is not tinted.
            this.getRenderer().reRender(
                            bakedModel,
                            poseStack,
                            bufferSource,
                            entity,
                            surfaceRenderType,
                            surfaceBuffer,
                            partialTick,
                            packedLight,
                            LivingEntityRenderer.getOverlayCoords(entity, 0.0F),
                            0xFFFFFFFF);
        } finally {
            // Runs even if the re-render throws. Otherwise the flag could stay true, and later
            // normal passes would draw the surface bones instead of the inner ones.
            this.renderer.setRenderingSurface(false);
        }
    }
}
