/*
 * Supplies GeckoLib resources for any starfish subtype. The geometry and animations are shared
 * constants, and the texture is chosen per entity. The class is generic, so one model class can
 * serve different AbstractStarfishEntity subclasses.
 */
package net.brivalix.pikafishing.client.model;

import net.brivalix.pikafishing.entity.base.AbstractStarfishEntity;
import net.brivalix.pikafishing.entity.fish.water.BlueStarfishEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class StarfishGeoModel<T extends AbstractStarfishEntity> extends GeoModel<T> {
    private static final ResourceLocation MODEL = ResourceLocation.fromNamespaceAndPath("pikafishing", "geo/starfish.geo.json");
    private static final ResourceLocation ANIMATIONS = ResourceLocation.fromNamespaceAndPath("pikafishing", "animations/starfish.animation.json");
    private static final ResourceLocation BLUE_TEXTURE = ResourceLocation.fromNamespaceAndPath("pikafishing", "textures/entity/starfish/blue_starfish.png");
    private static final ResourceLocation PINK_TEXTURE = ResourceLocation.fromNamespaceAndPath("pikafishing", "textures/entity/starfish/pink_starfish.png");

    @Override
    public ResourceLocation getModelResource(T entity) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(T entity) {
        // Only BlueStarfishEntity gets the blue texture. Every other subtype, including any new
        // one, falls back to pink.
        return entity instanceof BlueStarfishEntity ? BLUE_TEXTURE : PINK_TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(T entity) {
        return ANIMATIONS;
    }
}
