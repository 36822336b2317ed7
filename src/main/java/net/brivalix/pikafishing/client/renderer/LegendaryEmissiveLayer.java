package net.brivalix.pikafishing.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

/**
 * Glow pass of the legendary creatures (Kyogra, Groudau, Raypillar). It draws the model a second
 * time with an emissive texture named by the renderer, at full brightness, so the glowing markings
 * stay lit in the dark. Transparent texels of that texture leave the base pass untouched.
 */
public class LegendaryEmissiveLayer<T extends Entity & GeoAnimatable> extends GeoRenderLayer<T> {

    private final ResourceLocation emissiveTexture;

    public LegendaryEmissiveLayer(GeoRenderer<T> renderer, ResourceLocation emissiveTexture) {
        super(renderer);
        this.emissiveTexture = emissiveTexture;
    }

    @Override
    public void render(PoseStack poseStack, T animatable, BakedGeoModel bakedModel,
                       RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer,
                       float partialTick, int packedLight, int packedOverlay) {
        // An invisible creature shows no glow either.
        if (animatable.isInvisible()) {
            return;
        }

        RenderType emissiveRenderType = RenderType.entityTranslucentEmissive(this.emissiveTexture);
        VertexConsumer emissiveBuffer = bufferSource.getBuffer(emissiveRenderType);
        // FULL_BRIGHT replaces the packed light; the overlay is kept, so the glow flashes red with
        // the body when hurt. 0xFFFFFFFF leaves the texture untinted.
        getRenderer().reRender(bakedModel, poseStack, bufferSource, animatable,
                emissiveRenderType, emissiveBuffer, partialTick, LightTexture.FULL_BRIGHT,
                packedOverlay, 0xFFFFFFFF);
    }
}
