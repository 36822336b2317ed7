/*
 * Turns four lists of "tag:table" strings from the mod's common config into ordered biome-tag
 * rules, then says which loot table a biome uses for each fishing category. register declares the
 * entries on a builder. Their values are read only when a ModConfigEvent for
 * PikafishingCommonConfig.SPEC calls rebuild, which re-parses every list and the three defaults
 * into static fields. The four lookup methods scan their category's rules in order and return the
 * first matching table or that category's fallback, while allRules exposes every parsed rule at
 * once.
 */
package net.brivalix.pikafishing.config;

import java.util.ArrayList;
import java.util.List;

import net.brivalix.pikafishing.PikafishingMod;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * 钓鱼战利品表的群系标签映射配置。各类别（水 / 熔岩 / 境云 / 虚空）为完全独立
 * 的钓鱼模型，因此每类都拥有各自的群系标签 → 战利品表映射，未命中时使用该类
 * 自身的默认表（水域类未命中则退回原版表）。
 */
@EventBusSubscriber(modid = "pikafishing", bus = EventBusSubscriber.Bus.MOD)
public class FishLootConfig {
    /**
     * Handles to the raw config values, assigned by register and read only in rebuild; the
     * mappings hold unparsed strings and the defaults hold subpaths without a namespace.
     */
    public static ModConfigSpec.ConfigValue<List<? extends String>> WATER_MAPPINGS;
    public static ModConfigSpec.ConfigValue<List<? extends String>> LAVA_MAPPINGS;
    public static ModConfigSpec.ConfigValue<String> LAVA_DEFAULT;
    public static ModConfigSpec.ConfigValue<List<? extends String>> CLOUD_MAPPINGS;
    public static ModConfigSpec.ConfigValue<String> CLOUD_DEFAULT;
    public static ModConfigSpec.ConfigValue<List<? extends String>> VOID_MAPPINGS;
    public static ModConfigSpec.ConfigValue<String> VOID_DEFAULT;

    /**
     * Pairs a biome tag with the full loot table id it selects, e.g. tag c:is_swamp with
     * pikafishing:fishing/swamp.
     */
    public record BiomeLootRule(TagKey<Biome> tag, ResourceLocation lootTableId) {}

    /**
     * Parsed caches replaced on each config load; before the first load the rule lists are empty
     * and the three defaults are null, so water lookups give the vanilla table and the other
     * lookups return null.
     */
    private static List<BiomeLootRule> waterRules = new ArrayList<>();
    private static List<BiomeLootRule> lavaRules = new ArrayList<>();
    private static ResourceLocation lavaDefault;
    private static List<BiomeLootRule> cloudRules = new ArrayList<>();
    private static ResourceLocation cloudDefault;
    private static List<BiomeLootRule> voidRules = new ArrayList<>();
    private static ResourceLocation voidDefault;

    /**
     * Each push is matched by a pop, so keys land at paths such as loot.water.mappings and
     * loot.lava.default_table, and the final pop returns the builder to the level it was passed in
     * at.
     */
    public static void register(ModConfigSpec.Builder builder) {
        builder.comment(
                "钓鱼战利品表映射",
                "Fishing loot table mappings for the four independent categories (water / lava / cloud / void).")
            .push("loot");

        builder.comment(
                "水域钓鱼群系映射",
                "格式: \"群系标签ID:战利品表子路径\"",
                "示例: \"minecraft:is_ocean:ocean\" → 解析为 pikafishing:fishing/ocean",
                "未匹配任何群系标签时直接使用原版 minecraft:gameplay/fishing",
                "Water fishing biome mappings.",
                "Format: \"biome_tag_id:loot_table_subpath\".",
                "Example: \"minecraft:is_ocean:ocean\" resolves to pikafishing:fishing/ocean.",
                "When no biome tag matches, the vanilla minecraft:gameplay/fishing table is used.");
        builder.push("water");
        builder.comment(
                "按列表顺序匹配，越靠前的群系标签优先级越高",
                "Mappings are matched in list order; earlier biome tags take precedence.");
        // The validator only requires the string to split into at least two colon-separated parts,
        // so an entry with exactly two parts is accepted here but later skipped by parseMappings,
        // which needs three.
        WATER_MAPPINGS = builder.defineListAllowEmpty(
            "mappings",
            () -> List.of(
                "minecraft:is_end:end",
                "c:is_mushroom:mushroom",
                "c:is_cherry:cherry",
                "c:is_spooky:spooky",
                "minecraft:allows_surface_slime_spawns:slime",
                "c:is_magical:magical",
                "c:is_warm_ocean:warm_ocean",
                "c:is_frozen_ocean:frozen_ocean",
                "c:is_cold_ocean:cold_ocean",
                "minecraft:is_deep_ocean:deep_ocean",
                "minecraft:is_river:river",
                "minecraft:is_beach:beach",
                "c:is_mountain/peak:peak",
                "c:is_mountain/slope:slope",
                "c:is_plateau:plateau",
                "c:is_desert:desert",
                "minecraft:is_badlands:badlands",
                "minecraft:is_savanna:savanna",
                "minecraft:is_ocean:ocean",
                "minecraft:is_mountain:mountain",
                "minecraft:is_hill:hill",
                "c:is_cave:cave",
                "c:is_swamp:swamp",
                "minecraft:is_forest:forest",
                "minecraft:is_jungle:jungle",
                "minecraft:is_taiga:taiga",
                "c:is_plains:plains",
                "c:is_lush:lush",
                "c:is_cold:cold",
                "c:is_hot:hot",
                "c:is_aquatic:water"
            ),
            o -> o instanceof String s && s.split(":").length >= 2);
        builder.pop();

        builder.comment(
                "熔岩钓鱼群系映射",
                "Lava fishing biome mappings.");
        builder.push("lava");
        builder.comment(
                "格式同水域映射；未匹配任何群系标签时使用 default_table",
                "Same format as the water mappings; default_table is used when no biome tag matches.");
        LAVA_MAPPINGS = builder.defineListAllowEmpty(
            "mappings",
            () -> List.of("minecraft:has_structure/ancient_city:lava/ancient_city", "minecraft:is_nether:lava/nether"),
            o -> o instanceof String s && s.split(":").length >= 2);
        builder.comment(
                "熔岩钓鱼的默认战利品表（相对于 data/pikafishing/loot_table 的子路径，自动补全命名空间）",
                "Default lava fishing loot table (subpath under data/pikafishing/loot_table; the namespace is filled in automatically).");
        // Unlike mapping subpaths, this value gets no fishing/ prefix in rebuild, which is why the
        // default itself already starts with fishing/.
        LAVA_DEFAULT = builder.define("default_table", "fishing/lava/default");
        builder.pop();

        builder.comment(
                "境云钓鱼群系映射",
                "Cloud fishing biome mappings.");
        builder.push("cloud");
        builder.comment(
                "格式同水域映射；未匹配任何群系标签时使用 default_table",
                "Same format as the water mappings; default_table is used when no biome tag matches.");
        CLOUD_MAPPINGS = builder.defineListAllowEmpty(
            "mappings",
            () -> List.of("aether:is_aether:cloud/aether"),
            o -> o instanceof String s && s.split(":").length >= 2);
        builder.comment(
                "境云钓鱼的默认战利品表（相对于 data/pikafishing/loot_table 的子路径，自动补全命名空间）",
                "Default cloud fishing loot table (subpath under data/pikafishing/loot_table; the namespace is filled in automatically).");
        CLOUD_DEFAULT = builder.define("default_table", "fishing/cloud/default");
        builder.pop();

        builder.comment(
                "虚空钓鱼群系映射",
                "Void fishing biome mappings.");
        builder.push("void");
        builder.comment(
                "格式同水域映射；未匹配任何群系标签时使用 default_table",
                "Same format as the water mappings; default_table is used when no biome tag matches.");
        VOID_MAPPINGS = builder.defineListAllowEmpty(
            "mappings",
            () -> List.of("minecraft:is_end:void/end"),
            o -> o instanceof String s && s.split(":").length >= 2);
        builder.comment(
                "虚空钓鱼的默认战利品表（相对于 data/pikafishing/loot_table 的子路径，自动补全命名空间）",
                "Default void fishing loot table (subpath under data/pikafishing/loot_table; the namespace is filled in automatically).");
        VOID_DEFAULT = builder.define("default_table", "fishing/void/default");
        builder.pop();

        builder.pop();
    }

    @SubscribeEvent
    public static void onConfigLoad(ModConfigEvent event) {
        // ModConfigEvent fires when any config this mod registers is loaded or reloaded, so the
        // spec identity check limits rebuilding to the config that holds these keys.
        if (event.getConfig().getSpec() == PikafishingCommonConfig.SPEC) {
            rebuild();
        }
    }

    private static void rebuild() {
        // Each list is replaced by a newly built one instead of being cleared in place, so a
        // lookup already iterating the previous list finishes on that list.
        waterRules = parseMappings(WATER_MAPPINGS.get());
        lavaRules = parseMappings(LAVA_MAPPINGS.get());
        // Only the namespace is added here, so fishing/lava/default becomes
        // pikafishing:fishing/lava/default.
        lavaDefault = ResourceLocation.fromNamespaceAndPath("pikafishing", LAVA_DEFAULT.get());
        cloudRules = parseMappings(CLOUD_MAPPINGS.get());
        cloudDefault = ResourceLocation.fromNamespaceAndPath("pikafishing", CLOUD_DEFAULT.get());
        voidRules = parseMappings(VOID_MAPPINGS.get());
        voidDefault = ResourceLocation.fromNamespaceAndPath("pikafishing", VOID_DEFAULT.get());
        PikafishingMod.LOGGER.info("PikaFishing loot config loaded: water={}, lava={}, cloud={}, void={}",
                waterRules.size(), lavaRules.size(), cloudRules.size(), voidRules.size());
    }

    private static List<BiomeLootRule> parseMappings(List<? extends String> entries) {
        List<BiomeLootRule> rules = new ArrayList<>();
        // Entries are handled one at a time and kept in list order, so a bad entry drops only
        // itself and earlier entries keep their priority.
        for (String entry : entries) {
            try {
                String[] parts = entry.split(":");
                // Fewer than three parts means there is no table subpath, and such entries are
                // skipped without a warning.
                if (parts.length < 3) {
                    continue;
                }
                String tagNs = parts[0];
                String tagPath = parts[1];
                // The subpath is cut from the original string rather than taken from parts[2], so
                // any later colons stay in it. For
                // minecraft:has_structure/ancient_city:lava/ancient_city the offset is 9 + 26 + 2
                // = 37, which gives lava/ancient_city.
                String subPath = entry.substring(tagNs.length() + tagPath.length() + 2);
                TagKey<Biome> tag = TagKey.create(Registries.BIOME, ResourceLocation.fromNamespaceAndPath(tagNs, tagPath));
                // Mapping tables are always placed under fishing/, so that example resolves to
                // pikafishing:fishing/lava/ancient_city.
                ResourceLocation tableId = ResourceLocation.fromNamespaceAndPath("pikafishing", "fishing/" + subPath);
                rules.add(new BiomeLootRule(tag, tableId));
            } catch (Exception ignored) {
                PikafishingMod.LOGGER.warn("Invalid loot mapping: {}", entry);
            }
        }
        return rules;
    }

    public static ResourceLocation getWaterTableId(Holder<Biome> biome) {
        // The first match wins. With the default list, a biome tagged both minecraft:is_deep_ocean
        // and minecraft:is_ocean gets the deep_ocean table, because that entry comes earlier.
        for (BiomeLootRule rule : waterRules) {
            if (biome.is(rule.tag())) {
                return rule.lootTableId();
            }
        }
        // Unlike the other three categories, this fallback is fixed in code rather than read from
        // the config.
        return ResourceLocation.withDefaultNamespace("gameplay/fishing");
    }

    public static ResourceLocation getLavaTableId(Holder<Biome> biome) {
        for (BiomeLootRule rule : lavaRules) {
            if (biome.is(rule.tag())) {
                return rule.lootTableId();
            }
        }
        // The parsed lava default, e.g. pikafishing:fishing/lava/default, is returned only when
        // none of the lava tags match the biome.
        return lavaDefault;
    }

    public static ResourceLocation getCloudTableId(Holder<Biome> biome) {
        for (BiomeLootRule rule : cloudRules) {
            if (biome.is(rule.tag())) {
                return rule.lootTableId();
            }
        }
        // The cloud fallback comes from CLOUD_DEFAULT as parsed by the latest rebuild.
        return cloudDefault;
    }

    public static ResourceLocation getVoidTableId(Holder<Biome> biome) {
        for (BiomeLootRule rule : voidRules) {
            if (biome.is(rule.tag())) {
                return rule.lootTableId();
            }
        }
        // The void fallback comes from VOID_DEFAULT as parsed by the latest rebuild.
        return voidDefault;
    }

    public static List<BiomeLootRule> allRules() {
        // Concatenates the lists in water, lava, cloud, void order without removing duplicates, so
        // one tag can appear once per category.
        List<BiomeLootRule> rules = new ArrayList<>(waterRules);
        rules.addAll(lavaRules);
        rules.addAll(cloudRules);
        rules.addAll(voidRules);
        // List.copyOf returns an unmodifiable list, so callers cannot change the result, and later
        // rebuilds do not alter a list already returned.
        return List.copyOf(rules);
    }
}
