/*
 * Gives GeckoLib the geometry, texture and animation files for the krill entity. Each getter
 * ignores the entity it is passed and returns a shared constant, so every krill uses the same
 * model, skin and animation set.
 */
package net.brivalix.pikafishing.client.model;

import net.brivalix.pikafishing.entity.fish.water.KrillEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class KrillGeoModel extends GeoModel<KrillEntity> {
    /**
     * Each path resolves inside the pikafishing asset namespace, so the file must sit under that
     * namespace's matching geo, textures or animations folder.
     */
    private static final ResourceLocation MODEL =
            ResourceLocation.fromNamespaceAndPath("pikafishing", "geo/krill.geo.json");
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("pikafishing", "textures/entity/krill/krill.png");
    private static final ResourceLocation ANIMATION =
            ResourceLocation.fromNamespaceAndPath("pikafishing", "animations/krill.animation.json");

    @Override
    public ResourceLocation getModelResource(KrillEntity entity) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(KrillEntity entity) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(KrillEntity entity) {
        return ANIMATION;
    }
}
