/*
 * Builds a Cloth Config screen that edits the mod's common settings on the client. provideScreen
 * reads each setting's current and default value once, when the screen is created, and groups the
 * entries into translated categories. Each entry receives the setting's set method as its save
 * consumer. On save, the saving runnable then persists and applies the common config. All of the
 * private add helpers follow one pattern: a label derived from the entry key, the shared tooltip,
 * a default used for the reset control, bounds for numeric fields, and the setter.
 */
package net.brivalix.pikafishing.config.client;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.brivalix.pikafishing.config.FishCrateConfig;
import net.brivalix.pikafishing.config.FishWeightConfig;
import net.brivalix.pikafishing.config.PikafishingConfig;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Marked client-only because it builds a Screen, which exists only on the client distribution.
 */
@OnlyIn(Dist.CLIENT)
public final class PikafishingConfigScreenProvider {
    private PikafishingConfigScreenProvider() {
    }

    /**
     * parent is the screen returned to when this one closes. Values are snapshotted here, so
     * changes made elsewhere after the screen opens are not reflected until it is rebuilt.
     */
    public static Screen provideScreen(Screen parent) {
        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(Component.translatable("config.pikafishing.title"))
                .setSavingRunnable(PikafishingConfigScreenProvider::saveAndApply);
        ConfigEntryBuilder entries = builder.entryBuilder();

        ConfigCategory general = builder.getOrCreateCategory(Component.translatable("config.pikafishing.category.general"));
        addBoolean(general, entries, "minigame_enabled", PikafishingConfig.MINIGAME_ENABLED.get(), PikafishingConfig.MINIGAME_ENABLED.getDefault(), PikafishingConfig.MINIGAME_ENABLED::set);
        addBoolean(general, entries, "lite_mode", PikafishingConfig.LITE_MODE.get(), PikafishingConfig.LITE_MODE.getDefault(), PikafishingConfig.LITE_MODE::set);
        addString(general, entries, "villager_trade_silver_currency", PikafishingConfig.VILLAGER_TRADE_SILVER_CURRENCY.get(), PikafishingConfig.VILLAGER_TRADE_SILVER_CURRENCY.getDefault(), PikafishingConfig.VILLAGER_TRADE_SILVER_CURRENCY::set);
        addString(general, entries, "villager_trade_gold_currency", PikafishingConfig.VILLAGER_TRADE_GOLD_CURRENCY.get(), PikafishingConfig.VILLAGER_TRADE_GOLD_CURRENCY.getDefault(), PikafishingConfig.VILLAGER_TRADE_GOLD_CURRENCY::set);
        // The transition time is bounded to 0 through 10 seconds in the editor.
        addDouble(general, entries, "strong_winds_transition_seconds", PikafishingConfig.STRONG_WINDS_TRANSITION_SECONDS.get(), PikafishingConfig.STRONG_WINDS_TRANSITION_SECONDS.getDefault(), 0.0D, 10.0D, PikafishingConfig.STRONG_WINDS_TRANSITION_SECONDS::set);

        ConfigCategory nautilus = builder.getOrCreateCategory(Component.translatable("config.pikafishing.category.nautilus"));
        addBoolean(nautilus, entries, "nautilus_enabled", PikafishingConfig.NAUTILUS_ENABLED.get(), PikafishingConfig.NAUTILUS_ENABLED.getDefault(), PikafishingConfig.NAUTILUS_ENABLED::set);
        addBoolean(nautilus, entries, "nautilus_natural_spawns", PikafishingConfig.NAUTILUS_NATURAL_SPAWNS.get(), PikafishingConfig.NAUTILUS_NATURAL_SPAWNS.getDefault(), PikafishingConfig.NAUTILUS_NATURAL_SPAWNS::set);

        ConfigCategory guide = builder.getOrCreateCategory(Component.translatable("config.pikafishing.category.guide"));
        addBoolean(guide, entries, "guide_require_personal_catch", PikafishingConfig.GUIDE_REQUIRE_PERSONAL_CATCH.get(), PikafishingConfig.GUIDE_REQUIRE_PERSONAL_CATCH.getDefault(), PikafishingConfig.GUIDE_REQUIRE_PERSONAL_CATCH::set);
        // The timeout field accepts 0 through 600 seconds.
        addInt(guide, entries, "guide_data_analysis_timeout_seconds", PikafishingConfig.GUIDE_DATA_ANALYSIS_TIMEOUT_SECONDS.get(), PikafishingConfig.GUIDE_DATA_ANALYSIS_TIMEOUT_SECONDS.getDefault(), 0, 600, PikafishingConfig.GUIDE_DATA_ANALYSIS_TIMEOUT_SECONDS::set);
        addStringList(guide, entries, "guide_fish", PikafishingConfig.GUIDE_FISH.get(), PikafishingConfig.GUIDE_FISH.getDefault(), PikafishingConfig.GUIDE_FISH::set);
        addStringList(guide, entries, "guide_tag_categories", PikafishingConfig.GUIDE_TAG_CATEGORIES.get(), PikafishingConfig.GUIDE_TAG_CATEGORIES.getDefault(), PikafishingConfig.GUIDE_TAG_CATEGORIES::set);

        ConfigCategory bait = builder.getOrCreateCategory(Component.translatable("config.pikafishing.category.bait"));
        // All chance fields in this category and the next are probabilities, bounded to 0.0
        // through 1.0.
        addDouble(bait, entries, "bait_consume_chance_large", PikafishingConfig.BAIT_CONSUME_CHANCE_LARGE.get(), PikafishingConfig.BAIT_CONSUME_CHANCE_LARGE.getDefault(), 0.0D, 1.0D, PikafishingConfig.BAIT_CONSUME_CHANCE_LARGE::set);
        addDouble(bait, entries, "bait_consume_chance_medium", PikafishingConfig.BAIT_CONSUME_CHANCE_MEDIUM.get(), PikafishingConfig.BAIT_CONSUME_CHANCE_MEDIUM.getDefault(), 0.0D, 1.0D, PikafishingConfig.BAIT_CONSUME_CHANCE_MEDIUM::set);
        // The entry key "bait_consume_chance_other" drives the label, so it stays as written even
        // though the setting field is named differently.
        addDouble(bait, entries, "bait_consume_chance_other", PikafishingConfig.BAIT_CONSUME_CHANCE_OTHER_FISH.get(), PikafishingConfig.BAIT_CONSUME_CHANCE_OTHER_FISH.getDefault(), 0.0D, 1.0D, PikafishingConfig.BAIT_CONSUME_CHANCE_OTHER_FISH::set);

        ConfigCategory hoeDigging = builder.getOrCreateCategory(Component.translatable("config.pikafishing.category.hoe_digging"));
        addDouble(hoeDigging, entries, "hoe_dig_angleworm_chance", PikafishingConfig.HOE_DIG_ANGLEWORM_CHANCE.get(), PikafishingConfig.HOE_DIG_ANGLEWORM_CHANCE.getDefault(), 0.0D, 1.0D, PikafishingConfig.HOE_DIG_ANGLEWORM_CHANCE::set);
        addDouble(hoeDigging, entries, "hoe_dig_angleworm_double_chance", PikafishingConfig.HOE_DIG_ANGLEWORM_DOUBLE_CHANCE.get(), PikafishingConfig.HOE_DIG_ANGLEWORM_DOUBLE_CHANCE.getDefault(), 0.0D, 1.0D, PikafishingConfig.HOE_DIG_ANGLEWORM_DOUBLE_CHANCE::set);
        addDouble(hoeDigging, entries, "hoe_dig_netherite_angleworm_chance", PikafishingConfig.HOE_DIG_NETHERITE_ANGLEWORM_CHANCE.get(), PikafishingConfig.HOE_DIG_NETHERITE_ANGLEWORM_CHANCE.getDefault(), 0.0D, 1.0D, PikafishingConfig.HOE_DIG_NETHERITE_ANGLEWORM_CHANCE::set);
        addDouble(hoeDigging, entries, "hoe_dig_netherite_angleworm_double_chance", PikafishingConfig.HOE_DIG_NETHERITE_ANGLEWORM_DOUBLE_CHANCE.get(), PikafishingConfig.HOE_DIG_NETHERITE_ANGLEWORM_DOUBLE_CHANCE.getDefault(), 0.0D, 1.0D, PikafishingConfig.HOE_DIG_NETHERITE_ANGLEWORM_DOUBLE_CHANCE::set);

        ConfigCategory weights = builder.getOrCreateCategory(Component.translatable("config.pikafishing.category.weight"));
        // Adds four fields per size class; see addWeightRange for the key scheme.
        addWeightRange(weights, entries, "small", FishWeightConfig.SMALL_NORMAL_MIN, FishWeightConfig.SMALL_NORMAL_MAX, FishWeightConfig.SMALL_GIANT_MIN, FishWeightConfig.SMALL_GIANT_MAX);
        addWeightRange(weights, entries, "medium", FishWeightConfig.MEDIUM_NORMAL_MIN, FishWeightConfig.MEDIUM_NORMAL_MAX, FishWeightConfig.MEDIUM_GIANT_MIN, FishWeightConfig.MEDIUM_GIANT_MAX);
        addWeightRange(weights, entries, "large", FishWeightConfig.LARGE_NORMAL_MIN, FishWeightConfig.LARGE_NORMAL_MAX, FishWeightConfig.LARGE_GIANT_MIN, FishWeightConfig.LARGE_GIANT_MAX);
        addStringList(weights, entries, "item_weight_overrides", FishWeightConfig.ITEM_OVERRIDES.get(), FishWeightConfig.ITEM_OVERRIDES.getDefault(), FishWeightConfig.ITEM_OVERRIDES::set);

        ConfigCategory crate = builder.getOrCreateCategory(Component.translatable("config.pikafishing.category.fish_crate"));
        // Crate capacity, weights and the giant multiplier must be at least 1, with no upper bound
        // beyond Integer.MAX_VALUE.
        addInt(crate, entries, "fish_crate_capacity", FishCrateConfig.CAPACITY.get(), FishCrateConfig.CAPACITY.getDefault(), 1, Integer.MAX_VALUE, FishCrateConfig.CAPACITY::set);
        addInt(crate, entries, "fish_crate_weight_small", FishCrateConfig.WEIGHT_SMALL.get(), FishCrateConfig.WEIGHT_SMALL.getDefault(), 1, Integer.MAX_VALUE, FishCrateConfig.WEIGHT_SMALL::set);
        addInt(crate, entries, "fish_crate_weight_medium", FishCrateConfig.WEIGHT_MEDIUM.get(), FishCrateConfig.WEIGHT_MEDIUM.getDefault(), 1, Integer.MAX_VALUE, FishCrateConfig.WEIGHT_MEDIUM::set);
        addInt(crate, entries, "fish_crate_weight_large", FishCrateConfig.WEIGHT_LARGE.get(), FishCrateConfig.WEIGHT_LARGE.getDefault(), 1, Integer.MAX_VALUE, FishCrateConfig.WEIGHT_LARGE::set);
        addInt(crate, entries, "fish_crate_giant_multiplier", FishCrateConfig.GIANT_MULTIPLIER.get(), FishCrateConfig.GIANT_MULTIPLIER.getDefault(), 1, Integer.MAX_VALUE, FishCrateConfig.GIANT_MULTIPLIER::set);
        addStringList(crate, entries, "fish_crate_weight_overrides", FishCrateConfig.WEIGHT_OVERRIDES.get(), FishCrateConfig.WEIGHT_OVERRIDES.getDefault(), FishCrateConfig.WEIGHT_OVERRIDES::set);

        return builder.build();
    }

    /**
     * Saves the common config first and then applies it, so that the applied state matches what
     * was written.
     */
    public static void saveAndApply() {
        PikafishingConfig.saveCommonConfig();
        PikafishingConfig.applyCommonConfig();
    }

    /**
     * Builds keys from the size name, so "small" yields "weight.small.normal_min" through
     * "weight.small.giant_max" and labels such as
     * "config.pikafishing.entry.weight.small.normal_min". Each bound is limited only to 0.0
     * through Double.MAX_VALUE on its own; the four fields are not checked against one another.
     */
    private static void addWeightRange(ConfigCategory category, ConfigEntryBuilder entries, String name, net.neoforged.neoforge.common.ModConfigSpec.DoubleValue normalMin, net.neoforged.neoforge.common.ModConfigSpec.DoubleValue normalMax, net.neoforged.neoforge.common.ModConfigSpec.DoubleValue giantMin, net.neoforged.neoforge.common.ModConfigSpec.DoubleValue giantMax) {
        addDouble(category, entries, "weight." + name + ".normal_min", normalMin.get(), normalMin.getDefault(), 0.0D, Double.MAX_VALUE, normalMin::set);
        addDouble(category, entries, "weight." + name + ".normal_max", normalMax.get(), normalMax.getDefault(), 0.0D, Double.MAX_VALUE, normalMax::set);
        addDouble(category, entries, "weight." + name + ".giant_min", giantMin.get(), giantMin.getDefault(), 0.0D, Double.MAX_VALUE, giantMin::set);
        addDouble(category, entries, "weight." + name + ".giant_max", giantMax.get(), giantMax.getDefault(), 0.0D, Double.MAX_VALUE, giantMax::set);
    }

    /**
     * The value passed in is shown initially. defaultValue is what the reset control restores.
     * save receives the edited value on save.
     */
    private static void addBoolean(ConfigCategory category, ConfigEntryBuilder entries, String key, boolean value, boolean defaultValue, java.util.function.Consumer<Boolean> save) {
        category.addEntry(entries.startBooleanToggle(label(key), value)
                .setDefaultValue(defaultValue)
                .setTooltip(tooltip(key))
                .setSaveConsumer(save)
                .build());
    }

    private static void addString(ConfigCategory category, ConfigEntryBuilder entries, String key, String value, String defaultValue, java.util.function.Consumer<String> save) {
        category.addEntry(entries.startStrField(label(key), value)
                .setDefaultValue(defaultValue)
                .setTooltip(tooltip(key))
                .setSaveConsumer(save)
                .build());
    }

    /**
     * The editor limits input to the range min through max, so out-of-range numbers are not
     * accepted.
     */
    private static void addInt(ConfigCategory category, ConfigEntryBuilder entries, String key, int value, int defaultValue, int min, int max, java.util.function.Consumer<Integer> save) {
        category.addEntry(entries.startIntField(label(key), value)
                .setDefaultValue(defaultValue)
                .setMin(min)
                .setMax(max)
                .setTooltip(tooltip(key))
                .setSaveConsumer(save)
                .build());
    }

    private static void addDouble(ConfigCategory category, ConfigEntryBuilder entries, String key, double value, double defaultValue, double min, double max, java.util.function.Consumer<Double> save) {
        category.addEntry(entries.startDoubleField(label(key), value)
                .setDefaultValue(defaultValue)
                .setMin(min)
                .setMax(max)
                .setTooltip(tooltip(key))
                .setSaveConsumer(save)
                .build());
    }

    /**
     * The config gives lists typed List<? extends String>, while the editor works on List<String>.
     * The values are therefore copied into new ArrayLists, which also keeps the editor from
     * changing the config's own list before save.
     */
    private static void addStringList(ConfigCategory category, ConfigEntryBuilder entries, String key, java.util.List<? extends String> value, java.util.List<? extends String> defaultValue, java.util.function.Consumer<java.util.List<? extends String>> save) {
        java.util.List<String> current = new java.util.ArrayList<>(value);
        java.util.List<String> defaults = new java.util.ArrayList<>(defaultValue);
        category.addEntry(entries.startStrList(label(key), current)
                .setDefaultValue(defaults)
                .setTooltip(tooltip(key))
                .setSaveConsumer(values -> save.accept(java.util.List.copyOf(values)))
                .build());
    }

    /**
     * Turns an entry key such as "lite_mode" into the translation key
     * "config.pikafishing.entry.lite_mode".
     */
    private static Component label(String key) {
        return Component.translatable("config.pikafishing.entry." + key);
    }

    /**
     * Returns the same translation key for every entry whatever key is passed, so all fields share
     * one tooltip.
     */
    private static Component tooltip(String key) {
        return Component.translatable("config.pikafishing.local_only_tooltip");
    }
}
