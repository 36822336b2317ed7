// Plain stand-in for Minecraft's Items (net.minecraft.world.item.Items).
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** The vanilla items the mod names; each registers itself into BuiltInRegistries.ITEM when this class loads. */
public final class Items {
    /**
     * Most entries are bare Items here, though Minecraft gives many their own classes, such as
     * BlockItem for cobblestone and cake.
     */
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    public static final Item BAMBOO = register("bamboo", new Item(new Item.Properties()));
    public static final Item BARRIER = register("barrier", new Item(new Item.Properties()));
    /**
     * A plain Item here, as are the water and lava buckets; in Minecraft they are BucketItems that
     * pick up or place fluid.
     */
    public static final Item BUCKET = register("bucket", new Item(new Item.Properties().stacksTo(16)));
    public static final Item COBBLESTONE = register("cobblestone", new Item(new Item.Properties()));
    public static final Item COD = register("cod", new Item(new Item.Properties()));
    public static final Item SALMON = register("salmon", new Item(new Item.Properties()));
    public static final Item PUFFERFISH = register("pufferfish", new Item(new Item.Properties()));
    public static final Item TROPICAL_FISH = register("tropical_fish", new Item(new Item.Properties()));
    /**
     * The fish buckets are plain Items, not Minecraft's water-filled MobBucketItem, so emptying
     * one places neither water nor a fish.
     */
    public static final Item COD_BUCKET = register("cod_bucket", new Item(new Item.Properties().stacksTo(1)));
    public static final Item SALMON_BUCKET = register("salmon_bucket", new Item(new Item.Properties().stacksTo(1)));
    public static final Item PUFFERFISH_BUCKET = register("pufferfish_bucket", new Item(new Item.Properties().stacksTo(1)));
    public static final Item TROPICAL_FISH_BUCKET = register("tropical_fish_bucket", new Item(new Item.Properties().stacksTo(1)));
    public static final Item ENCHANTED_BOOK = register("enchanted_book", new Item(new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON)));
    public static final Item ENDER_CHEST = register("ender_chest", new Item(new Item.Properties()));
    public static final Item FISHING_ROD = register("fishing_rod", new FishingRodItem(new Item.Properties().durability(64)));
    public static final Item GLASS_BOTTLE = register("glass_bottle", new Item(new Item.Properties()));
    public static final Item IRON_INGOT = register("iron_ingot", new Item(new Item.Properties()));
    public static final Item GOLD_INGOT = register("gold_ingot", new Item(new Item.Properties()));
    public static final Item IRON_HOE = register("iron_hoe", new HoeItem(new Item.Properties().durability(250)));
    public static final Item NETHERITE_HOE = register("netherite_hoe", new HoeItem(new Item.Properties().durability(2031).fireResistant()));
    public static final Item NETHERITE_INGOT = register("netherite_ingot", new Item(new Item.Properties().fireResistant()));
    public static final Item NETHERITE_SCRAP = register("netherite_scrap", new Item(new Item.Properties().fireResistant()));
    public static final Item TRIDENT = register("trident", new Item(new Item.Properties().durability(250).rarity(Rarity.EPIC)));
    public static final Item TURTLE_SCUTE = register("turtle_scute", new Item(new Item.Properties()));
    public static final Item WATER_BUCKET = register("water_bucket", new Item(new Item.Properties().craftRemainder(BUCKET).stacksTo(1)));
    public static final Item LAVA_BUCKET = register("lava_bucket", new Item(new Item.Properties().craftRemainder(BUCKET).stacksTo(1)));
    public static final Item MILK_BUCKET = register("milk_bucket", new MilkBucketItem(new Item.Properties().craftRemainder(BUCKET).stacksTo(1)));
    public static final Item STRING = register("string", new Item(new Item.Properties()));
    public static final Item STICK = register("stick", new Item(new Item.Properties()));
    public static final Item KELP = register("kelp", new Item(new Item.Properties()));
    public static final Item BOOK = register("book", new Item(new Item.Properties()));
    public static final Item SADDLE = register("saddle", new Item(new Item.Properties().stacksTo(1)));
    public static final Item CAKE = register("cake", new Item(new Item.Properties().stacksTo(1)));

    private Items() {
    }

    private static <T extends Item> T register(String name, T item) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(name), item);
    }
}
