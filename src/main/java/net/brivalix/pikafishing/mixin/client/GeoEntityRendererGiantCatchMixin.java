/*
 * Scales up GeckoLib-rendered entities that report themselves as giant catches, before GeckoLib
 * draws their model. The hook runs at the start of every actuallyRender call. It asks
 * FishWeightCalculator for a visual scale factor for the entity and applies it to the pose stack,
 * so every vertex drawn afterwards in that call is scaled with it. Other entities, and catches
 * that are not giant, are left untouched.
 */
package net.brivalix.pikafishing.mixin.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.brivalix.pikafishing.fishing.FishWeightCalculator;
import net.brivalix.pikafishing.fishing.GiantCatchEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Scales giant catches by their visual scale before GeckoLib renders them.
 */
@Mixin(value = GeoEntityRenderer.class, remap = false)
public abstract class GeoEntityRendererGiantCatchMixin {

    /**
     * Injecting at HEAD puts the scale on the pose stack before any bone or vertex of this pass is
     * transformed.
     */
    @Inject(
            method = "actuallyRender",
            at = @At("HEAD"),
            remap = false
    )
    private void pikafishing$scaleGiantCatch(
            PoseStack poseStack, Entity entity, BakedGeoModel model,
            RenderType renderType, MultiBufferSource bufferSource,
            VertexConsumer buffer, boolean isReRender, float partialTick,
            int packedLight, int packedOverlay, int renderColor, CallbackInfo ci
    ) {
        // Re-render passes are skipped, so the factor is applied only on the first pass and not
        // compounded by later passes.
        if (!isReRender
                && entity instanceof GiantCatchEntity giantCatch
                && giantCatch.pikafishing$isGiantCatch()) {
            float scale = FishWeightCalculator.getGiantVisualScale(giantCatch);
            // The scale is uniform on all axes, so a factor of 2 doubles width, height and depth
            // about the current pose origin.
            poseStack.scale(scale, scale, scale);
        }
    }
}
