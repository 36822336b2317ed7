package net.brivalix.pikafishing.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.brivalix.pikafishing.client.model.SeaAngelGeoModel;
import net.brivalix.pikafishing.entity.fish.water.SeaAngelEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Draws the sea angel in two passes over the same model: the base pass draws the "inner_…" bones,
 * and {@link SeaAngelSurfaceLayer} draws the rest with the surface render type.
 */
public class SeaAngelRenderer extends GeoEntityRenderer<SeaAngelEntity> {

    /**
     * True while {@link SeaAngelSurfaceLayer} re-renders the model. The base pass draws only the
     * inner bones; the surface pass draws only the other bones.
     */
    private boolean renderingSurface;

    public SeaAngelRenderer(EntityRendererProvider.Context context) {
        super(context, new SeaAngelGeoModel());
        // The Geo renderer takes its shadow size from this field, not from a constructor argument.
        this.shadowRadius = 0.3F;
        this.addRenderLayer(new SeaAngelSurfaceLayer(this));
    }

    @Override
    public RenderType getRenderType(SeaAngelEntity animatable, ResourceLocation texture,
                                    MultiBufferSource bufferSource, float partialTick) {
        // Translucent, so the texture alpha of the inner organs blends instead of cutting out.
        return RenderType.entityTranslucent(texture);
    }

    @Override
    protected int getBlockLightLevel(SeaAngelEntity entity, BlockPos pos) {
        // Full block light wherever the sea angel is, so it never darkens with the surroundings.
        return 15;
    }

    @Override
    public void renderCubesOfBone(PoseStack poseStack, GeoBone bone, VertexConsumer buffer,
                                  int packedLight, int packedOverlay, int renderColor) {
        // The "inner_" prefix alone decides the pass, so each bone is drawn exactly once.
        boolean isInnerBone = bone.getName().startsWith("inner_");
        if (isInnerBone != this.renderingSurface) {
            super.renderCubesOfBone(poseStack, bone, buffer, packedLight, packedOverlay, renderColor);
        }
    }

    /**
     * Only SeaAngelSurfaceLayer sets this, and it must reset it to false afterwards.
     */
    void setRenderingSurface(boolean renderingSurface) {
        this.renderingSurface = renderingSurface;
    }
}
