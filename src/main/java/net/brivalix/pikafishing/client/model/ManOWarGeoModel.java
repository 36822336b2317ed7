/*
 * Gives GeckoLib the geometry, texture and animation resource locations for the man o' war entity.
 * No getter reads its argument, so all instances share the same model, skin and animation file.
 */
package net.brivalix.pikafishing.client.model;

import net.brivalix.pikafishing.entity.fish.water.ManOWarEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class ManOWarGeoModel extends GeoModel<ManOWarEntity> {
    private static final ResourceLocation MODEL =
            ResourceLocation.fromNamespaceAndPath("pikafishing", "geo/man_o_war.geo.json");
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("pikafishing", "textures/entity/man_o_war/man_o_war.png");
    /**
     * This path resolves in the pikafishing namespace, and GeckoLib loads the man o' war
     * animations from it.
     */
    private static final ResourceLocation ANIMATIONS =
            ResourceLocation.fromNamespaceAndPath("pikafishing", "animations/man_o_war.animation.json");


    @Override
    public ResourceLocation getModelResource(ManOWarEntity object) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(ManOWarEntity object) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(ManOWarEntity animatable) {
        return ANIMATIONS;
    }

}
