/*
 * Defines the weight section of the mod's configuration and turns the per-item override strings
 * into a lookup keyed by Item. register must run on a builder before anything reads the static
 * value handles, which stay null until then. rebuildCache empties and refills one shared static
 * map from the override list, logging and skipping each malformed entry. getItemOverride returns
 * null for an item with no entry. The curve and visual-scale getters fall back to the global
 * values when the item has no entry or its entry omits that optional field.
 */
package net.brivalix.pikafishing.config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.brivalix.pikafishing.PikafishingMod;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Fish weight configuration with separate ranges for normal and giant fish.
 * Weights are in kg.
 */
public class FishWeightConfig {

    // Default ranges for regular fish
    public static ModConfigSpec.DoubleValue SMALL_NORMAL_MIN;
    public static ModConfigSpec.DoubleValue SMALL_NORMAL_MAX;
    public static ModConfigSpec.DoubleValue MEDIUM_NORMAL_MIN;
    public static ModConfigSpec.DoubleValue MEDIUM_NORMAL_MAX;
    public static ModConfigSpec.DoubleValue LARGE_NORMAL_MIN;
    public static ModConfigSpec.DoubleValue LARGE_NORMAL_MAX;

    // Default ranges for giant fish
    public static ModConfigSpec.DoubleValue SMALL_GIANT_MIN;
    public static ModConfigSpec.DoubleValue SMALL_GIANT_MAX;
    public static ModConfigSpec.DoubleValue MEDIUM_GIANT_MIN;
    public static ModConfigSpec.DoubleValue MEDIUM_GIANT_MAX;
    public static ModConfigSpec.DoubleValue LARGE_GIANT_MIN;
    public static ModConfigSpec.DoubleValue LARGE_GIANT_MAX;
    public static ModConfigSpec.ConfigValue<List<? extends String>> ITEM_OVERRIDES;

    /**
     * Filled only by rebuildCache, so until it first runs every lookup misses and the getters
     * report no override.
     */
    private static final Map<Item, ItemWeightOverride> itemOverrideCache = new HashMap<>();
    public static ModConfigSpec.DoubleValue GIANT_WEIGHT_CURVE_EXPONENT;
    public static ModConfigSpec.DoubleValue GIANT_VISUAL_SCALE_MIN;
    public static ModConfigSpec.DoubleValue GIANT_VISUAL_SCALE_MAX;

    /**
     * One parsed override entry. The boxed fields are null when the entry left out curve or
     * giant_size, and the two scale bounds are always both set or both null because rebuildCache
     * fills them from the same array.
     */
    private record ItemWeightOverride(
            double normalMin,
            double normalMax,
            double giantMin,
            double giantMax,
            Double giantCurveExponent,
            Double giantVisualScaleMin,
            Double giantVisualScaleMax) {

        /**
         * Packs the bounds as {normalMin, normalMax, giantMin, giantMax} in a new array on each
         * call, so a caller writing into it does not change the cached record.
         */
        private double[] ranges() {
            return new double[]{ normalMin, normalMax, giantMin, giantMax };
        }
    }

    /**
     * Pushes the weight category, nests the normal and giant range subsections inside it, then
     * adds the curve, scale and override entries directly under weight before popping back to the
     * caller's level.
     */
    public static void register(ModConfigSpec.Builder builder) {
        builder.push("weight");

        builder.comment("普通体型重量区间 (单位: kg)", "Normal-size weight ranges (unit: kg).")
               .push("normal_weight_ranges");

        builder.comment("小型水产的普通重量下限", "Minimum normal weight of small aquatic items.");
        // Each bound is validated on its own as 0 or more; the spec does not compare a min with
        // its max.
        SMALL_NORMAL_MIN = builder.defineInRange("small_normal_min", 0.02, 0.0, Double.MAX_VALUE);

        builder.comment("小型水产的普通重量上限", "Maximum normal weight of small aquatic items.");
        SMALL_NORMAL_MAX = builder.defineInRange("small_normal_max", 1.0, 0.0, Double.MAX_VALUE);

        builder.comment("中型水产的普通重量下限", "Minimum normal weight of medium aquatic items.");
        MEDIUM_NORMAL_MIN = builder.defineInRange("medium_normal_min", 1.0, 0.0, Double.MAX_VALUE);

        builder.comment("中型水产的普通重量上限", "Maximum normal weight of medium aquatic items.");
        MEDIUM_NORMAL_MAX = builder.defineInRange("medium_normal_max", 12.0, 0.0, Double.MAX_VALUE);

        builder.comment("大型水产的普通重量下限", "Minimum normal weight of large aquatic items.");
        LARGE_NORMAL_MIN = builder.defineInRange("large_normal_min", 25.0, 0.0, Double.MAX_VALUE);

        builder.comment("大型水产的普通重量上限", "Maximum normal weight of large aquatic items.");
        LARGE_NORMAL_MAX = builder.defineInRange("large_normal_max", 350.0, 0.0, Double.MAX_VALUE);

        builder.pop();
        builder.comment("巨型体型重量区间 (单位: kg)", "Giant-size weight ranges (unit: kg).")
               .push("giant_weight_ranges");

        builder.comment("小型水产的巨型重量下限", "Minimum giant weight of small aquatic items.");
        SMALL_GIANT_MIN = builder.defineInRange("small_giant_min", 1.1, 0.0, Double.MAX_VALUE);

        builder.comment("小型水产的巨型重量上限", "Maximum giant weight of small aquatic items.");
        SMALL_GIANT_MAX = builder.defineInRange("small_giant_max", 2.0, 0.0, Double.MAX_VALUE);

        builder.comment("中型水产的巨型重量下限", "Minimum giant weight of medium aquatic items.");
        MEDIUM_GIANT_MIN = builder.defineInRange("medium_giant_min", 14.0, 0.0, Double.MAX_VALUE);

        builder.comment("中型水产的巨型重量上限", "Maximum giant weight of medium aquatic items.");
        MEDIUM_GIANT_MAX = builder.defineInRange("medium_giant_max", 25.0, 0.0, Double.MAX_VALUE);

        builder.comment("大型水产的巨型重量下限", "Minimum giant weight of large aquatic items.");
        LARGE_GIANT_MIN = builder.defineInRange("large_giant_min", 400.0, 0.0, Double.MAX_VALUE);

        builder.comment("大型水产的巨型重量上限", "Maximum giant weight of large aquatic items.");
        LARGE_GIANT_MAX = builder.defineInRange("large_giant_max", 700.0, 0.0, Double.MAX_VALUE);

        builder.pop();

        builder.comment(
                "巨型重量曲线指数：1.0 为均匀随机；数值越大，越偏向巨型区间下限",
                "Giant weight curve exponent: 1.0 rolls uniformly, larger values bias the result toward the lower bound of the giant range.");
        // Limited to 1.0–10.0, the same bounds rebuildCache enforces on a per-item curve value.
        GIANT_WEIGHT_CURVE_EXPONENT = builder.defineInRange("giant_weight_curve_exponent", 2.5, 1.0, 10.0);

        builder.comment(
                "巨型水产的默认视觉缩放下限；用于标本与活体冻结鱼钩钓获的实体",
                "Default lower bound of the visual scale for giant aquatic items; used by specimens and by entities caught with the cryogenic fishing hook.");
        GIANT_VISUAL_SCALE_MIN = builder.defineInRange("giant_visual_scale_min", 1.5, 0.01, 100.0);

        builder.comment(
                "巨型水产的默认视觉缩放上限；用于标本与活体冻结鱼钩钓获的实体",
                "Default upper bound of the visual scale for giant aquatic items; used by specimens and by entities caught with the cryogenic fishing hook.");
        GIANT_VISUAL_SCALE_MAX = builder.defineInRange("giant_visual_scale_max", 3.0, 0.01, 100.0);

        builder.comment(
                "每物品自定义重量、曲线与巨型视觉尺寸",
                "格式: \"modid:item_id; normal=min:max; giant=min:max; [curve=指数;] [giant_size=min:max]\"",
                "示例: \"pikafishing:manta_ray; normal=300:1800; giant=1900:2400; curve=3.2; giant_size=1.8:3.6\"",
                "normal 与 giant 必填；curve 和 giant_size 可省略，分别使用全局默认值",
                "字段顺序不限；这些条目会覆盖默认体型区间",
                "Per-item weight, curve and giant visual size overrides.",
                "Format: \"modid:item_id; normal=min:max; giant=min:max; [curve=exponent;] [giant_size=min:max]\".",
                "Example: \"pikafishing:manta_ray; normal=300:1800; giant=1900:2400; curve=3.2; giant_size=1.8:3.6\".",
                "normal and giant are required; curve and giant_size are optional and fall back to the global defaults.",
                "Fields may appear in any order; these entries override the default size ranges.");
        // Here each element only has to be a non-blank string. Its fields are checked later in
        // rebuildCache, where a bad element is logged and skipped rather than rejected by the
        // spec.
        ITEM_OVERRIDES = builder.defineListAllowEmpty("item_weight_overrides",
                () -> List.of(
                        "minecraft:cod; normal=1.0:15.0; giant=18.0:35.0",
                        "pikafishing:tuna; normal=15.0:140.0; giant=145.0:181.0",
                        "pikafishing:manta_ray; normal=300.0:1800.0; giant=1900.0:2400.0",
                        "pikafishing:rainbow_manta_ray; normal=300.0:1800.0; giant=1900.0:2400.0",
                        "pikafishing:oarfish; normal=30.0:220.0; giant=230.0:272.0",
                        "pikafishing:red_oarfish; normal=30.0:220.0; giant=230.0:272.0",
                        "pikafishing:dolphin; normal=140.0:500.0; giant=510.0:635.0",
                        "pikafishing:turtle; normal=80.0:150.0; giant=160.0:181.0"),
                value -> value instanceof String text && !text.isBlank());

        builder.pop();
    }

    /** Rebuild the per-item override cache from ITEM_OVERRIDES, or the server's synced list. */
    public static void rebuildCache() {
        // Clearing first means an entry removed from the list also loses its cached override on
        // the next rebuild.
        itemOverrideCache.clear();
        for (String entry : PikafishingSyncedConfig.fishWeightOverrides(ITEM_OVERRIDES.get())) {
            try {
                // For "minecraft:cod; normal=1.0:15.0; giant=18.0:35.0" this yields three parts:
                // the id and two key=value fields. String.split drops trailing empty strings, so a
                // final semicolon does no harm.
                String[] parts = entry.split(";");
                // An entry needs at least an id plus two fields. Which fields they are is only
                // checked when normal and giant are parsed below.
                if (parts.length < 3) {
                    throw new IllegalArgumentException("normal and giant ranges are required");
                }
                // tryParse returns null instead of throwing on a malformed id, so the null is
                // turned into an exception that the shared catch logs.
                ResourceLocation id = ResourceLocation.tryParse(parts[0].trim());
                if (id == null) {
                    throw new IllegalArgumentException("invalid item id");
                }
                Map<String, String> fields = new HashMap<>();
                for (int index = 1; index < parts.length; index++) {
                    String field = parts[index].trim();
                    int separator = field.indexOf('=');
                    // Rejects a field with no '=' (index -1), with nothing before it (index 0) or
                    // with nothing after it, such as "giant="; a blank part left by ";;" also
                    // fails here.
                    if (separator <= 0 || separator == field.length() - 1) {
                        throw new IllegalArgumentException("invalid field");
                    }
                    String key = field.substring(0, separator).trim();
                    // Only the four known keys are accepted. A non-null result from putIfAbsent
                    // means the key already appeared in this entry, so fields may come in any
                    // order but may not repeat.
                    if (!Set.of("normal", "giant", "curve", "giant_size").contains(key)
                            || fields.putIfAbsent(key, field.substring(separator + 1).trim()) != null) {
                        throw new IllegalArgumentException("unknown or duplicate field " + key);
                    }
                }
                double[] normal = parseRange(fields.get("normal"), "normal");
                double[] giant = parseRange(fields.get("giant"), "giant");
                Double curve = fields.containsKey("curve")
                        ? Double.parseDouble(fields.get("curve"))
                        : null;
                double[] giantSize = fields.containsKey("giant_size")
                        ? parseRange(fields.get("giant_size"), "giant_size")
                        : null;
                // Written as a negated range test so that NaN, which fails both comparisons, is
                // rejected too; curve=3.2 passes and curve=0.5 is rejected.
                if (curve != null && !(curve >= 1.0 && curve <= 10.0)) {
                    throw new IllegalArgumentException("curve must be between 1.0 and 10.0");
                }
                // Only the lower scale bound is checked against zero, because parseRange already
                // guarantees max is at least min.
                if (giantSize != null && giantSize[0] <= 0.0) {
                    throw new IllegalArgumentException("giant_size must be positive");
                }
                // A later entry for the same item replaces an earlier one. An entry is cached only
                // when the id is registered.
                BuiltInRegistries.ITEM.getOptional(id)
                        .ifPresent(item -> itemOverrideCache.put(item, new ItemWeightOverride(
                                normal[0], normal[1], giant[0], giant[1], curve,
                                giantSize != null ? giantSize[0] : null,
                                giantSize != null ? giantSize[1] : null)));
            } catch (Exception exception) {
                // A failure skips just this entry; entries cached before it stay, and the loop
                // continues with the rest. An id that parses but is not a registered item never
                // reaches this catch and is dropped without a log line.
                PikafishingMod.LOGGER.warn("Invalid item_weight_override '{}': {}",
                        entry, exception.getMessage());
            }
        }
        PikafishingMod.LOGGER.info("PikaFishing weight config loaded, {} item overrides",
                itemOverrideCache.size());
    }

    /** Get override ranges for a specific item, or null if none configured. */
    public static double[] getItemOverride(net.minecraft.world.item.Item item) {
        // Returns the four bounds in ranges() order, or null when the item has no cached override;
        // no fallback to the size-class ranges happens here.
        ItemWeightOverride override = itemOverrideCache.get(item);
        return override != null ? override.ranges() : null;
    }

    /** Get giant weight curve exponent, preferring a per-item override. */
    public static double getGiantWeightCurveExponent(net.minecraft.world.item.Item item) {
        ItemWeightOverride override = itemOverrideCache.get(item);
        // Uses the global exponent both when the item has no override and when its override
        // omitted curve.
        return override != null && override.giantCurveExponent() != null
                ? override.giantCurveExponent()
                : GIANT_WEIGHT_CURVE_EXPONENT.get();
    }

    /** Get the default giant visual scale range, preferring a per-item override. */
    public static double[] getGiantVisualScaleRange(net.minecraft.world.item.Item item) {
        ItemWeightOverride override = itemOverrideCache.get(item);
        // Testing only the min is enough because rebuildCache sets the min and max together.
        if (override != null && override.giantVisualScaleMin() != null) {
            return new double[]{override.giantVisualScaleMin(), override.giantVisualScaleMax()};
        }
        // The fallback passes the local global scale values through PikafishingSyncedConfig rather
        // than returning them directly.
        return new double[]{PikafishingSyncedConfig.giantVisualScaleMin(GIANT_VISUAL_SCALE_MIN.get()),
                PikafishingSyncedConfig.giantVisualScaleMax(GIANT_VISUAL_SCALE_MAX.get())};
    }

    /**
     * Parses "min:max" into {min, max}. A null raw value means the key was missing from the entry
     * and is reported as required.
     */
    private static double[] parseRange(String raw, String field) {
        if (raw == null) {
            throw new IllegalArgumentException(field + " is required");
        }
        // A limit of -1 keeps empty pieces, so "1.0:" gives two parts and then fails at
        // parseDouble, while "1:2:3" gives three parts and fails the length check.
        String[] bounds = raw.split(":", -1);
        if (bounds.length != 2) {
            throw new IllegalArgumentException(field + " must be min:max");
        }
        double min = Double.parseDouble(bounds[0].trim());
        double max = Double.parseDouble(bounds[1].trim());
        // Rejects the Infinity and NaN values that parseDouble accepts, as well as reversed
        // bounds; equal bounds such as 5:5 pass and give a zero-width range.
        if (!Double.isFinite(min) || !Double.isFinite(max) || min > max) {
            throw new IllegalArgumentException(field + " has an invalid range");
        }
        return new double[]{min, max};
    }
}
