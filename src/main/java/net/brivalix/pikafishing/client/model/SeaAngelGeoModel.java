/*
 * Maps every sea angel to one GeckoLib geometry file, one texture and one animation file. The
 * three locations are built once when the class loads, and each getter returns that same instance
 * without reading the entity.
 */
package net.brivalix.pikafishing.client.model;

import net.brivalix.pikafishing.entity.fish.water.SeaAngelEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class SeaAngelGeoModel extends GeoModel<SeaAngelEntity> {

    /**
     * These are held as constants, so repeated lookups each frame create no new ResourceLocation
     * objects.
     */
    private static final ResourceLocation MODEL = ResourceLocation.fromNamespaceAndPath("pikafishing", "geo/sea_angel.geo.json");
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("pikafishing", "textures/entity/sea_angel/sea_angel.png");
    private static final ResourceLocation ANIMATIONS = ResourceLocation.fromNamespaceAndPath("pikafishing", "animations/sea_angel.animation.json");

    @Override
    public ResourceLocation getModelResource(SeaAngelEntity entity) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(SeaAngelEntity entity) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(SeaAngelEntity entity) {
        return ANIMATIONS;
    }
}
