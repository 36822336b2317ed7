/*
 * Decides which items render on plaques as entity specimens, and with what transform, from two
 * config string lists. register declares the lists on a spec builder. rebuild reads the effective
 * lists, resolves each id against the item registry and parses each rule into three caches, which
 * it clears together so every rebuild fully replaces the earlier state. All lookups are
 * synchronized on the class and call rebuild lazily on first use. Tropical fish entries with a
 * #small or #large suffix are kept as partial overrides and applied over the item's base rule at
 * lookup time.
 */
package net.brivalix.pikafishing.config;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.brivalix.pikafishing.PikafishingMod;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.TropicalFish;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.common.ModConfigSpec;

public class SpecimenConfig {
    /**
     * Raw item id strings; at load, each element must parse as a ResourceLocation, but registry
     * membership is only checked in rebuild.
     */
    public static ModConfigSpec.ConfigValue<List<? extends String>> SPECIMENS;
    /**
     * The spec validator only requires a colon in each element; the full syntax is checked by
     * parseDisplayRule, which logs and skips bad entries instead of rejecting the list.
     */
    public static ModConfigSpec.ConfigValue<List<? extends String>> DISPLAY_RULES;

    public enum RenderMode { ENTITY, ITEM }

    public record DisplayRule(
            RenderMode mode, float scale,
            float offsetX, float offsetY, float offsetZ,
            float rotationX, float rotationY, float rotationZ,
            @Nullable CompoundTag entityTag) {
        /**
         * Returned for any item with no cached base rule; entity mode, unit scale and a small
         * upward offset.
         */
        public static final DisplayRule DEFAULT = new DisplayRule(
                RenderMode.ENTITY, 1.0f, 0f, 0.15f, 0f, 0f, 0f, 0f, null);
    }

    // Per-field overrides; null fields inherit from the base rule.
    private record TransformOverride(
            @Nullable Float scale,
            @Nullable Float offsetX,
            @Nullable Float offsetY,
            @Nullable Float offsetZ,
            @Nullable Float rotationX,
            @Nullable Float rotationY,
            @Nullable Float rotationZ) {
        /**
         * Builds a new rule from base, taking each non-null override field and keeping mode and
         * entityTag from base. Example: the default small-fish override (offset_x=0.0625,
         * offset_z=0.09375) over base offset 0,0.2125,0 gives offset 0.0625,0.2125,0.09375.
         */
        private DisplayRule apply(DisplayRule base) {
            return new DisplayRule(
                    base.mode(),
                    scale == null ? base.scale() : scale,
                    offsetX == null ? base.offsetX() : offsetX,
                    offsetY == null ? base.offsetY() : offsetY,
                    offsetZ == null ? base.offsetZ() : offsetZ,
                    rotationX == null ? base.rotationX() : rotationX,
                    rotationY == null ? base.rotationY() : rotationY,
                    rotationZ == null ? base.rotationZ() : rotationZ,
                    base.entityTag());
        }
    }

    /**
     * The three caches are only touched inside synchronized methods, so they share the class
     * monitor as their lock.
     */
    private static final Set<Item> specimenCache = new HashSet<>();
    private static final Map<Item, DisplayRule> displayRuleCache = new HashMap<>();
    private static final Map<Item, Map<TropicalFish.Base, TransformOverride>> tropicalFishVariantRuleCache = new HashMap<>();
    /**
     * Volatile so the flag written in rebuild is visible across threads; it is set true only after
     * every cache is filled.
     */
    private static volatile boolean cacheInitialized;

    /**
     * Section push and the pop at the end must stay balanced, or later config keys land inside
     * "specimen".
     */
    public static void register(ModConfigSpec.Builder builder) {
        builder.comment(
                "展示牌标本物品与渲染规则",
                "Plaque specimen items and display rules."
        ).push("specimen");

        builder.comment(
                "标本物品列表",
                "仅列出应在展示牌上渲染为实体标本的物品 ID。",
                "格式: \"物品ID\"。不在此列表中的物品始终按普通物品模型渲染。",
                "Specimen item list.",
                "Lists only the aquatic item ids that should render as entity specimens on plaques.",
                "Format: \"item_id\". Items that are not listed always render as a plain item model."
        );
        SPECIMENS = builder.defineListAllowEmpty("specimens", () -> List.of(
                "minecraft:cod", "minecraft:salmon", "minecraft:tropical_fish", "minecraft:pufferfish",
                "pikafishing:largemouth_bass", "pikafishing:red_snapper", "pikafishing:eel",
                "pikafishing:tuna", "pikafishing:rainbow_trout", "pikafishing:carp",
                "pikafishing:koi", "pikafishing:red_koi", "pikafishing:gold_koi",
                "pikafishing:flying_fish", "pikafishing:slimefish", "pikafishing:goldfish",
                "pikafishing:brown_mushfin", "pikafishing:red_mushfin", "pikafishing:anglerfish",
                "pikafishing:blue_guppy", "pikafishing:orange_guppy", "pikafishing:neon_tetra",
                "pikafishing:killifish", "pikafishing:orange_seahorse", "pikafishing:pink_seahorse",
                "pikafishing:manta_ray", "pikafishing:angelfish",
                "pikafishing:red_lionfish", "pikafishing:black_lionfish",
                "pikafishing:silver_chimaera", "pikafishing:black_silver_chimaera",
                "pikafishing:spark_eel", "pikafishing:oarfish", "pikafishing:red_oarfish",
                "pikafishing:black_flying_fish", "pikafishing:rainbow_manta_ray",
                "pikafishing:magmafish", "pikafishing:silver_arowana",
                "pikafishing:gold_arowana", "pikafishing:red_arowana",
                "pikafishing:guardian", "pikafishing:elder_guardian",
                "pikafishing:phantom", "pikafishing:dolphin", "pikafishing:turtle",
                "pikafishing:nautilus",
                "pikafishing:zombie_nautilus", "pikafishing:coral_zombie_nautilus"
        ), o -> o instanceof String s && ResourceLocation.tryParse(s) != null);

        builder.comment(
                "展示牌渲染规则",
                "仅对 specimens 列表中的物品生效。默认使用活体冻结鱼钩的物品到实体映射来渲染静态实体标本；无实体映射时自动回退至物品模型。",
                "格式: \"物品ID=entity|scale=1|offset=x,y,z|rotation=x,y,z|entity_nbt={实体SNBT}\"。可省略任意变换参数。",
                "entity_nbt 只影响展示牌伪实体，会覆盖活体冻结鱼钩映射中的同名 NBT 字段。",
                "热带鱼可用 \"minecraft:tropical_fish#small=offset_x=...\" 或 #large 为对应体型覆盖单项变换；未填写的字段继承热带鱼基础规则。",
                "使用 \"物品ID=item\" 可强制使用普通物品模型。",
                "Plaque display rules.",
                "Only entries whose item is in the specimens list are affected. By default the item-to-entity mapping of the cryogenic fishing hook renders a static entity specimen; without a mapping the rule falls back to the item model.",
                "Format: \"item_id=entity|scale=1|offset=x,y,z|rotation=x,y,z|entity_nbt={entity SNBT}\". Any transform parameter may be omitted.",
                "entity_nbt affects only the plaque pseudo-entity and overrides same-named NBT fields from the cryogenic fishing hook mapping.",
                "For tropical fish, \"minecraft:tropical_fish#small=offset_x=...\" or #large overrides single transform values for that body type; omitted fields inherit the base tropical fish rule.",
                "Use \"item_id=item\" to force the plain item model."
        );
        DISPLAY_RULES = builder.defineListAllowEmpty("display_rules", () -> List.of(
                "minecraft:cod=entity|offset=0,0.2125,0.125", "minecraft:salmon=entity|offset=0,0.2125,0.125",
                "minecraft:pufferfish=entity|offset=-0.4375,0.1825,0|rotation=0,45,-90|entity_nbt={PuffState:2}",
                "minecraft:tropical_fish=entity|offset=0,0.2125,0",
                "minecraft:tropical_fish#small=offset_x=0.0625|offset_z=0.09375",
                "minecraft:tropical_fish#large=offset_x=-0.125|offset_z=0.125",
                "pikafishing:manta_ray=entity|offset=0,0.55,0|rotation=90,-90,90",
                "pikafishing:rainbow_manta_ray=entity|offset=0,0.55,0|rotation=90,-90,90",
                "pikafishing:turtle=entity|offset=0.0625,0.4,0|rotation=90,-90,90",
                "pikafishing:phantom=entity|offset=0,0.45,0|rotation=90,-90,90",
                "pikafishing:dolphin=entity|offset=-0.3125,0.125,0.1875|rotation=0,0,-90",
                "pikafishing:guardian=entity|offset=-0.5,-0.15,0|rotation=0,0,-90",
                "pikafishing:elder_guardian=entity|offset=-1.175,-0.775,0|rotation=0,0,-90",
                "pikafishing:black_silver_chimaera=entity|offset=-0.5,0.275,0|rotation=0,0,-90",
                "pikafishing:goldfish=entity|offset=-0.03125,0.025,0",
                "pikafishing:nautilus=entity|offset=-0.5,-0.0375,0.25|rotation=0,0,-90",
                "pikafishing:zombie_nautilus=entity|offset=-0.5,-0.0375,0.25|rotation=0,0,-90",
                "pikafishing:coral_zombie_nautilus=entity|offset=-0.5,-0.0375,0.25|rotation=0,0,-90",
                "pikafishing:anglerfish=entity|offset=0,0.0375,0", "pikafishing:blue_guppy=entity|offset=0,0.2125,0",
                "pikafishing:orange_guppy=entity|offset=0,0.2125,0", "pikafishing:angelfish=entity|offset=0,0.2125,0",
                "pikafishing:killifish=entity|offset=0,0.2125,0", "pikafishing:slimefish=entity|offset=0,0.025,0",
                "pikafishing:magmafish=entity|offset=0,0.025,0", "pikafishing:brown_mushfin=entity|offset=0,-0.0375,0",
                "pikafishing:red_mushfin=entity|offset=0,-0.0375,0"
        ), o -> o instanceof String s && s.contains(":"));

        builder.pop();
    }

    /**
     * The flag is cleared first so that a rebuild that throws partway leaves it false, and the
     * next lookup retries instead of using half-filled caches.
     */
    public static synchronized void rebuild() {
        cacheInitialized = false;
        specimenCache.clear();
        displayRuleCache.clear();
        tropicalFishVariantRuleCache.clear();
        for (String entry : resolvedSpecimenItems()) {
            ResourceLocation itemId = ResourceLocation.tryParse(entry);
            if (itemId == null) { PikafishingMod.LOGGER.warn("Invalid specimen entry: {}", entry); continue; }
            Item item = BuiltInRegistries.ITEM.get(itemId);
            // containsKey is checked on top of get so that ids missing from the registry are
            // rejected, whatever get returns for them.
            if (item == null || !BuiltInRegistries.ITEM.containsKey(itemId)) { PikafishingMod.LOGGER.warn("Invalid specimen item: {}", entry); continue; }
            specimenCache.add(item);
        }
        // Rules are cached for any registered item, whether or not it is in the specimen list. A
        // later entry for the same item or the same tropical fish variant replaces the earlier
        // one.
        for (String entry : resolvedDisplayRules()) parseDisplayRule(entry);
        // Both counts are distinct items, so duplicate entries are not counted twice.
        PikafishingMod.LOGGER.info("PikaFishing specimen config loaded: {} specimen items, {} display rules", specimenCache.size(), displayRuleCache.size());
        cacheInitialized = true;
    }

    /**
     * Takes an immutable snapshot of the configured list and passes it through the extension and
     * synced-config hooks; rebuild parses the list returned here.
     */
    public static List<String> getEffectiveSpecimens() {
        return PikafishingSyncedConfig.specimenItems(
                AquaticExtensionData.specimenItems(List.copyOf(SPECIMENS.get())));
    }

    public static List<String> getEffectiveDisplayRules() {
        return PikafishingSyncedConfig.specimenDisplayRules(
                AquaticExtensionData.specimenRules(List.copyOf(DISPLAY_RULES.get())));
    }

    /**
     * Triggers the lazy first build, then answers from the parsed set.
     */
    public static synchronized boolean isSpecimen(Item item) { ensureCacheInitialized(); return specimenCache.contains(item); }

    public static synchronized DisplayRule getDisplayRule(Item item) {
        ensureCacheInitialized();
        // Items without a base rule get DEFAULT, so they still render in entity mode.
        return displayRuleCache.getOrDefault(item, DisplayRule.DEFAULT);
    }

    /**
     * Only tropical fish get a per-variant rule, looked up by the fish's body type. Any other
     * entity, including null, gets the item's base rule. The first call goes through
     * getDisplayRule, which ensures the caches are built before the variant map is read.
     */
    public static synchronized DisplayRule getDisplayRule(Item item, LivingEntity entity) {
        DisplayRule baseRule = getDisplayRule(item);
        if (entity instanceof TropicalFish fish) {
            Map<TropicalFish.Base, TransformOverride> variants = tropicalFishVariantRuleCache.get(item);
            if (variants == null) return baseRule;
            TransformOverride override = variants.get(fish.getVariant().base());
            return override == null ? baseRule : override.apply(baseRule);
        }
        return baseRule;
    }

    /**
     * Lists every rule this item could render with, such as the three defaults for tropical fish:
     * base, small and large. EnumMap iteration puts variants in enum order after the base rule.
     * The returned list is immutable.
     */
    public static synchronized List<DisplayRule> getPotentialDisplayRules(Item item) {
        ensureCacheInitialized();
        DisplayRule baseRule = getDisplayRule(item);
        Map<TropicalFish.Base, TransformOverride> variants = tropicalFishVariantRuleCache.get(item);
        if (variants == null || variants.isEmpty()) return List.of(baseRule);
        List<DisplayRule> rules = new ArrayList<>(variants.size() + 1);
        rules.add(baseRule);
        for (TransformOverride override : variants.values()) rules.add(override.apply(baseRule));
        return List.copyOf(rules);
    }

    /**
     * Synchronized methods are reentrant, so calling the synchronized rebuild from here or from
     * other synchronized lookups does not deadlock.
     */
    private static synchronized void ensureCacheInitialized() { if (!cacheInitialized) rebuild(); }

    private static List<String> resolvedSpecimenItems() {
        return getEffectiveSpecimens();
    }

    private static List<String> resolvedDisplayRules() {
        return getEffectiveDisplayRules();
    }

    /**
     * Parses one "id[#variant]=params" entry. Only the first '=' separates id from parameters, so
     * "offset=..." inside the parameters stays intact. An entry with '=' first or last, such as
     * "minecraft:cod=", is logged and dropped.
     */
    private static void parseDisplayRule(String entry) {
        int separator = entry.indexOf('=');
        if (separator <= 0 || separator >= entry.length() - 1) {
            PikafishingMod.LOGGER.warn("Invalid specimen display rule: {}", entry);
            return;
        }
        String itemAndVariant = entry.substring(0, separator).trim();
        // A '#' in the id part sends the entry to the variant parser; the id before it must still
        // be a registered item.
        int variantSeparator = itemAndVariant.indexOf('#');
        ResourceLocation itemId = ResourceLocation.tryParse(
                variantSeparator < 0 ? itemAndVariant : itemAndVariant.substring(0, variantSeparator));
        if (itemId == null || !BuiltInRegistries.ITEM.containsKey(itemId)) {
            PikafishingMod.LOGGER.warn("Invalid specimen display rule item: {}", entry);
            return;
        }
        Item item = BuiltInRegistries.ITEM.get(itemId);
        if (variantSeparator >= 0) {
            parseTropicalFishVariantRule(entry, item,
                    itemAndVariant.substring(variantSeparator + 1),
                    entry.substring(separator + 1));
            return;
        }
        // Parameters start from DEFAULT values, so an entry such as
        // "minecraft:goldfish=entity|offset=-0.03125,0.025,0" keeps scale 1 and zero rotation, and
        // leaving out the mode keyword still gives ENTITY.
        RenderMode mode = RenderMode.ENTITY;
        float scale = DisplayRule.DEFAULT.scale();
        float offsetX = DisplayRule.DEFAULT.offsetX();
        float offsetY = DisplayRule.DEFAULT.offsetY();
        float offsetZ = DisplayRule.DEFAULT.offsetZ();
        float rotationX = DisplayRule.DEFAULT.rotationX();
        float rotationY = DisplayRule.DEFAULT.rotationY();
        float rotationZ = DisplayRule.DEFAULT.rotationZ();
        @Nullable CompoundTag entityTag = null;

        // Tokens are applied in order, so a later token wins: "entity|item" yields ITEM. Because
        // tokens split on '|', an entity_nbt value cannot contain that character.
        for (String token : entry.substring(separator + 1).split("\\|")) {
            String value = token.trim();
            if (value.equalsIgnoreCase("entity")) {
                mode = RenderMode.ENTITY;
            } else if (value.equalsIgnoreCase("item")) {
                mode = RenderMode.ITEM;
            } else if (value.startsWith("scale=")) {
                // An invalid or non-positive scale keeps the value set so far.
                scale = parsePositiveFloat(entry, value.substring("scale=".length()), scale);
            } else if (value.startsWith("offset=")) {
                float[] values = parseVector(entry, value.substring("offset=".length()));
                // A rejected vector leaves all three components unchanged rather than updating
                // some of them.
                if (values != null) {
                    offsetX = values[0];
                    offsetY = values[1];
                    offsetZ = values[2];
                }
            } else if (value.startsWith("rotation=")) {
                float[] values = parseVector(entry, value.substring("rotation=".length()));
                if (values != null) {
                    rotationX = values[0];
                    rotationY = values[1];
                    rotationZ = values[2];
                }
            } else if (value.startsWith("entity_nbt=")) {
                try {
                    // A parse failure logs and keeps any tag from an earlier entity_nbt token in
                    // the same entry.
                    entityTag = TagParser.parseTag(value.substring("entity_nbt=".length()).trim());
                } catch (CommandSyntaxException exception) {
                    PikafishingMod.LOGGER.warn("Invalid specimen entity NBT '{}' in {}", value, entry);
                }
            } else if (!value.isEmpty()) {
                PikafishingMod.LOGGER.warn("Ignoring unknown specimen display rule parameter '{}' in {}", value, entry);
            }
        }
        // The tag is stored as a copy, so the parsed instance is not shared with the cache.
        if (item != null) displayRuleCache.put(item, new DisplayRule(
                mode, scale, offsetX, offsetY, offsetZ, rotationX, rotationY, rotationZ,
                entityTag == null ? null : entityTag.copy()));
    }

    // Handles "item#variant=..." entries, which only apply to tropical fish body types.
    private static void parseTropicalFishVariantRule(
            String entry, @Nullable Item item, String variantName, String rawRule) {
        // Variant rules are accepted only for the vanilla tropical fish item; any other item with
        // a '#' suffix is logged and ignored.
        if (item != Items.TROPICAL_FISH) {
            PikafishingMod.LOGGER.warn("Model variant rule only supports minecraft:tropical_fish: {}", entry);
            return;
        }
        // Variant names match case-insensitively, so "#Small" and "#SMALL" both select SMALL.
        TropicalFish.Base variant = switch (variantName.toLowerCase(Locale.ROOT)) {
            case "small" -> TropicalFish.Base.SMALL;
            case "large" -> TropicalFish.Base.LARGE;
            default -> null;
        };
        if (variant == null) {
            PikafishingMod.LOGGER.warn("Unknown tropical fish model variant '{}' in {}", variantName, entry);
            return;
        }
        // Every field starts null, meaning inherit from the base rule. Only per-axis keys such as
        // offset_x are recognised here; vector keys, mode keywords and entity_nbt are logged as
        // unknown.
        Float scale = null;
        Float offsetX = null;
        Float offsetY = null;
        Float offsetZ = null;
        Float rotationX = null;
        Float rotationY = null;
        Float rotationZ = null;
        for (String token : rawRule.split("\\|")) {
            String value = token.trim();
            if (value.startsWith("scale=")) {
                scale = parsePositiveFloatOverride(entry, value.substring("scale=".length()));
            } else if (value.startsWith("offset_x=")) {
                offsetX = parseFloatOverride(entry, value.substring("offset_x=".length()));
            } else if (value.startsWith("offset_y=")) {
                offsetY = parseFloatOverride(entry, value.substring("offset_y=".length()));
            } else if (value.startsWith("offset_z=")) {
                offsetZ = parseFloatOverride(entry, value.substring("offset_z=".length()));
            } else if (value.startsWith("rotation_x=")) {
                rotationX = parseFloatOverride(entry, value.substring("rotation_x=".length()));
            } else if (value.startsWith("rotation_y=")) {
                rotationY = parseFloatOverride(entry, value.substring("rotation_y=".length()));
            } else if (value.startsWith("rotation_z=")) {
                rotationZ = parseFloatOverride(entry, value.substring("rotation_z=".length()));
            } else if (!value.isEmpty()) {
                PikafishingMod.LOGGER.warn("Ignoring unknown tropical fish model variant parameter '{}' in {}", value, entry);
            }
        }
        // Variant overrides are stored even when the item has no base rule; apply then works
        // against DEFAULT at lookup.
        tropicalFishVariantRuleCache
                .computeIfAbsent(item, ignored -> new EnumMap<>(TropicalFish.Base.class))
                .put(variant, new TransformOverride(
                        scale, offsetX, offsetY, offsetZ, rotationX, rotationY, rotationZ));
    }

    /**
     * Zero or negative scales are logged and turned into null, so the base scale is inherited
     * instead of using a fallback value.
     */
    @Nullable
    private static Float parsePositiveFloatOverride(String entry, String raw) {
        Float value = parseFloatOverride(entry, raw);
        if (value != null && value > 0.0f) return value;
        if (value != null) PikafishingMod.LOGGER.warn("Invalid tropical fish model variant scale '{}' in {}", raw, entry);
        return null;
    }

    /**
     * Float.parseFloat accepts "NaN" and "Infinity", so the isFinite check rejects them here. Any
     * rejected value becomes null, and the field inherits.
     */
    @Nullable
    private static Float parseFloatOverride(String entry, String raw) {
        try {
            float value = Float.parseFloat(raw.trim());
            if (Float.isFinite(value)) return value;
        } catch (NumberFormatException ignored) {}
        PikafishingMod.LOGGER.warn("Invalid tropical fish model variant value '{}' in {}", raw, entry);
        return null;
    }

    /**
     * Returns the caller's current value on failure, so a bad scale token leaves the scale as it
     * was.
     */
    private static float parsePositiveFloat(String entry, String raw, float fallback) {
        try {
            float value = Float.parseFloat(raw.trim());
            if (Float.isFinite(value) && value > 0.0f) return value;
        } catch (NumberFormatException ignored) {}
        PikafishingMod.LOGGER.warn("Invalid specimen display scale '{}' in {}", raw, entry);
        return fallback;
    }

    /**
     * Requires exactly three comma-separated components: "0,0.2125" and "1,2,3,4" are both
     * rejected. split drops trailing empty strings, so "1,2," also counts as two parts.
     */
    @Nullable
    private static float[] parseVector(String entry, String raw) {
        String[] parts = raw.split(",");
        if (parts.length != 3) {
            PikafishingMod.LOGGER.warn("Invalid specimen display vector '{}' in {}", raw, entry);
            return null;
        }
        try {
            float[] result = {
                    Float.parseFloat(parts[0].trim()),
                    Float.parseFloat(parts[1].trim()),
                    Float.parseFloat(parts[2].trim())
            };
            // Non-finite components such as "NaN" fail here, and the whole vector is rejected.
            if (Float.isFinite(result[0]) && Float.isFinite(result[1]) && Float.isFinite(result[2])) {
                return result;
            }
        } catch (NumberFormatException ignored) {}
        PikafishingMod.LOGGER.warn("Invalid specimen display vector '{}' in {}", raw, entry);
        return null;
    }
}
