// Plain stand-in for Minecraft's ItemTags (net.minecraft.tags.ItemTags).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/**
 * Declares only some of the game's item tag keys, while the game's class has many more, so any
 * other item tag is missing here.
 */
public final class ItemTags {
    public static final TagKey<Item> FISHES = bind("fishes");
    public static final TagKey<Item> LOGS = bind("logs");
    public static final TagKey<Item> PLANKS = bind("planks");
    public static final TagKey<Item> WOOL = bind("wool");
    public static final TagKey<Item> LEAVES = bind("leaves");
    public static final TagKey<Item> SAPLINGS = bind("saplings");
    public static final TagKey<Item> FISHING_ENCHANTABLE = bind("enchantable/fishing");
    public static final TagKey<Item> DURABILITY_ENCHANTABLE = bind("enchantable/durability");
    public static final TagKey<Item> VANISHING_ENCHANTABLE = bind("enchantable/vanishing");
    public static final TagKey<Item> AXOLOTL_FOOD = bind("axolotl_food");
    public static final TagKey<Item> CAT_FOOD = bind("cat_food");
    public static final TagKey<Item> TRIM_MATERIALS = bind("trim_materials");
    public static final TagKey<Item> COALS = bind("coals");

    private ItemTags() {
    }

    public static TagKey<Item> create(ResourceLocation location) {
        return TagKey.create(Registries.ITEM, location);
    }

    private static TagKey<Item> bind(String path) {
        return create(ResourceLocation.withDefaultNamespace(path));
    }
}
