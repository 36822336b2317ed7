/*
 * Adds the krill surface pass. After the main GeckoLib pass it re-renders the baked model with the
 * seaAngelSurface render type from PikafishingRenderTypes. While it does, it sets KrillRenderer's
 * flag, so only bones not named inner_ are drawn.
 */
package net.brivalix.pikafishing.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.brivalix.pikafishing.entity.fish.water.KrillEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class KrillSurfaceLayer extends GeoRenderLayer<KrillEntity> {

    /**
     * Held with its concrete type so the layer can call setRenderingSurface.
     */
    private final KrillRenderer renderer;

    public KrillSurfaceLayer(KrillRenderer renderer) {
        super(renderer);
        this.renderer = renderer;
    }

    @Override
    public void render(PoseStack poseStack, KrillEntity animatable, BakedGeoModel bakedModel,
                       RenderType renderType, MultiBufferSource bufferSource,
                       VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
        // Invisible krill get no surface pass.
        if (animatable.isInvisible()) return;

        ResourceLocation texture = getRenderer().getTextureLocation(animatable);
        RenderType surfaceRenderType = PikafishingRenderTypes.seaAngelSurface(texture);
        VertexConsumer surfaceBuffer = bufferSource.getBuffer(surfaceRenderType);
        // The flag is set just before the re-render and cleared in finally. An exception while
        // drawing therefore cannot leave the main pass filtering for surface bones.
        renderer.setRenderingSurface(true);
        try {
            // Uses the overlay from the entity's hurt state with white as 0, and -1 as the color,
            // which sets every channel to full.
            getRenderer().reRender(bakedModel, poseStack, bufferSource, animatable,
                    surfaceRenderType, surfaceBuffer, partialTick, packedLight,
                    LivingEntityRenderer.getOverlayCoords(animatable, 0), -1);
        } finally {
            renderer.setRenderingSurface(false);
        }
    }
}
