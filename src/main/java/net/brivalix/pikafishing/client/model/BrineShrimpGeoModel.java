/*
 * Tells GeckoLib which geometry, texture and animation files the brine shrimp uses. Each getter
 * ignores its entity argument and returns the same fixed resource, so every shrimp looks and
 * animates alike. The paths are resolved inside the mod's asset namespace.
 */
package net.brivalix.pikafishing.client.model;

import net.brivalix.pikafishing.entity.fish.water.BrineShrimpEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class BrineShrimpGeoModel extends GeoModel<BrineShrimpEntity> {
    private static final ResourceLocation MODEL = ResourceLocation.fromNamespaceAndPath("pikafishing",
            "geo/brine_shrimp.geo.json");

    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("pikafishing", "textures/entity/brine_shrimp/brine_shrimp.png");

    private static final ResourceLocation ANIMATION = ResourceLocation.fromNamespaceAndPath("pikafishing", "animations/brine_shrimp.animation.json");

    @Override
    public ResourceLocation getModelResource(BrineShrimpEntity brineShrimpEntity) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(BrineShrimpEntity brineShrimpEntity) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(BrineShrimpEntity brineShrimpEntity) {
        return ANIMATION;
    }

}
