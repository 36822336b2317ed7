/*
 * Draws the brine shrimp as a GeckoLib entity in two passes that split its bones by name. The
 * normal pass draws only bones whose names start with "inner_". BrineShrimpSurfaceLayer then flips
 * renderingSurface on, re-renders the same baked model with its own render type so only the other
 * bones are drawn, and flips the flag back. Both passes use a cutout, no-cull render type at full
 * block light.
 */
package net.brivalix.pikafishing.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.brivalix.pikafishing.client.model.BrineShrimpGeoModel;
import net.brivalix.pikafishing.entity.fish.water.BrineShrimpEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class BrineShrimpRenderer extends GeoEntityRenderer<BrineShrimpEntity> {

    /**
     * Chooses which bone group renderCubesOfBone lets through. It is false during the normal pass
     * and is set true only by the surface layer for the length of its re-render.
     */
    private boolean renderingSurface;

    public BrineShrimpRenderer(EntityRendererProvider.Context context) {
        super(context, new BrineShrimpGeoModel());
        // The shadow radius is set as a field here because GeoEntityRenderer's constructor takes
        // no shadow radius.
        this.shadowRadius = 0.2F;
        // The surface layer holds this renderer so it can toggle renderingSurface around its own
        // pass.
        this.addRenderLayer(new BrineShrimpSurfaceLayer(this));
    }

    @Override
    public RenderType getRenderType(BrineShrimpEntity animatable, ResourceLocation texture,
                                    MultiBufferSource bufferSource, float partialTick) {
        // Uses cutout with no back-face culling for the normal pass, whatever texture GeckoLib
        // supplies.
        return RenderType.entityCutoutNoCull(texture);
    }

    @Override
    protected int getBlockLightLevel(BrineShrimpEntity entity, BlockPos pos) {
        // Block light is always reported as 15, the maximum, so the shrimp renders at full block
        // brightness wherever it is.
        return 15;
    }

    @Override
    public void renderCubesOfBone(PoseStack poseStack, GeoBone bone, VertexConsumer buffer,
                                  int packedLight, int packedOverlay, int renderColor) {
        // A bone is skipped when its inner-ness equals the flag. With renderingSurface false, an
        // "inner_" bone gives true != false and is drawn, while any other bone gives false ==
        // false and is skipped. With the flag true, this flips.
        if (this.isInnerBone(bone) == this.renderingSurface) {
            return;
        }
        super.renderCubesOfBone(poseStack, bone, buffer, packedLight, packedOverlay, renderColor);
    }

    /**
     * Package-private, so only classes in this package, such as BrineShrimpSurfaceLayer, can
     * switch passes. The caller must reset the flag afterwards.
     */
    void setRenderingSurface(boolean renderingSurface) {
        this.renderingSurface = renderingSurface;
    }

    private boolean isInnerBone(GeoBone bone) {
        // The name match is case-sensitive and applies to the prefix only.
        return bone.getName().startsWith("inner_");
    }
}
