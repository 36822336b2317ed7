/*
 * Holds the fixed, ordered contents of one creative-mode tab as plain string data: a tab id, a
 * title key, an icon item id and a list of entries. Each entry pairs a namespaced item id with a
 * Variant, and three private factories build those entries while ENTRIES is being initialized.
 * List.of keeps insertion order, so anything that iterates ENTRIES sees the entries in the order
 * they are written. Chest items appear twice, once as NORMAL and once as LOCKED_CHEST, so an item
 * id alone does not identify an entry. No registry or game type is referenced here; every id stays
 * a string for whatever code resolves it.
 */
package net.brivalix.pikafishing.content;

import java.util.List;

/**
 * Authoritative list for the single Pika Fishing creative tab.
 */
public final class CreativeTabDefinition {
    /**
     * Bare id with no namespace part, unlike every item id in ENTRIES, which is written in the
     * namespace:path form.
     */
    public static final String ID = "pika_fishing";
    /**
     * A dotted key string rather than display text; its last segment repeats ID, so renaming the
     * tab means keeping both constants in step.
     */
    public static final String TITLE_KEY = "item_group.pikafishing.pika_fishing";
    /**
     * Full namespaced id of the icon item; it matches the second entry of ENTRIES, so the icon
     * names an item the tab itself lists, and editing one string without the other would break
     * that match.
     */
    public static final String ICON_ID = "pikafishing:bamboo_shoot_fishing_rod";

    /**
     * Separates entries that share an item id: in ENTRIES, NORMAL comes only from item(),
     * LOCKED_CHEST only from locked() and GIANT only from giant(), so the variant shows which
     * factory built each entry.
     */
    public enum Variant { NORMAL, LOCKED_CHEST, GIANT }

    /**
     * Immutable pair of a namespaced item id and its Variant; the record checks neither component
     * for null or form, and its generated equals compares both, so the NORMAL and LOCKED_CHEST
     * entries for one chest are unequal even though their itemId values match.
     */
    public record Entry(String itemId, Variant variant) {}

    /**
     * Ordered, unmodifiable list built once during class initialization; List.of throws
     * NullPointerException on a null element, and later add or set calls fail with
     * UnsupportedOperationException. Ids given to item() are already namespaced, while locked()
     * and giant() take a bare path, so locked("chest_gold") yields Entry("pikafishing:chest_gold",
     * LOCKED_CHEST) right after the NORMAL entry with that id. Each of the twelve chest kinds is
     * listed as such a NORMAL-then-LOCKED_CHEST pair, while overflow_fish_crate appears only as a
     * GIANT entry with no NORMAL twin. The "minecraft:" entries are the only ids outside the mod's
     * namespace.
     */
    public static final List<Entry> ENTRIES = List.of(
            // Principal tools
            item("pikafishing:fishing_guide"), item("pikafishing:bamboo_shoot_fishing_rod"),
            item("pikafishing:iron_fishing_rod"), item("pikafishing:fiberglass_fishing_rod"),
            item("pikafishing:peachpink_fishing_rod"), item("pikafishing:fishcake_fishing_rod"),
            item("pikafishing:bearspaw_fishing_rod"), item("pikafishing:bloodnight_fishing_rod"),
            item("pikafishing:scepter_fishing_rod"), item("pikafishing:amethyst_fishing_rod"),
            item("pikafishing:kukri"), item("pikafishing:magic_conch_shell"), item("pikafishing:nether_makeup_mirror"),
            item("pikafishing:large_hook"), item("pikafishing:giant_hook"), item("pikafishing:cryogenic_fish_hook"),
            item("pikafishing:solarflare_ring"), item("pikafishing:voidshift_ring"), item("pikafishing:dreamcatcher"),
            item("pikafishing:lapis_pendant"), item("pikafishing:love_omamori"), item("pikafishing:sakura_wind_chime"),
            item("pikafishing:mani_khorlo"), item("pikafishing:magnet"), item("pikafishing:gold_magnet"),
            item("pikafishing:steel_line"), item("pikafishing:polymer_composite_line"), item("pikafishing:detection_reel"),
            item("pikafishing:precision_sensor_reel"), item("pikafishing:probe_lure"), item("pikafishing:high_traction_bobber"),
            item("pikafishing:micro_pulse_bobber"), item("pikafishing:dzi_bead_bobber"),
            item("pikafishing:curvature_attraction_hook"), item("pikafishing:cod_uncanny_valley_hook"),
            item("pikafishing:one_shot_ender_hook"), item("pikafishing:four_leaf_clover_pendant"),
            item("pikafishing:braves_fishstealer"), item("pikafishing:blue_glass_ball"),
            item("pikafishing:red_glass_ball"), item("pikafishing:green_glass_ball"),
            item("pikafishing:angleworm"), item("pikafishing:crude_bait"), item("pikafishing:refined_bait"),
            item("pikafishing:special_bait"), item("pikafishing:lycra_fiber_coating"), item("pikafishing:krabby_patty"),
            item("pikafishing:kelp_shake"), item("pikafishing:krabby_patty_and_kelp_shake"),
            item("pikafishing:chumstick"), item("pikafishing:molten_purple_water_bucket"),
            item("pikafishing:copper_nautilus_armor"), item("pikafishing:iron_nautilus_armor"),
            item("pikafishing:golden_nautilus_armor"), item("pikafishing:diamond_nautilus_armor"),
            item("pikafishing:netherite_nautilus_armor"), item("pikafishing:shell_shield_chestplate"),
            item("pikafishing:shell_shield_boots"),
            // Plaque, blocks, loot, currency, containers
            item("pikafishing:item_plaque"), item("pikafishing:item_plaque_1"), item("pikafishing:item_plaque_2"),
            item("pikafishing:item_plaque_3"), item("pikafishing:item_plaque_4"), item("pikafishing:item_plaque_5"),
            item("pikafishing:radar_station"), item("pikafishing:specimen_crafting_table"),
            item("pikafishing:trading_table"),
            item("pikafishing:chest_normal"), locked("chest_normal"), item("pikafishing:chest_gold"), locked("chest_gold"),
            item("pikafishing:chest_nether"), locked("chest_nether"), item("pikafishing:chest_sea"), locked("chest_sea"),
            item("pikafishing:chest_heart"), locked("chest_heart"), item("pikafishing:chest_end"), locked("chest_end"),
            item("pikafishing:chest_cave"), locked("chest_cave"), item("pikafishing:chest_ice"), locked("chest_ice"),
            item("pikafishing:chest_sky"), locked("chest_sky"), item("pikafishing:chest_jungle"), locked("chest_jungle"),
            item("pikafishing:chest_mountain"), locked("chest_mountain"), item("pikafishing:chest_desert"), locked("chest_desert"),
            item("pikafishing:indigo_froglight"), item("pikafishing:silver_coin"), item("pikafishing:gold_coin"),
            item("pikafishing:storage_bag"), item("pikafishing:void_storage_bag"), item("pikafishing:fish_crate"),
            item("pikafishing:full_fish_crate"), giant("overflow_fish_crate"),
            // Vanilla fish and buckets
            item("minecraft:cod"), item("minecraft:cod_bucket"), item("minecraft:salmon"), item("minecraft:salmon_bucket"),
            item("minecraft:tropical_fish"), item("minecraft:tropical_fish_bucket"), item("minecraft:pufferfish"),
            item("minecraft:pufferfish_bucket"),
            // Mobs and buckets
            item("pikafishing:squid"), item("pikafishing:glow_squid"), item("pikafishing:guardian"),
            item("pikafishing:elder_guardian"), item("pikafishing:phantom"), item("pikafishing:phantom_bucket"),
            item("pikafishing:lucy_axolotl"), item("pikafishing:wild_axolotl"), item("pikafishing:gold_axolotl"),
            item("pikafishing:cyan_axolotl"), item("pikafishing:blue_axolotl"), item("pikafishing:nautilus"),
            item("pikafishing:zombie_nautilus"), item("pikafishing:coral_zombie_nautilus"), item("pikafishing:ender_dragon"),
            item("pikafishing:cold_variant_frog"), item("pikafishing:cold_variant_frog_bucket"), item("pikafishing:frog"),
            item("pikafishing:frog_bucket"), item("pikafishing:warm_variant_frog"), item("pikafishing:warm_variant_frog_bucket"),
            item("pikafishing:blue_frog"), item("pikafishing:blue_frog_bucket"), item("pikafishing:tadpole"),
            item("pikafishing:turtle"), item("pikafishing:dolphin"), item("pikafishing:dolphin_bucket"),
            item("pikafishing:largemouth_bass"), item("pikafishing:largemouth_bass_bucket"), item("pikafishing:red_snapper"),
            item("pikafishing:red_snapper_bucket"), item("pikafishing:tuna"), item("pikafishing:tuna_bucket"),
            item("pikafishing:rainbow_trout"), item("pikafishing:rainbow_trout_bucket"), item("pikafishing:carp"),
            item("pikafishing:carp_bucket"), item("pikafishing:koi"), item("pikafishing:koi_bucket"),
            item("pikafishing:red_koi"), item("pikafishing:red_koi_bucket"), item("pikafishing:gold_koi"),
            item("pikafishing:gold_koi_bucket"), item("pikafishing:flying_fish"), item("pikafishing:flying_fish_bucket"),
            item("pikafishing:black_flying_fish"), item("pikafishing:black_flying_fish_bucket"), item("pikafishing:blue_guppy"),
            item("pikafishing:blue_guppy_bucket"), item("pikafishing:orange_guppy"), item("pikafishing:orange_guppy_bucket"),
            item("pikafishing:red_lionfish"), item("pikafishing:red_lionfish_bucket"), item("pikafishing:black_lionfish"),
            item("pikafishing:black_lionfish_bucket"), item("pikafishing:goldfish"), item("pikafishing:goldfish_bucket"),
            item("pikafishing:neon_tetra"), item("pikafishing:neon_tetra_bucket"), item("pikafishing:killifish"),
            item("pikafishing:killifish_bucket"), item("pikafishing:angelfish"), item("pikafishing:angelfish_bucket"),
            item("pikafishing:slimefish"), item("pikafishing:slimefish_bucket"), item("pikafishing:magmafish"),
            item("pikafishing:magmafish_bucket"), item("pikafishing:orange_seahorse"), item("pikafishing:orange_seahorse_bucket"),
            item("pikafishing:pink_seahorse"), item("pikafishing:pink_seahorse_bucket"),
            item("pikafishing:brown_mushfin"), item("pikafishing:brown_mushfin_bucket"),
            item("pikafishing:red_mushfin"), item("pikafishing:red_mushfin_bucket"), item("pikafishing:anglerfish"),
            item("pikafishing:anglerfish_bucket"), item("pikafishing:silver_chimaera"), item("pikafishing:silver_chimaera_bucket"),
            item("pikafishing:black_silver_chimaera"), item("pikafishing:black_silver_chimaera_bucket"),
            item("pikafishing:eel"), item("pikafishing:eel_bucket"), item("pikafishing:spark_eel"), item("pikafishing:spark_eel_bucket"),
            item("pikafishing:silver_arowana"), item("pikafishing:silver_arowana_bucket"), item("pikafishing:gold_arowana"),
            item("pikafishing:gold_arowana_bucket"), item("pikafishing:red_arowana"), item("pikafishing:red_arowana_bucket"),
            item("pikafishing:oarfish"), item("pikafishing:oarfish_bucket"), item("pikafishing:red_oarfish"),
            item("pikafishing:red_oarfish_bucket"), item("pikafishing:manta_ray"), item("pikafishing:manta_ray_bucket"),
            item("pikafishing:rainbow_manta_ray"), item("pikafishing:rainbow_manta_ray_bucket"),
            item("pikafishing:crayfish"), item("pikafishing:crayfish_bucket"), item("pikafishing:brine_shrimp"),
            item("pikafishing:brine_shrimp_bucket"), item("pikafishing:krill"), item("pikafishing:krill_bucket"),
            item("pikafishing:crab"), item("pikafishing:crab_bucket"), item("pikafishing:sand_crab"), item("pikafishing:sand_crab_bucket"),
            item("pikafishing:hermit_crab"), item("pikafishing:hermit_crab_bucket"), item("pikafishing:rock_lobster"),
            item("pikafishing:rock_lobster_bucket"),
            // Marine items, materials, food, sponge
            item("pikafishing:mussel"), item("pikafishing:oyster"),
            item("pikafishing:sea_cucumber"), item("pikafishing:sea_cucumber_bucket"), item("pikafishing:sea_slug"),
            item("pikafishing:sea_slug_bucket"), item("pikafishing:sea_angel"), item("pikafishing:sea_angel_bucket"),
            item("pikafishing:man_o_war"), item("pikafishing:man_o_war_bucket"), item("pikafishing:blue_starfish"),
            item("pikafishing:blue_starfish_bucket"), item("pikafishing:pink_starfish"), item("pikafishing:pink_starfish_bucket"),
            item("pikafishing:sea_anemone"), item("pikafishing:blue_sea_anemone"),
            item("pikafishing:raw_fish_fillet"), item("pikafishing:cooked_fish_fillet"),
            item("pikafishing:raw_crustacean_tail"), item("pikafishing:cooked_crustacean_tail"),
            item("pikafishing:raw_tentacle"), item("pikafishing:cooked_tentacle"),
            item("pikafishing:raw_crab_meat"), item("pikafishing:cooked_crab_meat"),
            item("pikafishing:tube_sponge"),
            // Spawn eggs
            item("pikafishing:largemouth_bass_spawn_egg"), item("pikafishing:red_snapper_spawn_egg"),
            item("pikafishing:crayfish_spawn_egg"), item("pikafishing:brine_shrimp_spawn_egg"),
            item("pikafishing:krill_spawn_egg"), item("pikafishing:crab_spawn_egg"),
            item("pikafishing:sand_crab_spawn_egg"), item("pikafishing:hermit_crab_spawn_egg"),
            item("pikafishing:rock_lobster_spawn_egg"), item("pikafishing:sea_cucumber_spawn_egg"),
            item("pikafishing:sea_slug_spawn_egg"), item("pikafishing:sea_angel_spawn_egg"),
            item("pikafishing:man_o_war_spawn_egg"), item("pikafishing:blue_starfish_spawn_egg"),
            item("pikafishing:pink_starfish_spawn_egg"), item("pikafishing:anglerfish_spawn_egg"),
            item("pikafishing:neon_tetra_spawn_egg"), item("pikafishing:killifish_spawn_egg"),
            item("pikafishing:angelfish_spawn_egg"), item("pikafishing:silver_arowana_spawn_egg"),
            item("pikafishing:gold_arowana_spawn_egg"), item("pikafishing:red_arowana_spawn_egg"),
            item("pikafishing:slimefish_spawn_egg"), item("pikafishing:magmafish_spawn_egg"),
            item("pikafishing:manta_ray_spawn_egg"), item("pikafishing:rainbow_manta_ray_spawn_egg"),
            item("pikafishing:flying_fish_spawn_egg"), item("pikafishing:black_flying_fish_spawn_egg"),
            item("pikafishing:oarfish_spawn_egg"), item("pikafishing:red_oarfish_spawn_egg"),
            item("pikafishing:eel_spawn_egg"), item("pikafishing:spark_eel_spawn_egg"),
            item("pikafishing:silver_chimaera_spawn_egg"), item("pikafishing:black_silver_chimaera_spawn_egg"),
            item("pikafishing:red_lionfish_spawn_egg"), item("pikafishing:black_lionfish_spawn_egg"),
            item("pikafishing:orange_seahorse_spawn_egg"), item("pikafishing:pink_seahorse_spawn_egg"),
            item("pikafishing:blue_guppy_spawn_egg"), item("pikafishing:orange_guppy_spawn_egg"),
            item("pikafishing:brown_mushfin_spawn_egg"), item("pikafishing:goldfish_spawn_egg"),
            item("pikafishing:red_mushfin_spawn_egg"), item("pikafishing:tuna_spawn_egg"),
            item("pikafishing:rainbow_trout_spawn_egg"), item("pikafishing:carp_spawn_egg"),
            item("pikafishing:koi_spawn_egg"), item("pikafishing:red_koi_spawn_egg"),
            item("pikafishing:gold_koi_spawn_egg"), item("pikafishing:nautilus_spawn_egg"),
            item("pikafishing:zombie_nautilus_spawn_egg")
    );

    /**
     * Private constructor keeps the class a pure holder of static data, so no instance of it can
     * be created.
     */
    private CreativeTabDefinition() {}
    /**
     * Wraps the id unchanged, so the caller must pass the full namespace:path form; for example
     * item("minecraft:cod") gives Entry("minecraft:cod", NORMAL).
     */
    private static Entry item(String id) { return new Entry(id, Variant.NORMAL); }
    /**
     * Takes only the path and prepends the mod namespace, so passing an id that already has a
     * namespace would produce a doubled prefix such as "pikafishing:pikafishing:chest_gold".
     */
    private static Entry locked(String id) { return new Entry("pikafishing:" + id, Variant.LOCKED_CHEST); }
    /**
     * Same path-only contract as locked(), but the entry is tagged GIANT;
     * giant("overflow_fish_crate") becomes Entry("pikafishing:overflow_fish_crate", GIANT).
     */
    private static Entry giant(String id) { return new Entry("pikafishing:" + id, Variant.GIANT); }
}
