// Plain stand-in for GeckoLib's GeoEntityRenderer (software.bernie.geckolib.renderer.GeoEntityRenderer).
package software.bernie.geckolib.renderer;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

/**
 * Entity renderer over a GeoModel. Keeps its model and render layers; render walks the model, drawing nothing.
 */
public class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends EntityRenderer<T> implements GeoRenderer<T> {
    protected final List<GeoRenderLayer<T>> renderLayers = new ArrayList<>();
    protected final GeoModel<T> model;
    @Nullable
    protected T animatable;
    /**
     * Set by withScale but never applied in this stub, whereas GeckoLib scales the pose by width,
     * height, width before drawing.
     */
    protected float scaleWidth = 1;
    protected float scaleHeight = 1;

    public GeoEntityRenderer(EntityRendererProvider.Context renderManager, GeoModel<T> model) {
        super(renderManager);
        this.model = model;
    }

    @Override
    public GeoModel<T> getGeoModel() {
        return model;
    }

    @Override
    @Nullable
    public T getAnimatable() {
        return animatable;
    }

    @Override
    public ResourceLocation getTextureLocation(T animatable) {
        return model.getTextureResource(animatable);
    }

    @Override
    public List<GeoRenderLayer<T>> getRenderLayers() {
        return renderLayers;
    }

    public GeoEntityRenderer<T> addRenderLayer(GeoRenderLayer<T> renderLayer) {
        renderLayers.add(renderLayer);
        return this;
    }

    public GeoEntityRenderer<T> withScale(float scale) {
        return withScale(scale, scale);
    }

    public GeoEntityRenderer<T> withScale(float scaleWidth, float scaleHeight) {
        this.scaleWidth = scaleWidth;
        this.scaleHeight = scaleHeight;
        return this;
    }

    /** Remembers the entity, then in a pushed pose draws its baked model (actuallyRender) and runs the render layers. */
    @Override
    public void render(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource,
                       int packedLight) {
        this.animatable = entity;
        poseStack.pushPose();
        BakedGeoModel bakedModel = model.getBakedModel(model.getModelResource(entity));
        RenderType renderType = getRenderType(entity, getTextureLocation(entity), bufferSource, partialTick);
        actuallyRender(poseStack, entity, bakedModel, renderType, bufferSource, null, false, partialTick, packedLight,
                OverlayTexture.NO_OVERLAY, -1);
        applyRenderLayers(poseStack, entity, bakedModel, renderType, bufferSource, null, partialTick, packedLight,
                OverlayTexture.NO_OVERLAY);
        poseStack.popPose();
    }

    /** Turns the pose by the entity's rotations (applyRotations), then walks the bones. */
    @Override
    public void actuallyRender(PoseStack poseStack, T animatable, BakedGeoModel model, @Nullable RenderType renderType,
                               MultiBufferSource bufferSource, @Nullable VertexConsumer buffer, boolean isReRender,
                               float partialTick, int packedLight, int packedOverlay, int colour) {
        poseStack.pushPose();
        float bodyYaw = animatable instanceof LivingEntity living ? living.yBodyRot : animatable.getYRot();
        applyRotations(animatable, poseStack, animatable.tickCount + partialTick, bodyYaw, partialTick, 1.0F);
        GeoRenderer.super.actuallyRender(poseStack, animatable, model, renderType, bufferSource, buffer, isReRender,
                partialTick, packedLight, packedOverlay, colour);
        poseStack.popPose();
    }

    /**
     * Empty here, so the pose is never turned; GeckoLib turns it by 180 minus the yaw about Y and
     * handles dying and sleeping poses.
     */
    protected void applyRotations(T animatable, PoseStack poseStack, float ageInTicks, float rotationYaw,
                                  float partialTick, float nativeScale) {
    }

    /**
     * Always 0 here, whereas vanilla gives 15 for a burning entity and otherwise the block light
     * at pos.
     */
    @Override
    protected int getBlockLightLevel(T entity, BlockPos pos) {
        return 0;
    }
}
