/*
 * Gives GeckoLib the geometry, texture and animation resource locations for the kyogra entity. The
 * three getters return fixed constants and never read their argument, so every kyogra instance
 * renders from the same three files.
 */
package net.brivalix.pikafishing.client.model;

import net.brivalix.pikafishing.entity.fish.water.KyograEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class KyograGeoModel extends GeoModel<KyograEntity> {
    private static final ResourceLocation MODEL =
            ResourceLocation.fromNamespaceAndPath("pikafishing", "geo/kyogra.geo.json");
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("pikafishing", "textures/entity/kyogra/kyogra.png");
    /**
     * This path is resolved in the pikafishing namespace, and GeckoLib reads the kyogra animation
     * definitions from it.
     */
    private static final ResourceLocation ANIMATIONS =
            ResourceLocation.fromNamespaceAndPath("pikafishing", "animations/kyogra.animation.json");


    @Override
    public ResourceLocation getModelResource(KyograEntity object) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(KyograEntity object) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(KyograEntity animatable) {
        return ANIMATIONS;
    }

}
