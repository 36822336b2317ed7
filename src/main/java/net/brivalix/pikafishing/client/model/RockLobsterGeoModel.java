/*
 * Gives GeckoLib the rock lobster's geometry, texture and animation files, all in the pikafishing
 * namespace. Each call ignores the entity and builds a new ResourceLocation for the same fixed
 * path, so every rock lobster looks the same.
 */
package net.brivalix.pikafishing.client.model;

import net.brivalix.pikafishing.entity.fish.water.RockLobsterEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class RockLobsterGeoModel extends GeoModel<RockLobsterEntity> {
    @Override
    public ResourceLocation getModelResource(RockLobsterEntity entity) {
        return ResourceLocation.fromNamespaceAndPath("pikafishing", "geo/rock_lobster.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(RockLobsterEntity entity) {
        return ResourceLocation.fromNamespaceAndPath("pikafishing", "textures/entity/rock_lobster/rock_lobster.png");
    }

    @Override
    public ResourceLocation getAnimationResource(RockLobsterEntity entity) {
        return ResourceLocation.fromNamespaceAndPath("pikafishing", "animations/rock_lobster.animation.json");
    }
}
