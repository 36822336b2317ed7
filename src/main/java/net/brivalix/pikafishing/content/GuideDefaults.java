/*
 * Supplies two ordered, unmodifiable lists of namespaced id strings and has no behaviour of its
 * own. List.of keeps the listed order, rejects null elements, and throws
 * UnsupportedOperationException on any attempt to add or remove. Nothing here resolves or
 * validates the ids, so a typo only shows up wherever the strings are later looked up.
 */
package net.brivalix.pikafishing.content;

import java.util.List;

public final class GuideDefaults {
    private GuideDefaults() {}

    /**
     * The list mixes ids from the minecraft and pikafishing namespaces. Most pikafishing paths
     * match FoodDefinitions keys once the namespace is dropped, but blue_starfish, pink_starfish,
     * sea_anemone and blue_sea_anemone have no entry there, so FoodDefinitions.get on them would
     * throw. List.of accepts duplicates, so repeats must be caught by hand.
     */
    public static final List<String> GUIDE_FISH = List.of(
            "minecraft:cod",
            "minecraft:salmon",
            "minecraft:tropical_fish",
            "minecraft:pufferfish",
            "pikafishing:squid",
            "pikafishing:glow_squid",
            "pikafishing:guardian",
            "pikafishing:elder_guardian",
            "pikafishing:phantom",
            "pikafishing:lucy_axolotl",
            "pikafishing:wild_axolotl",
            "pikafishing:gold_axolotl",
            "pikafishing:cyan_axolotl",
            "pikafishing:blue_axolotl",
            "pikafishing:nautilus",
            "pikafishing:zombie_nautilus",
            "pikafishing:coral_zombie_nautilus",
            "pikafishing:ender_dragon",
            "pikafishing:cold_variant_frog",
            "pikafishing:frog",
            "pikafishing:warm_variant_frog",
            "pikafishing:blue_frog",
            "pikafishing:tadpole",
            "pikafishing:turtle",
            "pikafishing:dolphin",
            "pikafishing:largemouth_bass",
            "pikafishing:red_snapper",
            "pikafishing:tuna",
            "pikafishing:rainbow_trout",
            "pikafishing:carp",
            "pikafishing:koi",
            "pikafishing:red_koi",
            "pikafishing:gold_koi",
            "pikafishing:flying_fish",
            "pikafishing:black_flying_fish",
            "pikafishing:blue_guppy",
            "pikafishing:orange_guppy",
            "pikafishing:red_lionfish",
            "pikafishing:black_lionfish",
            "pikafishing:goldfish",
            "pikafishing:neon_tetra",
            "pikafishing:killifish",
            "pikafishing:angelfish",
            "pikafishing:slimefish",
            "pikafishing:magmafish",
            "pikafishing:orange_seahorse",
            "pikafishing:pink_seahorse",
            "pikafishing:brown_mushfin",
            "pikafishing:red_mushfin",
            "pikafishing:anglerfish",
            "pikafishing:silver_chimaera",
            "pikafishing:black_silver_chimaera",
            "pikafishing:eel",
            "pikafishing:spark_eel",
            "pikafishing:silver_arowana",
            "pikafishing:gold_arowana",
            "pikafishing:red_arowana",
            "pikafishing:oarfish",
            "pikafishing:red_oarfish",
            "pikafishing:manta_ray",
            "pikafishing:rainbow_manta_ray",
            "pikafishing:crayfish",
            "pikafishing:brine_shrimp",
            "pikafishing:krill",
            "pikafishing:crab",
            "pikafishing:sand_crab",
            "pikafishing:hermit_crab",
            "pikafishing:rock_lobster",
            "pikafishing:mussel",
            "pikafishing:oyster",
            "pikafishing:sea_cucumber",
            "pikafishing:sea_slug",
            "pikafishing:sea_angel",
            "pikafishing:man_o_war",
            "pikafishing:blue_starfish",
            "pikafishing:pink_starfish",
            "pikafishing:sea_anemone",
            "pikafishing:blue_sea_anemone"
    );

    /**
     * Five ids in the same pikafishing namespace form; they are plain strings, and nothing here
     * checks that they exist.
     */
    public static final List<String> GUIDE_TAG_CATEGORIES = List.of(
            "pikafishing:river_fishes",
            "pikafishing:ocean_fishes",
            "pikafishing:cephalopods",
            "pikafishing:echinoderms",
            "pikafishing:cnidarians"
    );
}
