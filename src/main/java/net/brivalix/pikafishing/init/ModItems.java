/*
 * Builds and registers the items listed in IDS under the pikafishing namespace. A static block
 * hands each name to a DeferredRegister, paired with a supplier that calls create, so no Item
 * object exists until the registry runs those suppliers. create tries a fixed chain of checks and
 * the first match decides the item's class and properties: exact ids first, then the rod,
 * display-food and entity-item tables, then block names from ModBlocks, then food definitions.
 * Anything left unmatched becomes a plain Item shaped by the name rules in properties. get reads a
 * finished item back out of the game registry by the same name.
 */
package net.brivalix.pikafishing.init;

import java.util.Arrays;
import java.util.List;

import net.brivalix.pikafishing.content.FoodDefinitions;
import net.brivalix.pikafishing.entity.hook.FishingMedium;
import net.brivalix.pikafishing.fishing.player.KelpShakeIndexData;
import net.brivalix.pikafishing.item.armor.ShellShieldArmorItem;
import net.brivalix.pikafishing.item.bag.StorageBagItem;
import net.brivalix.pikafishing.item.bag.VoidStorageBagItem;
import net.brivalix.pikafishing.item.bucket.FrogBucketItem;
import net.brivalix.pikafishing.item.bucket.PhantomBucketItem;
import net.brivalix.pikafishing.item.bucket.SlimefishBucketItem;
import net.brivalix.pikafishing.item.bucket.VoidFishBucketItem;
import net.brivalix.pikafishing.item.crate.FishCrateItem;
import net.brivalix.pikafishing.item.misc.ChumstickBlockItem;
import net.brivalix.pikafishing.item.misc.FishingGuideItem;
import net.brivalix.pikafishing.item.misc.FoodDisplayBlockItem;
import net.brivalix.pikafishing.item.misc.KukriItem;
import net.brivalix.pikafishing.item.misc.LockedChestItem;
import net.brivalix.pikafishing.item.misc.LycraFiberCoatingItem;
import net.brivalix.pikafishing.item.misc.MagicConchShellItem;
import net.brivalix.pikafishing.item.misc.NautilusArmorItem;
import net.brivalix.pikafishing.item.misc.NetherMakeupMirrorItem;
import net.brivalix.pikafishing.item.misc.PlaceableSpecialFoodBlockItem;
import net.brivalix.pikafishing.item.misc.WeatherGlassBallItem;
import net.brivalix.pikafishing.item.plaque.ItemPlaque5BlockItem;
import net.brivalix.pikafishing.item.rod.ConfiguredFishingRodItem;
import net.brivalix.pikafishing.item.rod.FishingRodSpec;
import net.brivalix.pikafishing.item.rod.ISpecialFishingRod;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.FrogVariant;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.MobBucketItem;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Static holder whose class initialisation queues the registrations below; the suppliers only run
 * once ITEMS has been registered on the mod event bus.
 */
public final class ModItems {
    /**
     * Deferred register for the vanilla item registry under the pikafishing namespace; every id in
     * IDS is queued here, and the real Item objects are built when the registry event fires.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(BuiltInRegistries.ITEM, "pikafishing");

    /**
     * Shorthand for a spec that is not fire resistant. The trailing false is its only difference
     * from fireResistantRod, and the other arguments pass through in order: durability, level,
     * tackle slots, bait max stack, environment, media and repair ingredient.
     */
    private static FishingRodSpec rod(int durability, int level, int tackleSlots, int baitMaxStack,
                                      ISpecialFishingRod.FishingEnvironment environment, List<FishingMedium> media,
                                      Ingredient repairIngredient) {
        return new FishingRodSpec(durability, level, tackleSlots, baitMaxStack, environment, media, repairIngredient, false);
    }

    /**
     * Same as rod but passes true as the final flag; among the specs below only
     * BLOODNIGHT_ROD_SPEC is built through it.
     */
    private static FishingRodSpec fireResistantRod(int durability, int level, int tackleSlots, int baitMaxStack,
                                                   ISpecialFishingRod.FishingEnvironment environment, List<FishingMedium> media,
                                                   Ingredient repairIngredient) {
        return new FishingRodSpec(durability, level, tackleSlots, baitMaxStack, environment, media, repairIngredient, true);
    }

    /**
     * Entry-level rod: 128 durability, level 1, no tackle slots and a bait stack of 16, water
     * only, repaired with bamboo.
     */
    private static final FishingRodSpec BAMBOO_SHOOT_ROD_SPEC = rod(
            128, 1, 0, 16,
            ISpecialFishingRod.FishingEnvironment.WATER,
            List.of(FishingMedium.WATER),
            Ingredient.of(Items.BAMBOO)
    );

    /**
     * Second tier: six times the bamboo durability (6 * 128 = 768), one tackle slot and bait
     * stacks of 64, repaired with iron ingots.
     */
    private static final FishingRodSpec IRON_ROD_SPEC = rod(
            768, 2, 1, 64,
            ISpecialFishingRod.FishingEnvironment.WATER,
            List.of(FishingMedium.WATER),
            Ingredient.of(Items.IRON_INGOT)
    );

    /**
     * From here on every spec uses 2031 durability. Tiers differ by level, slots and bait stack:
     * level 3 gives two slots and 96 bait, level 4 gives three slots and 128 bait.
     */
    private static final FishingRodSpec FIBERGLASS_ROD_SPEC = rod(
            2031, 3, 2, 96,
            ISpecialFishingRod.FishingEnvironment.WATER,
            List.of(FishingMedium.WATER),
            Ingredient.of(Items.NETHERITE_SCRAP)
    );

    /**
     * Shared by three rod ids in createFishingRod; identical to SCEPTER_ROD_SPEC except that it
     * lists only the water medium.
     */
    private static final FishingRodSpec HIGH_TIER_WATER_ROD_SPEC = rod(
            2031, 4, 3, 128,
            ISpecialFishingRod.FishingEnvironment.WATER,
            List.of(FishingMedium.WATER),
            Ingredient.of(Items.NETHERITE_INGOT)
    );

    /**
     * Keeps the WATER environment but adds LAVA to its media list, so environment and media are
     * independent settings in a spec.
     */
    private static final FishingRodSpec SCEPTER_ROD_SPEC = rod(
            2031, 4, 3, 128,
            ISpecialFishingRod.FishingEnvironment.WATER,
            List.of(FishingMedium.WATER, FishingMedium.LAVA),
            Ingredient.of(Items.NETHERITE_INGOT)
    );

    /**
     * The only fire-resistant spec and the only one with the LAVA environment. Its level-3 numbers
     * match FIBERGLASS_ROD_SPEC, but it repairs with netherite ingots instead of scrap.
     */
    private static final FishingRodSpec BLOODNIGHT_ROD_SPEC = fireResistantRod(
            2031, 3, 2, 96,
            ISpecialFishingRod.FishingEnvironment.LAVA,
            List.of(FishingMedium.WATER, FishingMedium.LAVA),
            Ingredient.of(Items.NETHERITE_INGOT)
    );

    /**
     * CLOUD environment with water plus cloud media at level 3; RAINBOW_ROD_SPEC is the level-4
     * form of the same setup.
     */
    private static final FishingRodSpec RAINFALL_ROD_SPEC = rod(
            2031, 3, 2, 96,
            ISpecialFishingRod.FishingEnvironment.CLOUD,
            List.of(FishingMedium.WATER, FishingMedium.CLOUD),
            Ingredient.of(Items.NETHERITE_INGOT)
    );

    /**
     * Level-4 cloud rod: three tackle slots and 128 bait, with the same media list as
     * RAINFALL_ROD_SPEC.
     */
    private static final FishingRodSpec RAINBOW_ROD_SPEC = rod(
            2031, 4, 3, 128,
            ISpecialFishingRod.FishingEnvironment.CLOUD,
            List.of(FishingMedium.WATER, FishingMedium.CLOUD),
            Ingredient.of(Items.NETHERITE_INGOT)
    );

    /**
     * VOID environment at level 3, fishing in water and void media, repaired with netherite
     * ingots.
     */
    private static final FishingRodSpec AMETHYST_ROD_SPEC = rod(
            2031, 3, 2, 96,
            ISpecialFishingRod.FishingEnvironment.VOID,
            List.of(FishingMedium.WATER, FishingMedium.VOID),
            Ingredient.of(Items.NETHERITE_INGOT)
    );

    /**
     * Registry names in registration order; each entry becomes one registered item, so entries
     * must be distinct. A new item needs its id added here, plus a special case in create unless
     * the plain-Item fallback is enough.
     */
    private static final String[] IDS = {
            "kukri",
            "magic_conch_shell",
            "nether_makeup_mirror",
            "lycra_fiber_coating",
            "storage_bag",
            "void_storage_bag",
            "molten_purple_water_bucket",
            "netherite_nautilus_armor",
            "shell_shield_chestplate",
            "shell_shield_boots",
            "largemouth_bass_bucket",
            "slimefish_bucket",
            "phantom_bucket",
            "kyogra",
            "groudau",
            "raypillar",
            "tube_sponge",
            "krabby_patty",
            "kelp_shake",
            "krabby_patty_and_kelp_shake",
            "chumstick",
            "largemouth_bass_spawn_egg",
            "red_snapper_spawn_egg",
            "crayfish_spawn_egg",
            "crab_spawn_egg",
            "sand_crab_spawn_egg",
            "hermit_crab_spawn_egg",
            "rock_lobster_spawn_egg",
            "man_o_war_spawn_egg",
            "kyogra_spawn_egg",
            "groudau_spawn_egg",
            "raypillar_spawn_egg",
            "sea_cucumber_spawn_egg",
            "sea_slug_spawn_egg",
            "sea_angel_spawn_egg",
            "blue_starfish_spawn_egg",
            "pink_starfish_spawn_egg",
            "silver_arowana_spawn_egg",
            "gold_arowana_spawn_egg",
            "red_arowana_spawn_egg",
            "slimefish_spawn_egg",
            "magmafish_spawn_egg",
            "manta_ray_spawn_egg",
            "rainbow_manta_ray_spawn_egg",
            "flying_fish_spawn_egg",
            "black_flying_fish_spawn_egg",
            "oarfish_spawn_egg",
            "red_oarfish_spawn_egg",
            "eel_spawn_egg",
            "spark_eel_spawn_egg",
            "silver_chimaera_spawn_egg",
            "black_silver_chimaera_spawn_egg",
            "red_lionfish_spawn_egg",
            "black_lionfish_spawn_egg",
            "angelfish_spawn_egg",
            "orange_seahorse_spawn_egg",
            "pink_seahorse_spawn_egg",
            "neon_tetra_spawn_egg",
            "blue_guppy_spawn_egg",
            "orange_guppy_spawn_egg",
            "anglerfish_spawn_egg",
            "brown_mushfin_spawn_egg",
            "goldfish_spawn_egg",
            "red_mushfin_spawn_egg",
            "tuna_spawn_egg",
            "rainbow_trout_spawn_egg",
            "carp_spawn_egg",
            "koi_spawn_egg",
            "red_koi_spawn_egg",
            "gold_koi_spawn_egg",
            "killifish_spawn_egg",
            "krill_spawn_egg",
            "brine_shrimp_spawn_egg",
            "nautilus_spawn_egg",
            "zombie_nautilus_spawn_egg",
            "fishing_guide",
            "blue_glass_ball",
            "red_glass_ball",
            "green_glass_ball",
            "item_plaque_5",
            "fish_crate",
            "full_fish_crate",
            "overflow_fish_crate",
            "silver_coin",
            "gold_coin",
            "bamboo_shoot_fishing_rod",
            "iron_fishing_rod",
            "fiberglass_fishing_rod",
            "peachpink_fishing_rod",
            "fishcake_fishing_rod",
            "scepter_fishing_rod",
            "bearspaw_fishing_rod",
            "bloodnight_fishing_rod",
            "rainfall_fishing_rod",
            "rainbow_fishing_rod",
            "amethyst_fishing_rod",
            "large_hook",
            "solarflare_ring",
            "voidshift_ring",
            "giant_hook",
            "cryogenic_fish_hook",
            "dreamcatcher",
            "curvature_attraction_hook",
            "cod_uncanny_valley_hook",
            "one_shot_ender_hook",
            "steel_line",
            "polymer_composite_line",
            "high_traction_bobber",
            "micro_pulse_bobber",
            "dzi_bead_bobber",
            "lapis_pendant",
            "love_omamori",
            "sakura_wind_chime",
            "mani_khorlo",
            "magnet",
            "gold_magnet",
            "four_leaf_clover_pendant",
            "detection_reel",
            "precision_sensor_reel",
            "probe_lure",
            "braves_fishstealer",
            "angleworm",
            "crude_bait",
            "refined_bait",
            "special_bait",
            "copper_nautilus_armor",
            "iron_nautilus_armor",
            "golden_nautilus_armor",
            "diamond_nautilus_armor",
            "red_snapper_bucket",
            "tuna_bucket",
            "rainbow_trout_bucket",
            "carp_bucket",
            "koi_bucket",
            "red_koi_bucket",
            "gold_koi_bucket",
            "killifish_bucket",
            "brine_shrimp_bucket",
            "krill_bucket",
            "orange_seahorse_bucket",
            "pink_seahorse_bucket",
            "neon_tetra_bucket",
            "blue_guppy_bucket",
            "orange_guppy_bucket",
            "silver_arowana_bucket",
            "gold_arowana_bucket",
            "manta_ray_bucket",
            "flying_fish_bucket",
            "oarfish_bucket",
            "eel_bucket",
            "silver_chimaera_bucket",
            "red_lionfish_bucket",
            "angelfish_bucket",
            "anglerfish_bucket",
            "brown_mushfin_bucket",
            "red_mushfin_bucket",
            "goldfish_bucket",
            "sea_cucumber_bucket",
            "sea_slug_bucket",
            "sea_angel_bucket",
            "crayfish_bucket",
            "crab_bucket",
            "sand_crab_bucket",
            "hermit_crab_bucket",
            "rock_lobster_bucket",
            "man_o_war_bucket",
            "kyogra_bucket",
            "groudau_bucket",
            "raypillar_bucket",
            "blue_starfish_bucket",
            "pink_starfish_bucket",
            "black_lionfish_bucket",
            "black_flying_fish_bucket",
            "magmafish_bucket",
            "red_arowana_bucket",
            "red_oarfish_bucket",
            "spark_eel_bucket",
            "black_silver_chimaera_bucket",
            "rainbow_manta_ray_bucket",
            "cold_variant_frog_bucket",
            "frog_bucket",
            "warm_variant_frog_bucket",
            "blue_frog_bucket",
            "dolphin_bucket",
            "chest_normal",
            "chest_gold",
            "chest_nether",
            "chest_sea",
            "chest_heart",
            "chest_end",
            "chest_cave",
            "chest_ice",
            "chest_sky",
            "chest_jungle",
            "chest_mountain",
            "chest_desert",
            "largemouth_bass",
            "red_snapper",
            "tuna",
            "rainbow_trout",
            "carp",
            "koi",
            "red_koi",
            "gold_koi",
            "eel",
            "spark_eel",
            "anglerfish",
            "goldfish",
            "flying_fish",
            "black_flying_fish",
            "manta_ray",
            "rainbow_manta_ray",
            "brown_mushfin",
            "red_mushfin",
            "slimefish",
            "magmafish",
            "red_lionfish",
            "black_lionfish",
            "silver_chimaera",
            "black_silver_chimaera",
            "oarfish",
            "red_oarfish",
            "silver_arowana",
            "gold_arowana",
            "red_arowana",
            "blue_guppy",
            "orange_guppy",
            "neon_tetra",
            "angelfish",
            "orange_seahorse",
            "pink_seahorse",
            "crab",
            "crayfish",
            "sand_crab",
            "hermit_crab",
            "rock_lobster",
            "brine_shrimp",
            "krill",
            "killifish",
            "mussel",
            "oyster",
            "sea_cucumber",
            "sea_slug",
            "sea_angel",
            "man_o_war",
            "squid",
            "glow_squid",
            "guardian",
            "elder_guardian",
            "phantom",
            "lucy_axolotl",
            "wild_axolotl",
            "gold_axolotl",
            "cyan_axolotl",
            "blue_axolotl",
            "nautilus",
            "zombie_nautilus",
            "coral_zombie_nautilus",
            "ender_dragon",
            "cold_variant_frog",
            "frog",
            "warm_variant_frog",
            "blue_frog",
            "tadpole",
            "turtle",
            "dolphin",
            "raw_fish_fillet",
            "cooked_fish_fillet",
            "raw_crustacean_tail",
            "cooked_crustacean_tail",
            "raw_tentacle",
            "cooked_tentacle",
            "raw_crab_meat",
            "cooked_crab_meat",
            "item_plaque",
            "item_plaque_1",
            "item_plaque_2",
            "item_plaque_3",
            "item_plaque_4",
            "sea_anemone",
            "blue_sea_anemone",
            "blue_starfish",
            "pink_starfish",
            "radar_station",
            "specimen_crafting_table",
            "trading_table",
            "indigo_froglight",
    };

    static {
        // Runs once when the class is initialised. Only suppliers are queued here, so create and
        // every ModBlocks, ModEntityTypes and ModFluids lookup it makes are deferred until the
        // item registry is filled.
        for (String id : IDS) {
            // The enhanced for loop gives each iteration its own id variable, so each captured
            // supplier builds the item for its own name.
            ITEMS.register(id, () -> create(id));
        }
    }

    /**
     * Private so the class is used only through its static members.
     */
    private ModItems() {
    }

    /**
     * Turns a registry name into its Item by trying matchers in a fixed order and returning the
     * first hit. Helper tables return null for ids they don't know, which passes control to the
     * next step. An id claimed early never reaches the ModBlocks or FoodDefinitions checks. For
     * example, "iron_fishing_rod" stops at createFishingRod and "kelp_shake" at createDisplayFood,
     * while an id nothing matches ends as a plain Item built from properties.
     */
    private static Item create(String id) {
        if (id.equals("kukri")) {
            return new KukriItem();
        }
        if (id.equals("magic_conch_shell")) {
            return new MagicConchShellItem();
        }
        // The two shell shield pieces share one class and differ only in the armor slot type
        // passed in.
        if (id.equals("shell_shield_chestplate")) {
            return new ShellShieldArmorItem(ArmorItem.Type.CHESTPLATE);
        }
        if (id.equals("shell_shield_boots")) {
            return new ShellShieldArmorItem(ArmorItem.Type.BOOTS);
        }
        if (id.equals("nether_makeup_mirror")) {
            return new NetherMakeupMirrorItem();
        }
        if (id.equals("lycra_fiber_coating")) {
            return new LycraFiberCoatingItem();
        }
        // Both bags are limited to one per stack; the void variant is also fire resistant.
        if (id.equals("storage_bag")) {
            return new StorageBagItem(new Item.Properties().stacksTo(1));
        }
        if (id.equals("void_storage_bag")) {
            return new VoidStorageBagItem(new Item.Properties().stacksTo(1).fireResistant());
        }
        // Null means the id is not a rod; a non-null result ends the search with a
        // ConfiguredFishingRodItem.
        Item fishingRod = createFishingRod(id);
        if (fishingRod != null) {
            return fishingRod;
        }
        if (id.equals("fishing_guide")) {
            return new FishingGuideItem();
        }
        // Each glass ball colour maps to one WeatherGlassBallItem power, so the three balls share
        // a class and differ only by that enum value.
        if (id.equals("blue_glass_ball")) {
            return new WeatherGlassBallItem(WeatherGlassBallItem.Power.THUNDERSTORM);
        }
        if (id.equals("red_glass_ball")) {
            return new WeatherGlassBallItem(WeatherGlassBallItem.Power.CLEAR);
        }
        if (id.equals("green_glass_ball")) {
            return new WeatherGlassBallItem(WeatherGlassBallItem.Power.STRONG_WINDS);
        }
        // Display foods are resolved before the block-name check below, so these ids get their
        // food item classes even if ModBlocks also lists them.
        Item displayFood = createDisplayFood(id);
        if (displayFood != null) {
            return displayFood;
        }
        // Covers spawn eggs, mob buckets, the fluid bucket, nautilus armor and frog buckets; a
        // null result passes control on.
        Item entityItem = createEntityItem(id);
        if (entityItem != null) {
            return entityItem;
        }
        // Ids that name a block in ModBlocks become block items; Arrays.asList wraps the array so
        // contains can do a linear string comparison.
        if (Arrays.asList(ModBlocks.IDS).contains(id)) {
            // fish_crate is caught here before blockItem and becomes a FishCrateItem limited to
            // one per stack.
            if (id.equals("fish_crate")) {
                return new FishCrateItem(ModBlocks.get(id), new Item.Properties().stacksTo(1));
            }
            // Any ModBlocks id with the chest_ prefix, such as chest_normal, becomes a
            // LockedChestItem with the default stack size.
            if (id.startsWith("chest_")) {
                return new LockedChestItem(ModBlocks.get(id), new Item.Properties());
            }
            // Remaining block ids go to blockItem, and only the two filled crate ids ask for a
            // stack of one. For example, "full_fish_crate" passes singleStack true, while any
            // other block id passes false and keeps the default stack.
            return blockItem(id, id.equals("full_fish_crate") || id.equals("overflow_fish_crate"));
        }
        // Ids defined in FoodDefinitions become edible items built from that definition's
        // nutrition and saturation modifier.
        if (FoodDefinitions.ALL.containsKey(id)) {
            FoodDefinitions.Definition food = FoodDefinitions.get(id);
            FoodProperties.Builder builder = new FoodProperties.Builder()
                    .nutrition(food.nutrition())
                    .saturationModifier(food.saturationModifier());
            // badFood picks a set of negative effects. Durations are in ticks at 20 per second and
            // the second argument is a chance from 0 to 1. For example, RAW_CHICKEN gives Hunger
            // for 30 * 20 = 600 ticks (30 seconds) with chance 0.3.
            switch (food.badFood()) {
                case RAW_CHICKEN -> builder.effect(new MobEffectInstance(MobEffects.HUNGER, 30 * 20), 0.3f);
                case ROTTEN_FLESH -> builder.effect(new MobEffectInstance(MobEffects.HUNGER, 30 * 20), 0.8f);
                // Both poison cases last 5 * 20 = 100 ticks; POISONOUS_POTATO applies it with
                // chance 0.6 and SPIDER_EYE every time.
                case POISONOUS_POTATO -> builder.effect(new MobEffectInstance(MobEffects.POISON, 5 * 20), 0.6f);
                case SPIDER_EYE -> builder.effect(new MobEffectInstance(MobEffects.POISON, 5 * 20), 1.0f);
                // PUFFERFISH applies three effects with chance 1.0. Poison lasts 1200 ticks at
                // amplifier 3 (level IV), Hunger 300 ticks at amplifier 2 (level III), and Nausea
                // 300 ticks at level I.
                case PUFFERFISH -> {
                    builder.effect(new MobEffectInstance(MobEffects.POISON, 60 * 20, 3), 1.0f);
                    builder.effect(new MobEffectInstance(MobEffects.HUNGER, 15 * 20, 2), 1.0f);
                    builder.effect(new MobEffectInstance(MobEffects.CONFUSION, 15 * 20), 1.0f);
                }
                // Any other badFood value leaves the food with no side effects.
                default -> {
                }
            }
            // Food items start from fresh default properties plus the food component, so the name
            // rules in properties are not applied to them.
            return new Item(new Item.Properties().food(builder.build()));
        }
        // Fallback for every id no earlier step claimed; its stack size, fire resistance and
        // rarity come only from the name rules in properties.
        return new Item(properties(id));
    }

    /**
     * Maps rod ids to the shared specs above and wraps a match in a ConfiguredFishingRodItem; any
     * other id yields null so create keeps searching.
     */
    private static Item createFishingRod(String id) {
        FishingRodSpec spec = switch (id) {
            case "bamboo_shoot_fishing_rod" -> BAMBOO_SHOOT_ROD_SPEC;
            case "iron_fishing_rod" -> IRON_ROD_SPEC;
            case "fiberglass_fishing_rod" -> FIBERGLASS_ROD_SPEC;
            // These three rods use one spec object and so are configured identically; they differ
            // only by registry name.
            case "peachpink_fishing_rod", "fishcake_fishing_rod", "bearspaw_fishing_rod" -> HIGH_TIER_WATER_ROD_SPEC;
            case "scepter_fishing_rod" -> SCEPTER_ROD_SPEC;
            case "bloodnight_fishing_rod" -> BLOODNIGHT_ROD_SPEC;
            case "rainfall_fishing_rod" -> RAINFALL_ROD_SPEC;
            case "rainbow_fishing_rod" -> RAINBOW_ROD_SPEC;
            case "amethyst_fishing_rod" -> AMETHYST_ROD_SPEC;
            default -> null;
        };
        // A new ConfiguredFishingRodItem is built for each id even when ids share a spec.
        return spec == null ? null : new ConfiguredFishingRodItem(spec);
    }

    /**
     * Builds the four placeable food-like items and returns null for every other id. Durations are
     * in ticks, so 300 * 20 is 6000 ticks, five minutes, and amplifier 1 means level II.
     */
    private static Item createDisplayFood(String id) {
        return switch (id) {
            // krabby_patty passes the kelp_shake block as its second block and kelp_shake passes
            // krabby_patty, so each refers to the other. Both blocks are read through
            // ModBlocks.get when this supplier runs, which relies on blocks being registered
            // before items.
            case "krabby_patty" -> new FoodDisplayBlockItem(
                    ModBlocks.get(id),
                    ModBlocks.get("kelp_shake"),
                    12,
                    1.2F,
                    64,
                    List.of(
                            new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 300 * 20, 1),
                            new MobEffectInstance(MobEffects.DIG_SPEED, 300 * 20, 1),
                            new MobEffectInstance(MobEffects.WATER_BREATHING, 300 * 20)
                    ),
                    false,
                    UseAnim.EAT,
                    null,
                    1
            );
            // Differs from krabby_patty in its numbers and effects, the DRINK animation, the true
            // flag and its consumption callback KelpShakeIndexData::onConsumed; it is the only
            // item here given a callback.
            case "kelp_shake" -> new FoodDisplayBlockItem(
                    ModBlocks.get(id),
                    ModBlocks.get("krabby_patty"),
                    4,
                    0.6F,
                    16,
                    List.of(
                            new MobEffectInstance(MobEffects.DAMAGE_BOOST, 300 * 20, 1),
                            new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 300 * 20, 1),
                            new MobEffectInstance(MobEffects.REGENERATION, 30 * 20, 1)
                    ),
                    true,
                    UseAnim.DRINK,
                    KelpShakeIndexData::onConsumed,
                    1
            );
            // The combined item carries the union of the two single items' effects, three from
            // krabby_patty and three from kelp_shake. It has no partner block and passes 2 as the
            // final argument where the single items pass 1.
            case "krabby_patty_and_kelp_shake" -> new PlaceableSpecialFoodBlockItem(
                    ModBlocks.get(id),
                    16,
                    1.05F,
                    64,
                    List.of(
                            new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 300 * 20, 1),
                            new MobEffectInstance(MobEffects.DIG_SPEED, 300 * 20, 1),
                            new MobEffectInstance(MobEffects.WATER_BREATHING, 300 * 20),
                            new MobEffectInstance(MobEffects.DAMAGE_BOOST, 300 * 20, 1),
                            new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 300 * 20, 1),
                            new MobEffectInstance(MobEffects.REGENERATION, 30 * 20, 1)
                    ),
                    null,
                    2
            );
            // The chumstick gets only harmful effects, each lasting 5 * 20 = 100 ticks; Weakness
            // is level II and the rest level I.
            case "chumstick" -> new ChumstickBlockItem(
                    ModBlocks.get(id),
                    List.of(
                            new MobEffectInstance(MobEffects.CONFUSION, 5 * 20),
                            new MobEffectInstance(MobEffects.WEAKNESS, 5 * 20, 1),
                            new MobEffectInstance(MobEffects.POISON, 5 * 20),
                            new MobEffectInstance(MobEffects.WITHER, 5 * 20)
                    )
            );
            // Null tells create to continue with the entity-item table.
            default -> null;
        };
    }

    /**
     * Builds spawn eggs, mob buckets and a few related items by exact id, and returns null for
     * anything else. Spawn eggs take the deferred holder itself and VoidFishBucketItem takes a
     * method reference, so their entity types are read later. The MobBucketItem cases call get()
     * and need the entity type to exist when the item is built.
     */
    private static Item createEntityItem(String id) {
        return switch (id) {
            // Each spawn egg takes two colours written as decimal RGB integers: the egg's base
            // colour, then its spot colour.
            case "largemouth_bass_spawn_egg" -> new DeferredSpawnEggItem(ModEntityTypes.LARGEMOUTH_BASS, 7173438, 11776382, new Item.Properties());
            case "red_snapper_spawn_egg" -> new DeferredSpawnEggItem(ModEntityTypes.RED_SNAPPER, 12594262, 16104324, new Item.Properties());
            case "crayfish_spawn_egg" -> new DeferredSpawnEggItem(ModEntityTypes.CRAYFISH, 7161656, 14253145, new Item.Properties());
            case "crab_spawn_egg" -> new DeferredSpawnEggItem(ModEntityTypes.CRAB, 3496517, 8166503, new Item.Properties());
            case "sand_crab_spawn_egg" -> new DeferredSpawnEggItem(ModEntityTypes.SAND_CRAB, 11967088, 14730122, new Item.Properties());
            case "hermit_crab_spawn_egg" -> new DeferredSpawnEggItem(ModEntityTypes.HERMIT_CRAB, 8015413, 14067051, new Item.Properties());
            case "rock_lobster_spawn_egg" -> new DeferredSpawnEggItem(ModEntityTypes.ROCK_LOBSTER, 7027242, 13003325, new Item.Properties());
            case "man_o_war_spawn_egg" -> new DeferredSpawnEggItem(ModEntityTypes.MAN_O_WAR, 5601943, 14149352, new Item.Properties());
            case "kyogra_spawn_egg" -> new DeferredSpawnEggItem(ModEntityTypes.KYOGRA, 678548, 14022399, new Item.Properties());
            case "groudau_spawn_egg" -> new DeferredSpawnEggItem(ModEntityTypes.GROUDAU, 10952726, 15904844, new Item.Properties());
            case "raypillar_spawn_egg" -> new DeferredSpawnEggItem(ModEntityTypes.RAYPILLAR, 3319899, 14206534, new Item.Properties());
            case "sea_cucumber_spawn_egg" -> new DeferredSpawnEggItem(ModEntityTypes.SEA_CUCUMBER, 2563353, 7229503, new Item.Properties());
            case "sea_slug_spawn_egg" -> new DeferredSpawnEggItem(ModEntityTypes.SEA_SLUG, 15178677, 16176095, new Item.Properties());
            case "sea_angel_spawn_egg" -> new DeferredSpawnEggItem(ModEntityTypes.SEA_ANGEL, 15397364, 10471894, new Item.Properties());
            case "blue_starfish_spawn_egg" -> new DeferredSpawnEggItem(ModEntityTypes.BLUE_STARFISH, 2576022, 7911912, new Item.Properties());
            case "pink_starfish_spawn_egg" -> new DeferredSpawnEggItem(ModEntityTypes.PINK_STARFISH, 14179217, 16038095, new Item.Properties());
            case "silver_arowana_spawn_egg" -> new DeferredSpawnEggItem(ModEntityTypes.SILVER_AROWANA, 10462388, 15988477, new Item.Properties());
            case "gold_arowana_spawn_egg" -> new DeferredSpawnEggItem(ModEntityTypes.GOLD_AROWANA, 13144100, 16769946, new Item.Properties());
            case "red_arowana_spawn_egg" -> new DeferredSpawnEggItem(ModEntityTypes.RED_AROWANA, 14963544, 16159074, new Item.Properties());
            case "slimefish_spawn_egg" -> new DeferredSpawnEggItem(ModEntityTypes.SLIMEFISH, 5347902, 9754236, new Item.Properties());
            case "magmafish_spawn_egg" -> new DeferredSpawnEggItem(ModEntityTypes.MAGMAFISH, 4196360, 15578955, new Item.Properties());
            case "manta_ray_spawn_egg" -> new DeferredSpawnEggItem(ModEntityTypes.MANTA_RAY, 2109242, 6510231, new Item.Properties());
            case "rainbow_manta_ray_spawn_egg" -> new DeferredSpawnEggItem(ModEntityTypes.RAINBOW_MANTA_RAY, 2894909, 7272697, new Item.Properties());
            case "flying_fish_spawn_egg" -> new DeferredSpawnEggItem(ModEntityTypes.FLYING_FISH, 6592166, 13289434, new Item.Properties());
            case "black_flying_fish_spawn_egg" -> new DeferredSpawnEggItem(ModEntityTypes.BLACK_FLYING_FISH, 6771283, 15787716, new Item.Properties());
            case "oarfish_spawn_egg" -> new DeferredSpawnEggItem(ModEntityTypes.OARFISH, 9282755, 14181989, new Item.Properties());
            case "red_oarfish_spawn_egg" -> new DeferredSpawnEggItem(ModEntityTypes.RED_OARFISH, 12406344, 16777215, new Item.Properties());
            case "eel_spawn_egg" -> new DeferredSpawnEggItem(ModEntityTypes.EEL, 2763584, 7634837, new Item.Properties());
            case "spark_eel_spawn_egg" -> new DeferredSpawnEggItem(ModEntityTypes.SPARK_EEL, 2628893, 16763512, new Item.Properties());
            case "silver_chimaera_spawn_egg" -> new DeferredSpawnEggItem(ModEntityTypes.SILVER_CHIMAERA, 14931926, 5786704, new Item.Properties());
            case "black_silver_chimaera_spawn_egg" -> new DeferredSpawnEggItem(ModEntityTypes.BLACK_SILVER_CHIMAERA, 5138803, 7272697, new Item.Properties());
            case "red_lionfish_spawn_egg" -> new DeferredSpawnEggItem(ModEntityTypes.RED_LIONFISH, 14177103, 15585173, new Item.Properties());
            case "black_lionfish_spawn_egg" -> new DeferredSpawnEggItem(ModEntityTypes.BLACK_LIONFISH, 4932419, 15585173, new Item.Properties());
            case "angelfish_spawn_egg" -> new DeferredSpawnEggItem(ModEntityTypes.ANGELFISH, 11120305, 16777215, new Item.Properties());
            case "orange_seahorse_spawn_egg" -> new DeferredSpawnEggItem(ModEntityTypes.ORANGE_SEAHORSE, 15304496, 16103250, new Item.Properties());
            case "pink_seahorse_spawn_egg" -> new DeferredSpawnEggItem(ModEntityTypes.PINK_SEAHORSE, 16412281, 16753324, new Item.Properties());
            case "neon_tetra_spawn_egg" -> new DeferredSpawnEggItem(ModEntityTypes.NEON_TETRA, 14630420, 5699256, new Item.Properties());
            case "blue_guppy_spawn_egg" -> new DeferredSpawnEggItem(ModEntityTypes.BLUE_GUPPY, 14802548, 8567794, new Item.Properties());
            case "orange_guppy_spawn_egg" -> new DeferredSpawnEggItem(ModEntityTypes.ORANGE_GUPPY, 14802548, 16761953, new Item.Properties());
            case "anglerfish_spawn_egg" -> new DeferredSpawnEggItem(ModEntityTypes.ANGLERFISH, 3353654, 6709620, new Item.Properties());
            case "brown_mushfin_spawn_egg" -> new DeferredSpawnEggItem(ModEntityTypes.BROWN_MUSHFIN, 9924686, 13877892, new Item.Properties());
            case "goldfish_spawn_egg" -> new DeferredSpawnEggItem(ModEntityTypes.GOLDFISH, 14765613, 16690794, new Item.Properties());
            case "red_mushfin_spawn_egg" -> new DeferredSpawnEggItem(ModEntityTypes.RED_MUSHFIN, 16336974, 16380654, new Item.Properties());
            case "tuna_spawn_egg" -> new DeferredSpawnEggItem(ModEntityTypes.TUNA, 1859211, 16704828, new Item.Properties());
            case "rainbow_trout_spawn_egg" -> new DeferredSpawnEggItem(ModEntityTypes.RAINBOW_TROUT, 5860466, 14981803, new Item.Properties());
            case "carp_spawn_egg" -> new DeferredSpawnEggItem(ModEntityTypes.CARP, 7824712, 14268282, new Item.Properties());
            case "koi_spawn_egg" -> new DeferredSpawnEggItem(ModEntityTypes.KOI, 15789799, 13728080, new Item.Properties());
            case "red_koi_spawn_egg" -> new DeferredSpawnEggItem(ModEntityTypes.RED_KOI, 11021863, 15983570, new Item.Properties());
            case "gold_koi_spawn_egg" -> new DeferredSpawnEggItem(ModEntityTypes.GOLD_KOI, 14000168, 16774064, new Item.Properties());
            case "killifish_spawn_egg" -> new DeferredSpawnEggItem(ModEntityTypes.KILLIFISH, 3897228, 14272333, new Item.Properties());
            case "krill_spawn_egg" -> new DeferredSpawnEggItem(ModEntityTypes.KRILL, 12021315, 15776138, new Item.Properties());
            case "brine_shrimp_spawn_egg" -> new DeferredSpawnEggItem(ModEntityTypes.BRINE_SHRIMP, 14780526, 16769212, new Item.Properties());
            case "nautilus_spawn_egg" -> new DeferredSpawnEggItem(ModEntityTypes.NAUTILUS, 10129015, 14075815, new Item.Properties());
            case "zombie_nautilus_spawn_egg" -> new DeferredSpawnEggItem(ModEntityTypes.ZOMBIE_NAUTILUS, 4546906, 10134938, new Item.Properties());
            // These buckets hold one item per stack and use the vanilla fish-emptying sound; the
            // fluid argument decides what is placed when the bucket is emptied.
            case "red_snapper_bucket" -> new MobBucketItem(ModEntityTypes.RED_SNAPPER.get(), Fluids.WATER, SoundEvents.BUCKET_EMPTY_FISH, new Item.Properties().stacksTo(1));
            case "tuna_bucket" -> new MobBucketItem(ModEntityTypes.TUNA.get(), Fluids.WATER, SoundEvents.BUCKET_EMPTY_FISH, new Item.Properties().stacksTo(1));
            case "rainbow_trout_bucket" -> new MobBucketItem(ModEntityTypes.RAINBOW_TROUT.get(), Fluids.WATER, SoundEvents.BUCKET_EMPTY_FISH, new Item.Properties().stacksTo(1));
            case "carp_bucket" -> new MobBucketItem(ModEntityTypes.CARP.get(), Fluids.WATER, SoundEvents.BUCKET_EMPTY_FISH, new Item.Properties().stacksTo(1));
            case "koi_bucket" -> new MobBucketItem(ModEntityTypes.KOI.get(), Fluids.WATER, SoundEvents.BUCKET_EMPTY_FISH, new Item.Properties().stacksTo(1));
            case "red_koi_bucket" -> new MobBucketItem(ModEntityTypes.RED_KOI.get(), Fluids.WATER, SoundEvents.BUCKET_EMPTY_FISH, new Item.Properties().stacksTo(1));
            case "gold_koi_bucket" -> new MobBucketItem(ModEntityTypes.GOLD_KOI.get(), Fluids.WATER, SoundEvents.BUCKET_EMPTY_FISH, new Item.Properties().stacksTo(1));
            case "killifish_bucket" -> new MobBucketItem(ModEntityTypes.KILLIFISH.get(), Fluids.WATER, SoundEvents.BUCKET_EMPTY_FISH, new Item.Properties().stacksTo(1));
            case "brine_shrimp_bucket" -> new MobBucketItem(ModEntityTypes.BRINE_SHRIMP.get(), Fluids.WATER, SoundEvents.BUCKET_EMPTY_FISH, new Item.Properties().stacksTo(1));
            case "krill_bucket" -> new MobBucketItem(ModEntityTypes.KRILL.get(), Fluids.WATER, SoundEvents.BUCKET_EMPTY_FISH, new Item.Properties().stacksTo(1));
            case "orange_seahorse_bucket" -> new MobBucketItem(ModEntityTypes.ORANGE_SEAHORSE.get(), Fluids.WATER, SoundEvents.BUCKET_EMPTY_FISH, new Item.Properties().stacksTo(1));
            case "pink_seahorse_bucket" -> new MobBucketItem(ModEntityTypes.PINK_SEAHORSE.get(), Fluids.WATER, SoundEvents.BUCKET_EMPTY_FISH, new Item.Properties().stacksTo(1));
            case "neon_tetra_bucket" -> new MobBucketItem(ModEntityTypes.NEON_TETRA.get(), Fluids.WATER, SoundEvents.BUCKET_EMPTY_FISH, new Item.Properties().stacksTo(1));
            case "blue_guppy_bucket" -> new MobBucketItem(ModEntityTypes.BLUE_GUPPY.get(), Fluids.WATER, SoundEvents.BUCKET_EMPTY_FISH, new Item.Properties().stacksTo(1));
            case "orange_guppy_bucket" -> new MobBucketItem(ModEntityTypes.ORANGE_GUPPY.get(), Fluids.WATER, SoundEvents.BUCKET_EMPTY_FISH, new Item.Properties().stacksTo(1));
            case "silver_arowana_bucket" -> new MobBucketItem(ModEntityTypes.SILVER_AROWANA.get(), Fluids.WATER, SoundEvents.BUCKET_EMPTY_FISH, new Item.Properties().stacksTo(1));
            case "gold_arowana_bucket" -> new MobBucketItem(ModEntityTypes.GOLD_AROWANA.get(), Fluids.WATER, SoundEvents.BUCKET_EMPTY_FISH, new Item.Properties().stacksTo(1));
            case "manta_ray_bucket" -> new MobBucketItem(ModEntityTypes.MANTA_RAY.get(), Fluids.WATER, SoundEvents.BUCKET_EMPTY_FISH, new Item.Properties().stacksTo(1));
            case "flying_fish_bucket" -> new MobBucketItem(ModEntityTypes.FLYING_FISH.get(), Fluids.WATER, SoundEvents.BUCKET_EMPTY_FISH, new Item.Properties().stacksTo(1));
            case "oarfish_bucket" -> new MobBucketItem(ModEntityTypes.OARFISH.get(), Fluids.WATER, SoundEvents.BUCKET_EMPTY_FISH, new Item.Properties().stacksTo(1));
            case "eel_bucket" -> new MobBucketItem(ModEntityTypes.EEL.get(), Fluids.WATER, SoundEvents.BUCKET_EMPTY_FISH, new Item.Properties().stacksTo(1));
            case "silver_chimaera_bucket" -> new MobBucketItem(ModEntityTypes.SILVER_CHIMAERA.get(), Fluids.WATER, SoundEvents.BUCKET_EMPTY_FISH, new Item.Properties().stacksTo(1));
            case "red_lionfish_bucket" -> new MobBucketItem(ModEntityTypes.RED_LIONFISH.get(), Fluids.WATER, SoundEvents.BUCKET_EMPTY_FISH, new Item.Properties().stacksTo(1));
            case "angelfish_bucket" -> new MobBucketItem(ModEntityTypes.ANGELFISH.get(), Fluids.WATER, SoundEvents.BUCKET_EMPTY_FISH, new Item.Properties().stacksTo(1));
            case "anglerfish_bucket" -> new MobBucketItem(ModEntityTypes.ANGLERFISH.get(), Fluids.WATER, SoundEvents.BUCKET_EMPTY_FISH, new Item.Properties().stacksTo(1));
            case "brown_mushfin_bucket" -> new MobBucketItem(ModEntityTypes.BROWN_MUSHFIN.get(), Fluids.WATER, SoundEvents.BUCKET_EMPTY_FISH, new Item.Properties().stacksTo(1));
            case "red_mushfin_bucket" -> new MobBucketItem(ModEntityTypes.RED_MUSHFIN.get(), Fluids.WATER, SoundEvents.BUCKET_EMPTY_FISH, new Item.Properties().stacksTo(1));
            case "goldfish_bucket" -> new MobBucketItem(ModEntityTypes.GOLDFISH.get(), Fluids.WATER, SoundEvents.BUCKET_EMPTY_FISH, new Item.Properties().stacksTo(1));
            case "sea_cucumber_bucket" -> new MobBucketItem(ModEntityTypes.SEA_CUCUMBER.get(), Fluids.WATER, SoundEvents.BUCKET_EMPTY_FISH, new Item.Properties().stacksTo(1));
            case "sea_slug_bucket" -> new MobBucketItem(ModEntityTypes.SEA_SLUG.get(), Fluids.WATER, SoundEvents.BUCKET_EMPTY_FISH, new Item.Properties().stacksTo(1));
            case "sea_angel_bucket" -> new MobBucketItem(ModEntityTypes.SEA_ANGEL.get(), Fluids.WATER, SoundEvents.BUCKET_EMPTY_FISH, new Item.Properties().stacksTo(1));
            case "crayfish_bucket" -> new MobBucketItem(ModEntityTypes.CRAYFISH.get(), Fluids.WATER, SoundEvents.BUCKET_EMPTY_FISH, new Item.Properties().stacksTo(1));
            case "crab_bucket" -> new MobBucketItem(ModEntityTypes.CRAB.get(), Fluids.WATER, SoundEvents.BUCKET_EMPTY_FISH, new Item.Properties().stacksTo(1));
            case "sand_crab_bucket" -> new MobBucketItem(ModEntityTypes.SAND_CRAB.get(), Fluids.WATER, SoundEvents.BUCKET_EMPTY_FISH, new Item.Properties().stacksTo(1));
            case "hermit_crab_bucket" -> new MobBucketItem(ModEntityTypes.HERMIT_CRAB.get(), Fluids.WATER, SoundEvents.BUCKET_EMPTY_FISH, new Item.Properties().stacksTo(1));
            case "rock_lobster_bucket" -> new MobBucketItem(ModEntityTypes.ROCK_LOBSTER.get(), Fluids.WATER, SoundEvents.BUCKET_EMPTY_FISH, new Item.Properties().stacksTo(1));
            case "man_o_war_bucket" -> new MobBucketItem(ModEntityTypes.MAN_O_WAR.get(), Fluids.WATER, SoundEvents.BUCKET_EMPTY_FISH, new Item.Properties().stacksTo(1));
            // Five ids use VoidFishBucketItem: kyogra, groudau, raypillar, black_silver_chimaera
            // and rainbow_manta_ray. They receive default properties with no stack limit set here.
            case "kyogra_bucket" -> new VoidFishBucketItem(ModEntityTypes.KYOGRA::get, new Item.Properties());
            case "groudau_bucket" -> new VoidFishBucketItem(ModEntityTypes.GROUDAU::get, new Item.Properties());
            case "raypillar_bucket" -> new VoidFishBucketItem(ModEntityTypes.RAYPILLAR::get, new Item.Properties());
            case "blue_starfish_bucket" -> new MobBucketItem(ModEntityTypes.BLUE_STARFISH.get(), Fluids.WATER, SoundEvents.BUCKET_EMPTY_FISH, new Item.Properties().stacksTo(1));
            case "pink_starfish_bucket" -> new MobBucketItem(ModEntityTypes.PINK_STARFISH.get(), Fluids.WATER, SoundEvents.BUCKET_EMPTY_FISH, new Item.Properties().stacksTo(1));
            // These six buckets carry the mod's molten purple water instead of vanilla water; the
            // fluid is fetched with get() when the item is built.
            case "black_lionfish_bucket" -> new MobBucketItem(ModEntityTypes.BLACK_LIONFISH.get(), ModFluids.MOLTEN_PURPLE_WATER.get(), SoundEvents.BUCKET_EMPTY_FISH, new Item.Properties().stacksTo(1));
            case "black_flying_fish_bucket" -> new MobBucketItem(ModEntityTypes.BLACK_FLYING_FISH.get(), ModFluids.MOLTEN_PURPLE_WATER.get(), SoundEvents.BUCKET_EMPTY_FISH, new Item.Properties().stacksTo(1));
            case "magmafish_bucket" -> new MobBucketItem(ModEntityTypes.MAGMAFISH.get(), ModFluids.MOLTEN_PURPLE_WATER.get(), SoundEvents.BUCKET_EMPTY_FISH, new Item.Properties().stacksTo(1));
            case "red_arowana_bucket" -> new MobBucketItem(ModEntityTypes.RED_AROWANA.get(), ModFluids.MOLTEN_PURPLE_WATER.get(), SoundEvents.BUCKET_EMPTY_FISH, new Item.Properties().stacksTo(1));
            case "red_oarfish_bucket" -> new MobBucketItem(ModEntityTypes.RED_OARFISH.get(), ModFluids.MOLTEN_PURPLE_WATER.get(), SoundEvents.BUCKET_EMPTY_FISH, new Item.Properties().stacksTo(1));
            case "spark_eel_bucket" -> new MobBucketItem(ModEntityTypes.SPARK_EEL.get(), ModFluids.MOLTEN_PURPLE_WATER.get(), SoundEvents.BUCKET_EMPTY_FISH, new Item.Properties().stacksTo(1));
            case "black_silver_chimaera_bucket" -> new VoidFishBucketItem(ModEntityTypes.BLACK_SILVER_CHIMAERA::get, new Item.Properties());
            case "rainbow_manta_ray_bucket" -> new VoidFishBucketItem(ModEntityTypes.RAINBOW_MANTA_RAY::get, new Item.Properties());
            case "largemouth_bass_bucket" -> new MobBucketItem(ModEntityTypes.LARGEMOUTH_BASS.get(), Fluids.WATER, SoundEvents.BUCKET_EMPTY_FISH, new Item.Properties().stacksTo(1));
            // slimefish uses its own bucket subclass but takes the same arguments as a plain water
            // mob bucket.
            case "slimefish_bucket" -> new SlimefishBucketItem(ModEntityTypes.SLIMEFISH.get(), Fluids.WATER, SoundEvents.BUCKET_EMPTY_FISH, new Item.Properties().stacksTo(1));
            // The dolphin bucket wraps the vanilla dolphin entity type rather than one of the
            // mod's types.
            case "dolphin_bucket" -> new MobBucketItem(EntityType.DOLPHIN, Fluids.WATER, SoundEvents.BUCKET_EMPTY_FISH, new Item.Properties().stacksTo(1));
            // Plain fluid bucket for molten purple water; craftRemainder leaves an empty vanilla
            // bucket behind when it is used in crafting.
            case "molten_purple_water_bucket" -> new BucketItem(ModFluids.MOLTEN_PURPLE_WATER.get(), new Item.Properties().craftRemainder(Items.BUCKET).stacksTo(1));
            // The five nautilus armor tiers differ by the integer argument, rising 4, 5, 7, 11, 19
            // from copper to netherite, and by their texture path in the pikafishing namespace.
            case "copper_nautilus_armor" -> new NautilusArmorItem(new Item.Properties().stacksTo(1), 4, ResourceLocation.fromNamespaceAndPath("pikafishing", "textures/entity/nautilus/nautilus_armor_copper.png"));
            case "iron_nautilus_armor" -> new NautilusArmorItem(new Item.Properties().stacksTo(1), 5, ResourceLocation.fromNamespaceAndPath("pikafishing", "textures/entity/nautilus/nautilus_armor_iron.png"));
            case "golden_nautilus_armor" -> new NautilusArmorItem(new Item.Properties().stacksTo(1), 7, ResourceLocation.fromNamespaceAndPath("pikafishing", "textures/entity/nautilus/nautilus_armor_gold.png"));
            case "diamond_nautilus_armor" -> new NautilusArmorItem(new Item.Properties().stacksTo(1), 11, ResourceLocation.fromNamespaceAndPath("pikafishing", "textures/entity/nautilus/nautilus_armor_diamond.png"));
            // Only the netherite tier adds fire resistance.
            case "netherite_nautilus_armor" -> new NautilusArmorItem(new Item.Properties().stacksTo(1).fireResistant(), 19, ResourceLocation.fromNamespaceAndPath("pikafishing", "textures/entity/nautilus/nautilus_armor_netherite.png"));
            case "phantom_bucket" -> new PhantomBucketItem(new Item.Properties());
            // Frog buckets are keyed by frog variant: the three vanilla keys are passed directly,
            // and the blue frog uses the resource key of the mod's deferred variant.
            case "cold_variant_frog_bucket" -> new FrogBucketItem(FrogVariant.COLD, new Item.Properties());
            case "frog_bucket" -> new FrogBucketItem(FrogVariant.TEMPERATE, new Item.Properties());
            case "warm_variant_frog_bucket" -> new FrogBucketItem(FrogVariant.WARM, new Item.Properties());
            case "blue_frog_bucket" -> new FrogBucketItem(ModFrogVariants.BLUE_FROG.getKey(), new Item.Properties());
            default -> null;
        };
    }

    /**
     * Looks up a registered item by its path in the pikafishing namespace, so it works only after
     * registration. The item registry is defaulted, so an unknown id returns air rather than null.
     */
    public static Item get(String id) {
        return BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("pikafishing", id));
    }

    /**
     * Builds the block item for a ModBlocks id, and singleStack limits the stack to one. The block
     * is found by the same path in the block registry, so item and block ids must match.
     */
    private static Item blockItem(String id, boolean singleStack) {
        // item_plaque_5 is the one plaque with its own item class; the other plaque ids take the
        // generic branch at the end.
        if (id.equals("item_plaque_5")) {
            return new ItemPlaque5BlockItem(ModBlocks.get(id), new Item.Properties());
        }
        if (id.equals("fish_crate")) {
            return new FishCrateItem(ModBlocks.get(id), new Item.Properties().stacksTo(1));
        }
        // Reads the block straight from the registry by name; this runs inside the item supplier,
        // after blocks have been registered.
        Block block = BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath("pikafishing", id));
        return new BlockItem(block, singleStack ? new Item.Properties().stacksTo(1) : new Item.Properties());
    }

    /**
     * Default properties adjusted by name: stack size 1 for the bucket, armor, chestplate and
     * boots suffixes and three exact ids, fire resistance for five exact ids, and Uncommon rarity
     * for the glass balls. The checks are independent, so void_storage_bag meets both the stack
     * limit and fire resistance.
     */
    private static Item.Properties properties(String id) {
        Item.Properties properties = new Item.Properties();
        // Suffix matching covers any id ending in _bucket, such as "koi_bucket", without listing
        // it.
        if (id.endsWith("_bucket")
                || id.endsWith("_armor")
                || id.endsWith("_chestplate")
                || id.endsWith("_boots")
                || id.equals("fishing_guide")
                || id.equals("storage_bag")
                || id.equals("void_storage_bag")) {
            properties.stacksTo(1);
        }
        // Fire resistance is granted by exact id only, so no other id gets it from this method.
        if (id.equals("void_storage_bag")
                || id.equals("netherite_nautilus_armor")
                || id.equals("bloodnight_fishing_rod")
                || id.equals("scepter_fishing_rod")
                || id.equals("amethyst_fishing_rod")) {
            properties.fireResistant();
        }
        if (id.equals("blue_glass_ball") || id.equals("red_glass_ball") || id.equals("green_glass_ball")) {
            properties.rarity(Rarity.UNCOMMON);
        }
        return properties;
    }
}
