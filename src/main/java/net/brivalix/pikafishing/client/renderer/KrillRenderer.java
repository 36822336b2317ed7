/*
 * Renders krill through GeckoLib in two passes over the same baked model. The main pass draws only
 * bones whose name starts with inner_. KrillSurfaceLayer then re-renders the model with another
 * render type while renderingSurface is set, and only the remaining bones are drawn. That flag is
 * the only state the two classes share.
 */
package net.brivalix.pikafishing.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.brivalix.pikafishing.client.model.KrillGeoModel;
import net.brivalix.pikafishing.entity.fish.water.KrillEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class KrillRenderer extends GeoEntityRenderer<KrillEntity> {

    /**
     * True while {@link KrillSurfaceLayer} re-renders the model. The base pass draws only
     * the inner bones; the surface pass draws only the other bones.
     */
    private boolean renderingSurface;

    public KrillRenderer(EntityRendererProvider.Context context) {
        super(context, new KrillGeoModel());
        this.shadowRadius = 0.2F;
        this.addRenderLayer(new KrillSurfaceLayer(this));
    }

    @Override
    public RenderType getRenderType(KrillEntity animatable, ResourceLocation texture,
                                    MultiBufferSource bufferSource, float partialTick) {
        // The main pass always uses a translucent entity render type for the texture, so the
        // texture's alpha blends.
        return RenderType.entityTranslucent(texture);
    }

    @Override
    protected int getBlockLightLevel(KrillEntity entity, BlockPos pos) {
        // Always reports block light 15, so krill get full block light wherever they are.
        return 15;
    }

    @Override
    public void renderCubesOfBone(PoseStack poseStack, GeoBone bone, VertexConsumer buffer,
                                  int packedLight, int packedOverlay, int renderColor) {
        boolean isInnerBone = bone.getName().startsWith("inner_");
        // Draws a bone only when its kind matches the current pass: inner bones when
        // renderingSurface is false, other bones when it is true. For example, a bone named
        // inner_body is skipped in the surface pass.
        if (isInnerBone != renderingSurface) {
            super.renderCubesOfBone(poseStack, bone, buffer, packedLight, packedOverlay, renderColor);
        }
    }

    /**
     * Package-private; only KrillSurfaceLayer sets and clears it, around its re-render.
     */
    void setRenderingSurface(boolean value) {
        this.renderingSurface = value;
    }
}
