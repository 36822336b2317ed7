/*
 * Supplies GeckoLib with the crayfish's geometry, texture and animation files. Each getter ignores
 * the entity it gets and returns a fixed location in the pikafishing namespace, so every crayfish
 * looks and animates alike.
 */
package net.brivalix.pikafishing.client.model;

import net.brivalix.pikafishing.entity.fish.water.CrayfishEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class CrayfishGeoModel extends GeoModel<CrayfishEntity> {

    /**
     * Locations are built once at class load and handed out on every call, never per entity.
     */
    private static final ResourceLocation MODEL = ResourceLocation.fromNamespaceAndPath("pikafishing", "geo/crayfish.geo.json");
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("pikafishing", "textures/entity/crayfish/crayfish.png");
    private static final ResourceLocation ANIMATIONS = ResourceLocation.fromNamespaceAndPath("pikafishing", "animations/crayfish.animation.json");
    
    @Override
    public ResourceLocation getModelResource(CrayfishEntity object) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(CrayfishEntity object) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(CrayfishEntity animatable) {
        return ANIMATIONS;
    }
}
