/*
 * Points GeckoLib at the sand crab's geometry, texture and animation files. It returns the same
 * paths for every entity and builds a new ResourceLocation on each call.
 */
package net.brivalix.pikafishing.client.model;

import net.brivalix.pikafishing.entity.fish.water.SandCrabEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class SandCrabGeoModel extends GeoModel<SandCrabEntity> {

    @Override
    public ResourceLocation getModelResource(SandCrabEntity entity) {
        return ResourceLocation.fromNamespaceAndPath("pikafishing", "geo/sand_crab.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(SandCrabEntity entity) {
        return ResourceLocation.fromNamespaceAndPath("pikafishing", "textures/entity/sand_crab/sand_crab.png");
    }

    @Override
    public ResourceLocation getAnimationResource(SandCrabEntity entity) {
        // This path uses the crab file name rather than sand_crab, so renaming either asset means
        // changing this string.
        return ResourceLocation.fromNamespaceAndPath("pikafishing", "animations/crab.animation.json");
    }
}
