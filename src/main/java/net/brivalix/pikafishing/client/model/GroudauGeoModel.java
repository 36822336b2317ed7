/*
 * Tells GeckoLib where to find the Groudau entity's geometry, texture and animation files. Each
 * getter ignores the entity passed in and returns the same shared constant, so every Groudau
 * renders with identical resources.
 */
package net.brivalix.pikafishing.client.model;

import net.brivalix.pikafishing.entity.fish.lava.GroudauEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class GroudauGeoModel extends GeoModel<GroudauEntity> {

	/**
	 * A namespace plus path like this resolves to assets/pikafishing/geo/groudau.geo.json.
	 */
	private static final ResourceLocation MODEL = ResourceLocation.fromNamespaceAndPath("pikafishing", "geo/groudau.geo.json");

	private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("pikafishing", "textures/entity/groudau/groudau.png");

	private static final ResourceLocation ANIMATIONS = ResourceLocation.fromNamespaceAndPath("pikafishing", "animations/groudau.animation.json");

	@Override
	public ResourceLocation getModelResource(GroudauEntity object) {
		return MODEL;
	}

	@Override
	public ResourceLocation getTextureResource(GroudauEntity object) {
		return TEXTURE;
	}

	@Override
	public ResourceLocation getAnimationResource(GroudauEntity object) {
		return ANIMATIONS;
	}
}
