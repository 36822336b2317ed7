/*
 * Gives GeckoLib fixed geometry, texture and animation locations for the item plaque block entity,
 * the same for every block entity. ItemPlaque5ItemGeoModel points at the identical three files, so
 * the placed block and its item draw from one set of assets.
 */
package net.brivalix.pikafishing.client.model;

import net.brivalix.pikafishing.block.entity.ItemPlaque5BlockEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class ItemPlaque5GeoModel extends GeoModel<ItemPlaque5BlockEntity> {

	private static final ResourceLocation MODEL = ResourceLocation.fromNamespaceAndPath("pikafishing", "geo/item_plaque_5.geo.json");

	/**
	 * The texture comes from the block texture folder, not an entity folder.
	 */
	private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("pikafishing", "textures/block/item_plaque_5.png");

	private static final ResourceLocation ANIMATIONS = ResourceLocation.fromNamespaceAndPath("pikafishing", "animations/item_plaque_5.animation.json");

	@Override
	public ResourceLocation getModelResource(ItemPlaque5BlockEntity object) {
		return MODEL;
	}

	@Override
	public ResourceLocation getTextureResource(ItemPlaque5BlockEntity object) {
		return TEXTURE;
	}

	@Override
	public ResourceLocation getAnimationResource(ItemPlaque5BlockEntity object) {
		return ANIMATIONS;
	}
}
