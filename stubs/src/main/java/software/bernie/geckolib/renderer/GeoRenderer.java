// Plain stand-in for GeckoLib's GeoRenderer (software.bernie.geckolib.renderer.GeoRenderer).
package software.bernie.geckolib.renderer;

import java.util.List;

import javax.annotation.Nullable;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

/**
 * What every GeckoLib renderer shares. Nothing is drawn: actuallyRender only walks the bone tree,
 * calling renderCubesOfBone for each bone that is not hidden, then the render layers.
 */
public interface GeoRenderer<T extends GeoAnimatable> {
    GeoModel<T> getGeoModel();

    @Nullable
    T getAnimatable();

    default ResourceLocation getTextureLocation(T animatable) {
        return getGeoModel().getTextureResource(animatable);
    }

    List<GeoRenderLayer<T>> getRenderLayers();

    @Nullable
    default RenderType getRenderType(T animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource,
                                     float partialTick) {
        // Always null in this stub, whereas GeckoLib returns RenderType.entityCutoutNoCull for the
        // texture.
        return null;
    }

    default void actuallyRender(PoseStack poseStack, T animatable, BakedGeoModel model, @Nullable RenderType renderType,
                                MultiBufferSource bufferSource, @Nullable VertexConsumer buffer, boolean isReRender,
                                float partialTick, int packedLight, int packedOverlay, int colour) {
        for (GeoBone bone : model.topLevelBones()) {
            renderRecursively(poseStack, animatable, bone, renderType, bufferSource, buffer, isReRender, partialTick,
                    packedLight, packedOverlay, colour);
        }
    }

    default void renderRecursively(PoseStack poseStack, T animatable, GeoBone bone, @Nullable RenderType renderType,
                                   MultiBufferSource bufferSource, @Nullable VertexConsumer buffer, boolean isReRender,
                                   float partialTick, int packedLight, int packedOverlay, int colour) {
        // Here a hidden bone also skips its children. In GeckoLib only its cubes are skipped, the
        // children follow isHidingChildren, each bone's pose is pushed and transformed, and
        // renderForBone runs for each layer; this walk does none of that.
        if (bone.isHidden()) {
            return;
        }
        renderCubesOfBone(poseStack, bone, buffer, packedLight, packedOverlay, colour);
        if (!bone.isHidingChildren()) {
            for (GeoBone child : bone.getChildBones()) {
                renderRecursively(poseStack, animatable, child, renderType, bufferSource, buffer, isReRender,
                        partialTick, packedLight, packedOverlay, colour);
            }
        }
    }

    default void renderCubesOfBone(PoseStack poseStack, GeoBone bone, VertexConsumer buffer, int packedLight,
                                   int packedOverlay, int colour) {
    }

    default void applyRenderLayers(PoseStack poseStack, T animatable, BakedGeoModel model, @Nullable RenderType renderType,
                                   MultiBufferSource bufferSource, @Nullable VertexConsumer buffer, float partialTick,
                                   int packedLight, int packedOverlay) {
        for (GeoRenderLayer<T> layer : getRenderLayers()) {
            layer.render(poseStack, animatable, model, renderType, bufferSource, buffer, partialTick, packedLight,
                    packedOverlay);
        }
    }

    /** Renders the model again with another render type (used by layers); does not run the layers. */
    default void reRender(BakedGeoModel model, PoseStack poseStack, MultiBufferSource bufferSource, T animatable,
                          RenderType renderType, VertexConsumer buffer, float partialTick, int packedLight,
                          int packedOverlay, int colour) {
        actuallyRender(poseStack, animatable, model, renderType, bufferSource, buffer, true, partialTick, packedLight,
                packedOverlay, colour);
    }
}
