/*
 * A plain item that stores a protection value and a texture location given at construction and
 * exposes both through getters, with no behavior of its own.
 */
package net.brivalix.pikafishing.item.misc;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class NautilusArmorItem extends Item {
	private final int protection;
	private final ResourceLocation texture;

	public NautilusArmorItem(Properties properties, int protection, ResourceLocation texture) {
		super(properties);
		this.protection = protection;
		this.texture = texture;
	}

	public int getProtection() {
		return protection;
	}

	public ResourceLocation getTexture() {
		return texture;
	}
}
