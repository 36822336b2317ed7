/*
 * Supplies GeckoLib with the hermit crab's geometry, texture and animation locations. It builds a
 * new ResourceLocation on each call and ignores the entity passed in.
 */
package net.brivalix.pikafishing.client.model;

import net.brivalix.pikafishing.entity.fish.water.HermitCrabEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class HermitCrabGeoModel extends GeoModel<HermitCrabEntity> {
	@Override
	public ResourceLocation getModelResource(HermitCrabEntity object) {
		return ResourceLocation.fromNamespaceAndPath("pikafishing","geo/hermit_crab.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(HermitCrabEntity object) {
		return ResourceLocation.fromNamespaceAndPath("pikafishing","textures/entity/hermit_crab/hermit_crab.png");
	}

	@Override
	public ResourceLocation getAnimationResource(HermitCrabEntity animatable) {
		return ResourceLocation.fromNamespaceAndPath("pikafishing","animations/crab.animation.json");
	}
}
