/*
 * Supplies GeckoLib with the crab's geometry, texture and animation files. Each getter ignores the
 * entity given and returns a fixed location under the pikafishing namespace, so every crab shares
 * one model, one skin and one animation set.
 */
package net.brivalix.pikafishing.client.model;

import net.brivalix.pikafishing.entity.fish.water.CrabEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class CrabGeoModel extends GeoModel<CrabEntity> {

    /**
     * Built once and reused for every call.
     */
    private static final ResourceLocation MODEL = ResourceLocation.fromNamespaceAndPath("pikafishing", "geo/crab.geo.json");
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("pikafishing", "textures/entity/crab/crab.png");
    private static final ResourceLocation ANIMATIONS = ResourceLocation.fromNamespaceAndPath("pikafishing", "animations/crab.animation.json");
    
    @Override
    public ResourceLocation getModelResource(CrabEntity object) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(CrabEntity object) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(CrabEntity animatable) {
        return ANIMATIONS;
    }
}
