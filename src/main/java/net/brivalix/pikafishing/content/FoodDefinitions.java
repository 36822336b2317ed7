/*
 * Holds a fixed table of food stats keyed by bare item path, such as "carp" rather than
 * "pikafishing:carp", and looks entries up by that key. Each Definition pairs nutrition and a
 * saturation modifier with a fish flag and one BadFoodTemplate. The whole-creature entries all
 * share nutrition 2, modifier 0.1 and fish=true. The processed items, from angleworm to
 * cooked_crab_meat, have fish=false, and their cooked forms give 4 nutrition with a modifier of
 * 0.6 or 0.8.
 */
package net.brivalix.pikafishing.content;

import java.util.Map;
import java.util.Objects;

public final class FoodDefinitions {
    /**
     * This is a compile-time constant, so classes that read it get the value inlined and must be
     * recompiled if it changes.
     */
    public static final int PREPARED_FOOD_USE_TICKS = 24;

    private FoodDefinitions() {
    }

    /**
     * A missing key makes requireNonNull throw NullPointerException with the id in its message, so
     * callers never receive null. Only bare paths match; a namespaced string like
     * "pikafishing:carp" is not a key and throws.
     */
    public static Definition get(String id) {
        return Objects.requireNonNull(ALL.get(id), "Unknown food: " + id);
    }

    /**
     * Map.ofEntries builds an unmodifiable map, and its iteration order is unspecified. A repeated
     * key throws IllegalArgumentException during class initialization, which leaves the whole
     * class unusable, so each new entry needs a fresh key.
     */
    public static final Map<String, Definition> ALL = Map.ofEntries(
            Map.entry("largemouth_bass", new Definition(2, 0.1F, true, BadFoodTemplate.NONE)),
            Map.entry("red_snapper", new Definition(2, 0.1F, true, BadFoodTemplate.NONE)),
            Map.entry("tuna", new Definition(2, 0.1F, true, BadFoodTemplate.NONE)),
            Map.entry("rainbow_trout", new Definition(2, 0.1F, true, BadFoodTemplate.NONE)),
            Map.entry("carp", new Definition(2, 0.1F, true, BadFoodTemplate.NONE)),
            Map.entry("koi", new Definition(2, 0.1F, true, BadFoodTemplate.NONE)),
            Map.entry("red_koi", new Definition(2, 0.1F, true, BadFoodTemplate.NONE)),
            Map.entry("gold_koi", new Definition(2, 0.1F, true, BadFoodTemplate.NONE)),
            Map.entry("eel", new Definition(2, 0.1F, true, BadFoodTemplate.NONE)),
            Map.entry("spark_eel", new Definition(2, 0.1F, true, BadFoodTemplate.NONE)),
            Map.entry("anglerfish", new Definition(2, 0.1F, true, BadFoodTemplate.NONE)),
            Map.entry("goldfish", new Definition(2, 0.1F, true, BadFoodTemplate.ROTTEN_FLESH)),
            Map.entry("flying_fish", new Definition(2, 0.1F, true, BadFoodTemplate.NONE)),
            Map.entry("black_flying_fish", new Definition(2, 0.1F, true, BadFoodTemplate.NONE)),
            Map.entry("manta_ray", new Definition(2, 0.1F, true, BadFoodTemplate.NONE)),
            Map.entry("rainbow_manta_ray", new Definition(2, 0.1F, true, BadFoodTemplate.NONE)),
            Map.entry("brown_mushfin", new Definition(2, 0.1F, true, BadFoodTemplate.NONE)),
            Map.entry("red_mushfin", new Definition(2, 0.1F, true, BadFoodTemplate.SPIDER_EYE)),
            Map.entry("slimefish", new Definition(2, 0.1F, true, BadFoodTemplate.ROTTEN_FLESH)),
            Map.entry("magmafish", new Definition(2, 0.1F, true, BadFoodTemplate.ROTTEN_FLESH)),
            Map.entry("red_lionfish", new Definition(2, 0.1F, true, BadFoodTemplate.SPIDER_EYE)),
            Map.entry("black_lionfish", new Definition(2, 0.1F, true, BadFoodTemplate.SPIDER_EYE)),
            Map.entry("silver_chimaera", new Definition(2, 0.1F, true, BadFoodTemplate.ROTTEN_FLESH)),
            Map.entry("black_silver_chimaera", new Definition(2, 0.1F, true, BadFoodTemplate.ROTTEN_FLESH)),
            Map.entry("oarfish", new Definition(2, 0.1F, true, BadFoodTemplate.ROTTEN_FLESH)),
            Map.entry("red_oarfish", new Definition(2, 0.1F, true, BadFoodTemplate.ROTTEN_FLESH)),
            Map.entry("silver_arowana", new Definition(2, 0.1F, true, BadFoodTemplate.NONE)),
            Map.entry("gold_arowana", new Definition(2, 0.1F, true, BadFoodTemplate.NONE)),
            Map.entry("red_arowana", new Definition(2, 0.1F, true, BadFoodTemplate.NONE)),
            Map.entry("blue_guppy", new Definition(2, 0.1F, true, BadFoodTemplate.NONE)),
            Map.entry("orange_guppy", new Definition(2, 0.1F, true, BadFoodTemplate.NONE)),
            Map.entry("neon_tetra", new Definition(2, 0.1F, true, BadFoodTemplate.NONE)),
            Map.entry("angelfish", new Definition(2, 0.1F, true, BadFoodTemplate.NONE)),
            Map.entry("orange_seahorse", new Definition(2, 0.1F, true, BadFoodTemplate.NONE)),
            Map.entry("pink_seahorse", new Definition(2, 0.1F, true, BadFoodTemplate.NONE)),
            Map.entry("crab", new Definition(2, 0.1F, true, BadFoodTemplate.RAW_CHICKEN)),
            Map.entry("crayfish", new Definition(2, 0.1F, true, BadFoodTemplate.RAW_CHICKEN)),
            Map.entry("sand_crab", new Definition(2, 0.1F, true, BadFoodTemplate.RAW_CHICKEN)),
            Map.entry("hermit_crab", new Definition(2, 0.1F, true, BadFoodTemplate.RAW_CHICKEN)),
            Map.entry("rock_lobster", new Definition(2, 0.1F, true, BadFoodTemplate.RAW_CHICKEN)),
            Map.entry("brine_shrimp", new Definition(2, 0.1F, true, BadFoodTemplate.NONE)),
            Map.entry("krill", new Definition(2, 0.1F, true, BadFoodTemplate.NONE)),
            Map.entry("killifish", new Definition(2, 0.1F, true, BadFoodTemplate.NONE)),
            Map.entry("mussel", new Definition(2, 0.1F, true, BadFoodTemplate.NONE)),
            Map.entry("oyster", new Definition(2, 0.1F, true, BadFoodTemplate.NONE)),
            Map.entry("sea_cucumber", new Definition(2, 0.1F, true, BadFoodTemplate.NONE)),
            Map.entry("sea_slug", new Definition(2, 0.1F, true, BadFoodTemplate.SPIDER_EYE)),
            Map.entry("sea_angel", new Definition(2, 0.1F, true, BadFoodTemplate.NONE)),
            Map.entry("man_o_war", new Definition(2, 0.1F, true, BadFoodTemplate.PUFFERFISH)),
            Map.entry("squid", new Definition(2, 0.1F, true, BadFoodTemplate.NONE)),
            Map.entry("glow_squid", new Definition(2, 0.1F, true, BadFoodTemplate.NONE)),
            Map.entry("guardian", new Definition(2, 0.1F, true, BadFoodTemplate.NONE)),
            Map.entry("elder_guardian", new Definition(2, 0.1F, true, BadFoodTemplate.NONE)),
            Map.entry("phantom", new Definition(2, 0.1F, true, BadFoodTemplate.NONE)),
            Map.entry("lucy_axolotl", new Definition(2, 0.1F, true, BadFoodTemplate.NONE)),
            Map.entry("wild_axolotl", new Definition(2, 0.1F, true, BadFoodTemplate.NONE)),
            Map.entry("gold_axolotl", new Definition(2, 0.1F, true, BadFoodTemplate.NONE)),
            Map.entry("cyan_axolotl", new Definition(2, 0.1F, true, BadFoodTemplate.NONE)),
            Map.entry("blue_axolotl", new Definition(2, 0.1F, true, BadFoodTemplate.NONE)),
            Map.entry("nautilus", new Definition(2, 0.1F, true, BadFoodTemplate.NONE)),
            Map.entry("zombie_nautilus", new Definition(2, 0.1F, true, BadFoodTemplate.NONE)),
            Map.entry("coral_zombie_nautilus", new Definition(2, 0.1F, true, BadFoodTemplate.NONE)),
            Map.entry("ender_dragon", new Definition(2, 0.1F, true, BadFoodTemplate.NONE)),
            Map.entry("cold_variant_frog", new Definition(2, 0.1F, true, BadFoodTemplate.NONE)),
            Map.entry("frog", new Definition(2, 0.1F, true, BadFoodTemplate.NONE)),
            Map.entry("warm_variant_frog", new Definition(2, 0.1F, true, BadFoodTemplate.NONE)),
            Map.entry("blue_frog", new Definition(2, 0.1F, true, BadFoodTemplate.NONE)),
            Map.entry("tadpole", new Definition(2, 0.1F, true, BadFoodTemplate.NONE)),
            Map.entry("turtle", new Definition(2, 0.1F, true, BadFoodTemplate.NONE)),
            Map.entry("dolphin", new Definition(2, 0.1F, true, BadFoodTemplate.NONE)),
            Map.entry("angleworm", new Definition(1, 0.1F, false, BadFoodTemplate.NONE)),
            Map.entry("raw_fish_fillet", new Definition(2, 0.1F, false, BadFoodTemplate.NONE)),
            Map.entry("cooked_fish_fillet", new Definition(4, 0.6F, false, BadFoodTemplate.NONE)),
            Map.entry("raw_crustacean_tail", new Definition(2, 0.1F, false, BadFoodTemplate.NONE)),
            Map.entry("cooked_crustacean_tail", new Definition(4, 0.8F, false, BadFoodTemplate.NONE)),
            Map.entry("raw_tentacle", new Definition(2, 0.1F, false, BadFoodTemplate.NONE)),
            Map.entry("cooked_tentacle", new Definition(4, 0.6F, false, BadFoodTemplate.NONE)),
            Map.entry("raw_crab_meat", new Definition(2, 0.1F, false, BadFoodTemplate.NONE)),
            Map.entry("cooked_crab_meat", new Definition(4, 0.8F, false, BadFoodTemplate.NONE))
    );
    /**
     * Every Definition names exactly one constant here: NONE for most creatures, ROTTEN_FLESH for
     * goldfish, slimefish and oarfish, RAW_CHICKEN for the crabs and lobster, SPIDER_EYE for the
     * lionfish and sea slug, and PUFFERFISH for man_o_war.
     */
    public enum BadFoodTemplate { NONE, RAW_CHICKEN, ROTTEN_FLESH, POISONOUS_POTATO, SPIDER_EYE, PUFFERFISH }
    /**
     * No compact constructor checks these values, so a negative nutrition or a null badFood is
     * stored as given.
     */
    public record Definition(int nutrition, float saturationModifier, boolean fish, BadFoodTemplate badFood) {}
}
