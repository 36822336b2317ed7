/*
 * Resolves the geometry, texture and animation of the item plaque rendered as an item, returning
 * fixed constants for any item instance. The paths match ItemPlaque5GeoModel exactly, so changing
 * one set without the other would make the item and the placed block differ.
 */
package net.brivalix.pikafishing.client.model;

import net.brivalix.pikafishing.item.plaque.ItemPlaque5BlockItem;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class ItemPlaque5ItemGeoModel extends GeoModel<ItemPlaque5BlockItem> {

	private static final ResourceLocation MODEL = ResourceLocation.fromNamespaceAndPath("pikafishing", "geo/item_plaque_5.geo.json");

	private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("pikafishing", "textures/block/item_plaque_5.png");

	/**
	 * Both plaque GeoModels load this same animation file, so any edit to it affects the block and
	 * the item alike.
	 */
	private static final ResourceLocation ANIMATIONS = ResourceLocation.fromNamespaceAndPath("pikafishing", "animations/item_plaque_5.animation.json");

	@Override
	public ResourceLocation getModelResource(ItemPlaque5BlockItem object) {
		return MODEL;
	}

	@Override
	public ResourceLocation getTextureResource(ItemPlaque5BlockItem object) {
		return TEXTURE;
	}

	@Override
	public ResourceLocation getAnimationResource(ItemPlaque5BlockItem object) {
		return ANIMATIONS;
	}
}
