/*
 * Supplies GeckoLib with fixed geometry, texture and animation locations for the Raypillar,
 * returning the same constants for every entity whatever its state.
 */
package net.brivalix.pikafishing.client.model;

import net.brivalix.pikafishing.entity.fish.cloud.RaypillarEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * GeckoLib model for the Raypillar, pointing at its geo.json, texture and
 * animation file in the pikafishing namespace.
 */
public class RaypillarGeoModel extends GeoModel<RaypillarEntity> {

    /**
     * Built once as static constants, so each getter hands back the same instance rather than
     * allocating per call.
     */
    private static final ResourceLocation MODEL = ResourceLocation.fromNamespaceAndPath(
            "pikafishing", "geo/raypillar.geo.json");
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "pikafishing", "textures/entity/raypillar/raypillar.png");
    private static final ResourceLocation ANIMATIONS = ResourceLocation.fromNamespaceAndPath(
            "pikafishing", "animations/raypillar.animation.json");

    @Override
    public ResourceLocation getModelResource(RaypillarEntity entity) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(RaypillarEntity entity) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(RaypillarEntity entity) {
        return ANIMATIONS;
    }
}
