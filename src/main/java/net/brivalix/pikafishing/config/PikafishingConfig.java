/*
 * Declares the mod's common config entries as static ModConfigSpec handles, offers small accessors
 * for them, and reacts when the common spec is loaded or reloaded. register fills every handle on
 * a builder, and the fields stay null until it has run, so no getter may be called before that.
 * When the common spec loads, ConfigEvents rebuilds three dependent caches. applyCommonConfig
 * rebuilds a wider set and then broadcasts, and reloadCommonConfig re-reads the file before
 * applying. Guide, lite-mode and XP getters pass the local values through AquaticExtensionData and
 * PikafishingSyncedConfig, while the glass ball check reads its whitelist/blacklist pairs
 * directly.
 */
package net.brivalix.pikafishing.config;

import java.util.List;

import net.brivalix.pikafishing.PikafishingMod;
import net.brivalix.pikafishing.content.GuideDefaults;
import net.brivalix.pikafishing.fishing.LivingCatchMapper;
import net.brivalix.pikafishing.fishing.guide.GuideDataAnalysis;
import net.brivalix.pikafishing.item.misc.MagicConchShellItem;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.config.ConfigTracker;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.ModConfigSpec;

public class PikafishingConfig {

    /**
     * Every handle below is assigned only inside register, so reading any of them earlier throws a
     * NullPointerException.
     */
    public static ModConfigSpec.BooleanValue MINIGAME_ENABLED;
    public static ModConfigSpec.BooleanValue LITE_MODE;
    public static ModConfigSpec.ConfigValue<String> VILLAGER_TRADE_SILVER_CURRENCY;
    public static ModConfigSpec.ConfigValue<String> VILLAGER_TRADE_GOLD_CURRENCY;
    public static ModConfigSpec.BooleanValue NAUTILUS_ENABLED;
    public static ModConfigSpec.BooleanValue NAUTILUS_NATURAL_SPAWNS;
    public static ModConfigSpec.DoubleValue STRONG_WINDS_TRANSITION_SECONDS;
    public static ModConfigSpec.BooleanValue GUIDE_REQUIRE_PERSONAL_CATCH;
    public static ModConfigSpec.IntValue GUIDE_DATA_ANALYSIS_TIMEOUT_SECONDS;
    /**
     * List entries are kept as raw strings; the validators in register check only their shape, and
     * consumers do the actual parsing.
     */
    public static ModConfigSpec.ConfigValue<List<? extends String>> GUIDE_FISH;
    public static ModConfigSpec.ConfigValue<List<? extends String>> GUIDE_TAG_CATEGORIES;
    public static ModConfigSpec.ConfigValue<List<? extends String>> XP_OVERRIDES;
    public static ModConfigSpec.ConfigValue<List<? extends String>> CRYOGENIC_CATCH_MAPPINGS;
    public static ModConfigSpec.ConfigValue<List<? extends String>> MAGIC_CONCH_EXTRA_ITEMS;
    public static ModConfigSpec.ConfigValue<List<? extends String>> MAGIC_CONCH_BLACKLIST;
    public static ModConfigSpec.ConfigValue<List<? extends String>> MAGIC_CONCH_WHITELIST;
    public static ModConfigSpec.ConfigValue<List<? extends String>> GLASS_BALL_BLUE_WHITELIST;
    public static ModConfigSpec.ConfigValue<List<? extends String>> GLASS_BALL_BLUE_BLACKLIST;
    public static ModConfigSpec.ConfigValue<List<? extends String>> GLASS_BALL_RED_WHITELIST;
    public static ModConfigSpec.ConfigValue<List<? extends String>> GLASS_BALL_RED_BLACKLIST;
    public static ModConfigSpec.ConfigValue<List<? extends String>> GLASS_BALL_GREEN_WHITELIST;
    public static ModConfigSpec.ConfigValue<List<? extends String>> GLASS_BALL_GREEN_BLACKLIST;

    public static ModConfigSpec.DoubleValue BAIT_CONSUME_CHANCE_LARGE;
    public static ModConfigSpec.DoubleValue BAIT_CONSUME_CHANCE_MEDIUM;
    public static ModConfigSpec.DoubleValue BAIT_CONSUME_CHANCE_OTHER_FISH;

    public static ModConfigSpec.DoubleValue HOE_DIG_ANGLEWORM_CHANCE;
    public static ModConfigSpec.DoubleValue HOE_DIG_ANGLEWORM_DOUBLE_CHANCE;
    public static ModConfigSpec.DoubleValue HOE_DIG_NETHERITE_ANGLEWORM_CHANCE;
    public static ModConfigSpec.DoubleValue HOE_DIG_NETHERITE_ANGLEWORM_DOUBLE_CHANCE;

    /**
     * The annotation registers the nested class on the mod event bus, so its static handler needs
     * no manual registration.
     */
    @EventBusSubscriber(modid = "pikafishing", bus = EventBusSubscriber.Bus.MOD)
    public static class ConfigEvents {
        @SubscribeEvent
        public static void onLoad(ModConfigEvent event) {
            // Compared by identity against the common spec, so events for client, server or other
            // mods' configs return before touching any cache.
            if (event.getConfig().getSpec() != PikafishingCommonConfig.SPEC) {
                return;
            }

            // Only these three caches are rebuilt here; the weight, crate and guide-analysis
            // caches and the client broadcast are done by applyCommonConfig.
            LivingCatchMapper.rebuildConfiguredMappings();
            SpecimenConfig.rebuild();
            MagicConchShellItem.reloadCandidateCache();
        }
    }

    /**
     * Each builder.comment call attaches to the next define or push, so every comment must come
     * directly before the entry or section it describes; the pushes and pops must stay balanced.
     */
    public static void register(ModConfigSpec.Builder builder) {
        // General gameplay toggles
        builder.comment(
                "通用玩法开关",
                "General gameplay switches."
        ).push("general");

        builder.comment(
                "是否启用钓鱼小游戏；禁用后，鱼咬钩直接上鱼，完全原版钓鱼流程，跳过小游戏；",
                "Enable the fishing minigame. When disabled, a bite is landed directly and the minigame is skipped."
        );
        // Defaults to true, so the minigame runs unless a config file turns it off.
        MINIGAME_ENABLED = builder.define("minigame_enabled", true);

        builder.comment(
                "乱流视觉与环境音的过渡时长（秒）；",
                "设为 0 时立即切换。",
                "Transition duration in seconds for strong winds visuals and ambient sound; controlled by the server and synced to clients.",
                "Set to 0 for an immediate transition."
        );
        // defineInRange makes the spec enforce 0.0 to 10.0 seconds, with 1.5 as the default.
        STRONG_WINDS_TRANSITION_SECONDS = builder.defineInRange("strong_winds_transition_seconds", 1.5, 0.0, 10.0);

        builder.comment(
                "是否启用精简模式；启用后，会隐藏并禁用特定标签中的内容以及部分玩法，尽可能保证模组体量精简；",
                "Enable lite mode. When enabled, everything in the #pikafishing:lite_mode_disabled tag and its recipes are hidden and disabled."
        );
        LITE_MODE = builder.define("lite_mode", false);

        builder.comment(
                "村民职业交易使用的银币替代物品 ID；无效时回退为 pikafishing:silver_coin",
                "Item ID used in villager trades instead of the silver coin. Invalid IDs fall back to pikafishing:silver_coin."
        );
        // The validator accepts any string, so an unknown item id is not rejected here; the
        // fallback described in the comment has to happen wherever the value is read.
        VILLAGER_TRADE_SILVER_CURRENCY = builder.define("villager_trade_silver_currency", "pikafishing:silver_coin", value -> value instanceof String);

        builder.comment(
                "村民职业交易使用的金币替代物品 ID；无效时回退为 pikafishing:gold_coin",
                "Item ID used in villager trades instead of the gold coin. Invalid IDs fall back to pikafishing:gold_coin."
        );
        VILLAGER_TRADE_GOLD_CURRENCY = builder.define("villager_trade_gold_currency", "pikafishing:gold_coin", value -> value instanceof String);

        builder.comment(
                "鹦鹉螺相关内容开关",
                "Switches for the nautilus content."
        ).push("nautilus");

        builder.comment(
                "是否启用鹦鹉螺及其护甲战利品；禁用后，鹦鹉螺及其变种不会自然生成，鹦鹉螺护甲也不会生成在沉船结构等宝箱中；",
                "Whether the nautilus and its armor loot are enabled."
        );
        // The key is just "enabled" because it sits inside the nautilus section, which is itself
        // nested in general.
        NAUTILUS_ENABLED = builder.define("enabled", true);

        builder.comment(
                "是否允许鹦鹉螺及僵尸鹦鹉螺自然生成；此项仅在启用鹦鹉螺时生效",
                "Allow nautilus and zombie nautilus to spawn naturally. Only takes effect while the nautilus is enabled."
        );
        NAUTILUS_NATURAL_SPAWNS = builder.define("natural_spawns", true);
        // Closes the nautilus section; the guide keys that follow are back directly under general.
        builder.pop();

        builder.comment(
                "是否必须亲手钓到水产才会解锁图鉴条目",
                "默认关闭：只需要物品栏中有水产即可解锁条目；启用后不再扫描物品栏，只有实际钓获时才会解锁",
                "Require a personal catch to unlock guide entries.",
                "Disabled by default: both catching an aquatic item and merely holding one in the inventory unlock entries. When enabled the inventory is never scanned and entries unlock only on an actual catch."
        );
        GUIDE_REQUIRE_PERSONAL_CATCH = builder.define("guide_require_personal_catch", false);

        builder.comment(
                "水产图鉴展示数据的预分析时间预算（秒）",
                "世界启动时一次性建立“实体 ↔ 自然生成群系”“水产 ↔ 钓鱼战利品表 ↔ 群系”“实体掉落物”索引，",
                "之后图鉴详情页只读取索引，不再读取文件或遍历群系注册表。",
                "超时后保留已完成的部分并在日志中给出警告；设为 0 时完全关闭预分析，",
                "图鉴中的自然生成群系、可钓群系与掉落物将保持为空。",
                "Time budget in seconds for pre-analysing the data shown in the aquatic guide.",
                "At world start the mod builds the \"entity <-> natural spawn biomes\", \"aquatic item <-> fishing loot table <-> biomes\" and \"entity drops\" indexes once,",
                "after which guide detail pages only read the index instead of files or the biome registry.",
                "On timeout the completed part is kept and a warning is logged; 0 disables pre-analysis entirely,",
                "leaving natural spawn biomes, catchable biomes and drops empty in the guide."
        );
        // Integer seconds from 0 to 600, default 8; the reading code is what gives 0 its meaning.
        GUIDE_DATA_ANALYSIS_TIMEOUT_SECONDS = builder.defineInRange("guide_data_analysis_timeout_seconds", 8, 0, 600);

        builder.comment(
                "钓鱼图鉴总目录列表；顺序即图鉴中的显示顺序；",
                "格式: \"modid:item_id\"",
                "Aquatic guide entry list. The order is the display order in the guide.",
                "Format: \"modid:item_id\"."
        );
        // The validator only requires a ':' somewhere, so "cod" is rejected while "a:" passes; the
        // supplier keeps the default list in GuideDefaults.
        GUIDE_FISH = builder.defineListAllowEmpty(
                "guide_fish",
                () -> GuideDefaults.GUIDE_FISH,
                o -> o instanceof String s && s.contains(":")
        );

        builder.comment(
                "水产图鉴“标签分类”分页显示的标签列表；一个条目可同时命中多个标签；",
                "格式: \"modid:tag_id\"",
                "Item tags listed on the \"tag categories\" page of the aquatic guide. One entry may match several tags.",
                "Format: \"modid:tag_id\"."
        );
        // Stricter than the guide_fish check: the whole string must parse as a ResourceLocation,
        // so ids with uppercase letters or spaces are rejected.
        GUIDE_TAG_CATEGORIES = builder.defineListAllowEmpty(
                "guide_tag_categories",
                () -> GuideDefaults.GUIDE_TAG_CATEGORIES,
                value -> value instanceof String id && ResourceLocation.tryParse(id) != null
        );

        builder.comment(
                "特定鱼获物品的钓鱼经验值覆盖；默认按物品等级提供经验；",
                "格式: \"modid:item_id=经验值\"，例如 \"pikafishing:goldfish=100\"",
                "该值为基础经验值，完美判定等额外加成仍会应用；",
                "Fishing XP overrides for specific items. Without an override the XP comes from the item level.",
                "Format: \"modid:item_id=xp\", for example \"pikafishing:goldfish=100\".",
                "The value is the base XP; the perfect-judgement bonus is still applied."
        );
        // Only the presence of ':' and '=' is checked; a non-numeric value passes here and makes
        // getXpOverride return -1 for that item.
        XP_OVERRIDES = builder.defineListAllowEmpty(
                "fishing_xp_overrides",
                () -> List.of("pikafishing:manta_ray=600", "pikafishing:rainbow_manta_ray=600", "pikafishing:oarfish=600", "pikafishing:red_oarfish=600"),
                o -> o instanceof String s && s.contains(":") && s.contains("=")
        );

        builder.comment(
                "活体冻结鱼钩的物品到生物映射；",
                "格式: \"物品ID=实体ID\" 或 \"物品ID=实体ID|{实体SNBT}\"。未列出的物品会尝试匹配同名实体ID。",
                "可在此追加其他模组的映射，例如 \"alexsmob:catfish=alexsmob:catfish\"。带 SNBT 的映射会选定指定变种。",
                "Item-to-entity mappings for the cryogenic fishing hook.",
                "Format: \"item_id=entity_id\" or \"item_id=entity_id|{entity SNBT}\". Items that are not listed match an entity id with the same name.",
                "Mappings for other mods can be appended here, for example \"minecraft:cod=minecraft:cod\". Entries with SNBT keep the specified variant."
        );
        // Same loose check as the XP list: the '|' separator and any SNBT after it are not
        // validated at this point.
        CRYOGENIC_CATCH_MAPPINGS = builder.defineListAllowEmpty(
                "cryogenic_catch_mappings",
                () -> List.of(
                        "pikafishing:squid=minecraft:squid",
                        "pikafishing:glow_squid=minecraft:glow_squid",
                        "pikafishing:guardian=minecraft:guardian",
                        "pikafishing:elder_guardian=minecraft:elder_guardian",
                        "pikafishing:phantom=minecraft:phantom",
                        "pikafishing:lucy_axolotl=minecraft:axolotl|{Variant:0}",
                        "pikafishing:wild_axolotl=minecraft:axolotl|{Variant:1}",
                        "pikafishing:gold_axolotl=minecraft:axolotl|{Variant:2}",
                        "pikafishing:cyan_axolotl=minecraft:axolotl|{Variant:3}",
                        "pikafishing:blue_axolotl=minecraft:axolotl|{Variant:4}",
                        "pikafishing:cold_variant_frog=minecraft:frog|{variant:\"minecraft:cold\"}",
                        "pikafishing:frog=minecraft:frog|{variant:\"minecraft:temperate\"}",
                        "pikafishing:warm_variant_frog=minecraft:frog|{variant:\"minecraft:warm\"}",
                        "pikafishing:blue_frog=minecraft:frog|{variant:\"pikafishing:blue_frog\"}",
                        "pikafishing:tadpole=minecraft:tadpole",
                        "pikafishing:turtle=minecraft:turtle",
                        "pikafishing:dolphin=minecraft:dolphin",
                        "pikafishing:coral_zombie_nautilus=pikafishing:zombie_nautilus|{Variant:\"warm\"}",
                        "pikafishing:ender_dragon=minecraft:ender_dragon"
                ),
                o -> o instanceof String s && s.contains(":") && s.contains("=")
        );

        builder.comment(
                "魔法海螺的额外奖励物品；填写的物品即使不是食物也可被抽中，并会在失败时被冷却；",
                "格式: \"modid:item_id\" 或 \"#modid:item_tag\"",
                "Extra rewards for the magic conch shell. They can be rolled even when they are not food and go on cooldown when the roll fails.",
                "Format: \"modid:item_id\" or \"#modid:item_tag\"."
        );
        // isItemId accepts either a plain id or a '#'-prefixed tag, so "#minecraft:fishes" and
        // "minecraft:cake" both pass.
        MAGIC_CONCH_EXTRA_ITEMS = builder.defineListAllowEmpty(
                "magic_conch_extra_items",
                () -> List.of("minecraft:cake"),
                PikafishingConfig::isItemId
        );

        builder.comment(
                "魔法海螺黑名单；无论如何都不会被抽中，也不会在失败时被冷却；",
                "格式: \"modid:item_id\" 或 \"#modid:item_tag\"",
                "Magic conch shell blacklist. These entries are never rolled and never go on cooldown when a roll fails.",
                "Format: \"modid:item_id\" or \"#modid:item_tag\"."
        );
        // Defaults to the #minecraft:fishes tag, using the same '#' tag syntax that isItemId
        // allows.
        MAGIC_CONCH_BLACKLIST = builder.defineListAllowEmpty(
                "magic_conch_blacklist",
                () -> List.of("#minecraft:fishes"),
                PikafishingConfig::isItemId
        );

        builder.comment(
                "魔法海螺白名单；非空时仅从此名单抽奖，失败时也只冷却白名单物品；优先级高于黑名单与额外名单；",
                "格式: \"modid:item_id\" 或 \"#modid:item_tag\"",
                "Magic conch shell whitelist. When it is not empty only these entries are rolled and only whitelisted items go on cooldown after a failure; the extra list and the blacklist are ignored.",
                "Format: \"modid:item_id\" or \"#modid:item_tag\"."
        );
        // List::of supplies an empty default, so out of the box the whitelist is inactive and the
        // extra list and blacklist apply.
        MAGIC_CONCH_WHITELIST = builder.defineListAllowEmpty(
                "magic_conch_whitelist",
                List::of,
                PikafishingConfig::isItemId
        );

        builder.comment(
                "天气玻璃珠的可使用维度限制；白名单非空时仅允许白名单中的维度，黑名单会被忽略；",
                "Dimension restrictions for weather glass balls. When a whitelist is not empty, only its dimensions are allowed and the blacklist is ignored."
        );
        // The comment just before this call attaches to the glass_balls section itself rather than
        // to a single entry.
        builder.push("glass_balls");

        builder.comment(
                "靛蓝色玻璃珠白名单；默认仅主世界可用；",
                "Indigo Glass Ball whitelist. By default only the Overworld is allowed."
        );
        // Blue and red default to an overworld-only whitelist, which makes their blacklists
        // irrelevant until the whitelist is emptied.
        GLASS_BALL_BLUE_WHITELIST = builder.defineListAllowEmpty(
                "blue_whitelist",
                () -> List.of("minecraft:overworld"),
                PikafishingConfig::isDimensionId
        );

        builder.comment(
                "靛蓝色玻璃珠黑名单；白名单非空时忽略；",
                "Indigo Glass Ball blacklist. Ignored when the whitelist is not empty."
        );
        GLASS_BALL_BLUE_BLACKLIST = builder.defineListAllowEmpty(
                "blue_blacklist",
                List::of,
                PikafishingConfig::isDimensionId
        );

        builder.comment(
                "朱红色玻璃珠白名单；默认仅主世界可用；",
                "Vermilion Glass Ball whitelist. By default only the Overworld is allowed."
        );
        GLASS_BALL_RED_WHITELIST = builder.defineListAllowEmpty(
                "red_whitelist",
                () -> List.of("minecraft:overworld"),
                PikafishingConfig::isDimensionId
        );

        builder.comment(
                "朱红色玻璃珠黑名单；白名单非空时忽略；",
                "Vermilion Glass Ball blacklist. Ignored when the whitelist is not empty."
        );
        GLASS_BALL_RED_BLACKLIST = builder.defineListAllowEmpty(
                "red_blacklist",
                List::of,
                PikafishingConfig::isDimensionId
        );

        builder.comment(
                "草绿色玻璃珠白名单；为空时使用黑名单；",
                "Grass Green Glass Ball whitelist. When empty, the blacklist is used."
        );
        // Green is the reverse of blue and red: its whitelist defaults to empty, so its blacklist
        // decides.
        GLASS_BALL_GREEN_WHITELIST = builder.defineListAllowEmpty(
                "green_whitelist",
                List::of,
                PikafishingConfig::isDimensionId
        );

        builder.comment(
                "草绿色玻璃珠黑名单；默认禁止末地；",
                "Grass Green Glass Ball blacklist. By default the End is forbidden."
        );
        GLASS_BALL_GREEN_BLACKLIST = builder.defineListAllowEmpty(
                "green_blacklist",
                () -> List.of("minecraft:the_end"),
                PikafishingConfig::isDimensionId
        );

        // Closes glass_balls; bait_consumption and hoe_digging are opened next as siblings under
        // general.
        builder.pop();

        builder.comment(
                "成功钓上物品时的鱼饵消耗概率；仅对 #minecraft:fishes 标签内的鱼获生效；",
                "脱钩和断线始终消耗 1 个鱼饵，不按概率；；",
                "Bait consumption chances when a fish is caught. They apply only to catches inside the #minecraft:fishes tag.",
                "Unhooking and line breaks always consume one bait."
        ).push("bait_consumption");

        builder.comment(
                "大型鱼获的鱼饵消耗概率",
                "Consumption chance for large catches."
        );
        // Each bait chance is a probability held by the spec to 0.0 to 1.0; large catches default
        // to always consuming.
        BAIT_CONSUME_CHANCE_LARGE = builder.defineInRange("large_fish_chance", 1.0, 0.0, 1.0);
        builder.comment(
                "中型鱼获的鱼饵消耗概率",
                "Consumption chance for medium catches."
        );
        BAIT_CONSUME_CHANCE_MEDIUM = builder.defineInRange("medium_fish_chance", 0.4, 0.0, 1.0);
        builder.comment(
                "其余鱼获（非中大型）的鱼饵消耗概率",
                "Consumption chance for other catches that are neither large nor medium."
        );
        BAIT_CONSUME_CHANCE_OTHER_FISH = builder.defineInRange("other_fish_chance", 0.15, 0.0, 1.0);
        // Closes bait_consumption before hoe_digging is pushed, so the two sections do not nest.
        builder.pop();

        builder.comment(
                "使用锄类工具成功锄地时刨出蚯蚓的概率；",
                "有额外概率改为刨出 2 个；",
                "下界合金锄使用单独的覆盖值；如果希望仅下界合金锄会刨出蚯蚓，将通用概率设为 0.0 即可；",
                "Chance to dig up an angleworm when a hoe successfully tills soil.",
                "After the first hit a second roll decides whether two angleworms are dug up instead; when both are 0 nothing drops.",
                "Netherite hoes use their own overrides, 20% / 50% by default."
        ).push("hoe_digging");
        builder.comment(
                "锄地刨出蚯蚓的概率",
                "Chance for a hoe to dig up an angleworm."
        );
        // The chance and double-chance pairs are plain probabilities; the order of the two rolls
        // is decided by the code that reads them.
        HOE_DIG_ANGLEWORM_CHANCE = builder.defineInRange("angleworm_chance", 0.1, 0.0, 1.0);
        builder.comment(
                "锄地一次刨出 2 个蚯蚓的概率",
                "Chance to dig up two angleworms instead of one."
        );
        HOE_DIG_ANGLEWORM_DOUBLE_CHANCE = builder.defineInRange("angleworm_double_chance", 0.3, 0.0, 1.0);

        builder.comment(
                "下界合金锄刨出蚯蚓的概率",
                "Angleworm chance for netherite hoes."
        );
        // Netherite hoes get their own pair with higher defaults, 0.2 and 0.5 against 0.1 and 0.3.
        HOE_DIG_NETHERITE_ANGLEWORM_CHANCE = builder.defineInRange("netherite_angleworm_chance", 0.2, 0.0, 1.0);
        builder.comment(
                "下界合金锄一次刨出 2 个蚯蚓的概率",
                "Chance for netherite hoes to dig up two angleworms instead of one."
        );
        HOE_DIG_NETHERITE_ANGLEWORM_DOUBLE_CHANCE = builder.defineInRange("netherite_angleworm_double_chance", 0.5, 0.0, 1.0);
        builder.pop();

        // Final pop closes the general section opened at the top, so every key defined above lives
        // under general.
        builder.pop();
    }

    public static boolean isLiteMode() {
        // The local lite_mode value is passed to PikafishingSyncedConfig, which decides which
        // value is actually reported.
        return PikafishingSyncedConfig.liteMode(LITE_MODE.get());
    }

    public static List<String> getGuideFish() {
        // Layering order: the local list is copied first, AquaticExtensionData then extends it,
        // and PikafishingSyncedConfig has the last word on the result.
        return PikafishingSyncedConfig.guideFish(AquaticExtensionData.guideFish(getLocalGuideFish()));
    }

    public static List<String> getGuideTagCategories() {
        // The local list passes through PikafishingSyncedConfig, which returns an unmodifiable
        // copy either way, so callers cannot change the config's list.
        return PikafishingSyncedConfig.guideTagCategories(GUIDE_TAG_CATEGORIES.get());
    }

    public static boolean isGuidePersonalCatchRequired() {
        // Reads the local value directly, with no synced-config layer in between.
        return GUIDE_REQUIRE_PERSONAL_CATCH.get();
    }

    public static int getGuideDataAnalysisTimeoutSeconds() {
        return GUIDE_DATA_ANALYSIS_TIMEOUT_SECONDS.get();
    }

    /**
     * Only writes the spec to disk; nothing is rebuilt or sent until applyCommonConfig runs.
     */
    public static void saveCommonConfig() {
        PikafishingCommonConfig.SPEC.save();
    }

    /**
     * Caches are rebuilt first and the broadcast comes last, so whatever is sent is computed after
     * every local cache reflects the new values.
     */
    public static void applyCommonConfig() {
        LivingCatchMapper.rebuildConfiguredMappings();
        FishWeightConfig.rebuildCache();
        FishCrateConfig.rebuildCache();
        SpecimenConfig.rebuild();
        MagicConchShellItem.reloadCandidateCache();
        // Drops the pre-analysed guide data, which the code that builds it has to redo for the new
        // values.
        GuideDataAnalysis.invalidate();
        PikafishingConfigSyncManager.broadcast();
    }

    public static void reloadCommonConfig() {
        // Reload from disk; if that fails, the values currently held in memory are applied instead.
        try {
            // loadConfigs works per config type, so this call re-reads every COMMON config the
            // tracker holds, not only this mod's.
            ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.COMMON, FMLPaths.CONFIGDIR.get());
        } catch (Throwable exception) {
            PikafishingMod.LOGGER.error("NeoForge failed to reload the Common config from disk; applying the in-memory values instead", exception);
        }
        // Runs whether or not the disk reload succeeded, so caches and clients always end up
        // matching whatever values are in memory.
        applyCommonConfig();
    }

    public static List<String> getLocalGuideFish() {
        // List.copyOf returns an unmodifiable copy, so callers cannot modify the list the spec
        // holds.
        return List.copyOf(GUIDE_FISH.get());
    }

    public static int getXpOverride(String itemId) {
        // Datapack extensions add their xp after the config's own entries.
        for (String entry : AquaticExtensionData.xpOverrides(XP_OVERRIDES.get())) {
            // lastIndexOf splits at the final '=', so any '=' inside the id stays part of the key.
            int eq = entry.lastIndexOf('=');
            // Skips entries with no key or no value; the key must equal itemId exactly, untrimmed.
            // With "pikafishing:manta_ray=600", eq is 21 and the key matches
            // "pikafishing:manta_ray".
            if (eq > 0 && eq < entry.length() - 1 && entry.substring(0, eq).equals(itemId)) {
                try {
                    // The value is trimmed before parsing, so "x= 5 " yields 5; the first matching
                    // entry wins and later duplicates are never read.
                    return Integer.parseInt(entry.substring(eq + 1).trim());
                } catch (NumberFormatException ignored) {
                    // A matching entry with a non-numeric value ends the search with -1 instead of
                    // trying later entries for the same item.
                    return -1;
                }
            }
        }
        // -1 means no usable override, including when the list is empty.
        return -1;
    }

    private static boolean isItemId(Object value) {
        if (value instanceof String id) {
            // One leading '#' is stripped so tags validate like ids; tryParse fills in the
            // minecraft namespace when there is none, so a bare "cake" also passes.
            return ResourceLocation.tryParse(id.startsWith("#") ? id.substring(1) : id) != null;
        }

        return false;
    }

    private static boolean isDimensionId(Object value) {
        // Dimension lists take no tag syntax, so a '#'-prefixed entry fails to parse and is
        // rejected.
        return value instanceof String id && ResourceLocation.tryParse(id) != null;
    }

    public static boolean isGlassBallDimensionAllowed(String ballId, ResourceLocation dimension) {
        List<? extends String> whitelist;
        List<? extends String> blacklist;

        // Only the literal ids "blue", "red" and "green" are recognised; any other id, including a
        // differently cased one, is denied.
        switch (ballId) {
            case "blue" -> {
                whitelist = GLASS_BALL_BLUE_WHITELIST.get();
                blacklist = GLASS_BALL_BLUE_BLACKLIST.get();
            }
            case "red" -> {
                whitelist = GLASS_BALL_RED_WHITELIST.get();
                blacklist = GLASS_BALL_RED_BLACKLIST.get();
            }
            case "green" -> {
                whitelist = GLASS_BALL_GREEN_WHITELIST.get();
                blacklist = GLASS_BALL_GREEN_BLACKLIST.get();
            }
            default -> {
                return false;
            }
        }

        // The dimension is compared as its "namespace:path" string, so list entries must be
        // written in full: a bare "overworld" is valid but never matches "minecraft:overworld".
        String id = dimension.toString();

        // A non-empty whitelist decides on its own, and the blacklist is not consulted at all.
        if (!whitelist.isEmpty()) {
            return whitelist.contains(id);
        }

        // With no whitelist, anything not blacklisted is allowed. For green with the default
        // ["minecraft:the_end"], the nether is allowed and the end is denied.
        return !blacklist.contains(id);
    }
}
