package net.brivalix.pikafishing.fishing;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.brivalix.pikafishing.fishing.player.PlayerFishingLevelData;
import net.brivalix.pikafishing.init.ModEnchantments;
import net.brivalix.pikafishing.init.ModGameRules;
import net.brivalix.pikafishing.init.ModItems;
import net.brivalix.pikafishing.init.ModTags;
import net.brivalix.pikafishing.item.rod.FishingRodHelperUtil;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

/**
 * Static registry of tackle and bait behaviour, keyed by Item. The maps are plain HashMaps, so all
 * registration and lookups must share one thread.
 */
public class FishingToolUtil {

    /**
     * Declared in rank order. getAutoReelType returns PRECISION_SENSOR over DETECTION when both
     * reels are mounted.
     */
    public enum AutoReelType { NONE, DETECTION, PRECISION_SENSOR }

    // ==================== Tackle filter & effect interfaces ====================

    /** Modifies the drops of a finished catch. */
    @FunctionalInterface
    public interface TackleEffect {
        void apply(ItemStack tackle, List<ItemStack> drops, Level level, Player player);
    }

    /** Filters loot rolled during fishing. Return null to discard. */
    @FunctionalInterface
    public interface TackleLootFilter {
        @Nullable ItemStack filter(ItemStack original, TackleLootContext context);
    }

    /** Context for tackle loot filter rolls with shared per-catch reroll budget. */
    public record TackleLootContext(
            Holder<Biome> biome,
            ServerLevel level,
            Player player,
            FishingHook hook,
            ItemStack rod,
            ResourceLocation lootTableId,
            FishingLootRerollBudget rerollBudget
    ) {
        /** Roll one additional loot draw using remaining shared reroll budget. Returns EMPTY if exhausted. */
        public ItemStack rollLoot() {
            // The budget is shared by every filter of one catch. Once it runs out, every filter's
            // rollLoot returns EMPTY, so reroll loops must treat EMPTY as an answer and not loop
            // on it.
            if (!rerollBudget.tryUseReroll()) return ItemStack.EMPTY;
            List<ItemStack> candidates = BiomeFishingLoot.rollLoot(lootTableId, level, player, hook, rod);
            // Only the first rolled stack is used, and any further candidates from the same roll
            // are dropped.
            return candidates.isEmpty() ? ItemStack.EMPTY : candidates.get(0);
        }
    }

    /**
     * Unified tackle registration data.
     * Combines behavior (effect/lootFilter), gameplay modifiers (progressGainMod/zoneWidthMod),
     * and display description into one record per tackle item.
     */
    public record TackleData(
            @Nullable TackleEffect effect,
            @Nullable TackleLootFilter lootFilter,
            float progressGainMod,
            float zoneWidthMod,
            Component description,
            @Nullable String uniquenessKey
    ) {}

    /**
     * Effect data for a bait item.
     * Holds the enchantment ResourceKey and the level to apply.
     */
    public record BaitEffect(@Nullable ResourceKey<Enchantment> enchantment, int enchLevel) {}

    // ==================== Registries ====================

    private static final Map<Item, TackleData> TACKLE_DATA = new HashMap<>();
    /**
     * BAIT_EFFECTS and BAIT_DESCRIPTIONS are kept in step only through registerBait.
     */
    private static final Map<Item, BaitEffect> BAIT_EFFECTS = new HashMap<>();
    private static final Map<Item, Component> BAIT_DESCRIPTIONS = new HashMap<>();

    public static void registerTackle(Item item, @Nullable TackleEffect effect, @Nullable TackleLootFilter lootFilter,
                                      float progressGainMod, float zoneWidthMod, Component description,
                                      @Nullable String uniquenessKey) {
        // Without an explicit key, the item's registry id is used, so such a tackle shares a key
        // with no other item. getTackleUniquenessKey never returns null for a registered tackle.
        String key = uniquenessKey != null ? uniquenessKey : BuiltInRegistries.ITEM.getKey(item).toString();
        // Registering the same item again replaces its earlier data completely.
        TACKLE_DATA.put(item, new TackleData(effect, lootFilter, progressGainMod, zoneWidthMod, description, key));
    }

    /** Convenience overload — all modifiers zero, uniqueness defaults to registry key. */
    public static void registerTackle(Item item, @Nullable TackleEffect effect, @Nullable TackleLootFilter lootFilter,
                                      Component description) {
        registerTackle(item, effect, lootFilter, 0f, 0f, description, null);
    }

    /** Convenience overload — all modifiers zero, explicit uniqueness key. */
    public static void registerTackle(Item item, @Nullable TackleEffect effect, @Nullable TackleLootFilter lootFilter,
                                      Component description, String uniquenessKey) {
        registerTackle(item, effect, lootFilter, 0f, 0f, description, uniquenessKey);
    }

    /**
     * Effect-only overload: no loot filter, zero modifiers, and a key from the registry id.
     */
    public static void registerTackle(Item item, TackleEffect effect, Component description) {
        registerTackle(item, effect, null, 0f, 0f, description, null);
    }

    public static void registerBait(Item item, BaitEffect effect, Component description) {
        BAIT_EFFECTS.put(item, effect);
        BAIT_DESCRIPTIONS.put(item, description);
    }

    // ==================== Tag-based default bait (fallback) ====================

    private static final BaitEffect DEFAULT_EDIBLE_BAIT = new BaitEffect(Enchantments.LURE, 3);

    // ==================== Tackle item re-roll helpers ====================

    /** Re-rolls up to 5 times to find a metal item, otherwise returns the last roll. Used by magnet and gold_magnet. */
    private static ItemStack rerollForMetal(ItemStack original, TackleLootContext ctx) {
        // A metal original is kept as is; otherwise the loop always overwrites it. If no metal
        // appears, the result is the fifth reroll, which is EMPTY once the shared budget is spent.
        if (original.is(ModTags.METAL_ITEMS)) return original;
        ItemStack last = original;
        for (int i = 0; i < 5; i++) {
            ItemStack reroll = ctx.rollLoot();
            if (reroll.is(ModTags.METAL_ITEMS)) return reroll;
            last = reroll;
        }
        return last;
    }

    // ==================== Gameplay modifier constants ====================

    /** Treasure drop rate bonus from gold_magnet. */
    private static final float GOLD_MAGNET_TREASURE_CHANCE_BONUS = 0.05f;

    // ==================== Registration (late registrations) ====================

    public static void initLateRegistrations() {
        // lapis_pendant: raises every existing enchantment on the drops by 1 level,
        // capped at each enchantment's max level. Unenchanted drops are left alone.
        registerTackle(ModItems.get("lapis_pendant"),
            (tackle, drops, level, player) -> {
                // Drops are changed in place, so later effects in the same pass see the raised
                // levels.
                for (ItemStack drop : drops) {
                    ItemEnchantments current = drop.getEnchantments();
                    if (current.isEmpty()) continue; // only enhance existing enchantments
                    // Starts from the current enchantments so that each one is rewritten from its
                    // old level.
                    ItemEnchantments.Mutable newEnch = new ItemEnchantments.Mutable(current);
                    for (Holder<Enchantment> enchHolder : current.keySet()) {
                        int oldLvl = current.getLevel(enchHolder);
                        Enchantment ench = enchHolder.value();
                        int maxLvl = ench.getMaxLevel();
                        // Each level gets +1, capped at the maximum. For example, Unbreaking 2
                        // becomes 3, and Sharpness 5 (max 5) stays 5. A level already above its
                        // maximum, such as 7 with max 5, is lowered to 5.
                        newEnch.set(enchHolder, Math.min(oldLvl + 1, maxLvl));
                    }
                    // The set enchantments are not changed until the new immutable component is
                    // written back here.
                    drop.set(DataComponents.ENCHANTMENTS, newEnch.toImmutable());
                }
            },
            Component.translatable("tips.pikafishing.tackle_desc.lapis_pendant"));
        // love_omamori: description-only
        registerTackle(ModItems.get("love_omamori"),
            null,
            null,
            Component.translatable("tips.pikafishing.tackle_desc.love_omamori"),
            "hook");
        // sakura_wind_chime: description-only, queried via hasSakuraWindChime
        registerTackle(ModItems.get("sakura_wind_chime"), null, null, Component.translatable("tips.pikafishing.tackle_desc.sakura_wind_chime"), "reel");
        // mani_khorlo: description-only, queried via hasManiKhorlo
        registerTackle(ModItems.get("mani_khorlo"), null, null, Component.translatable("tips.pikafishing.tackle_desc.mani_khorlo"), "reel");
        // magnet / gold_magnet: both re-roll until metal item
        registerTackle(ModItems.get("magnet"),
            null, FishingToolUtil::rerollForMetal,
            Component.translatable("tips.pikafishing.tackle_desc.magnet"),
            "hook");
        // Uses the same filter as magnet. Its extra treasure chance comes only from
        // getMysteryTreasureChanceBonus.
        registerTackle(ModItems.get("gold_magnet"),
            null, FishingToolUtil::rerollForMetal,
            Component.translatable("tips.pikafishing.tackle_desc.gold_magnet"),
            "hook");
        // large_hook: re-roll until medium_large fish, with fallback to the first non-fish reroll
        registerTackle(ModItems.get("large_hook"),
            null,
            (original, ctx) -> {
                // Skip if already metal
                if (original.is(ModTags.METAL_ITEMS)) return original;
                // Skip if giant_hook is already mounted
                if (!ctx.rod().isEmpty()) {
                    // When giant_hook is also mounted, this filter leaves the loot unchanged and
                    // gives way to the giant_hook filter.
                    for (ItemStack t : FishingRodHelperUtil.readTackles(ctx.rod())) {
                        if (t.getItem() == ModItems.get("giant_hook")) return original;
                    }
                }
                // A null result discards the catch in applyLootFilters. For example, ten rerolls
                // that are all small fish give null.
                ItemStack nonFishFallback = null;
                for (int i = 0; i < 10; i++) {
                    ItemStack reroll = ctx.rollLoot();
                    if (reroll.is(ModTags.FISHES_MEDIUM_LARGE)) return reroll;
                    // Track the first non-fish item as fallback
                    if (nonFishFallback == null && !reroll.isEmpty() && !reroll.is(ItemTags.FISHES)) {
                        nonFishFallback = reroll;
                    }
                }
                // After all rerolls fail to find medium_large, return the first non-fish reroll (or null)
                return nonFishFallback;
            },
            Component.translatable("tips.pikafishing.tackle_desc.large_hook"),
            "hook");
        // solarflare_ring / voidshift_ring: description-only
        registerTackle(ModItems.get("solarflare_ring"), null, null, Component.translatable("tips.pikafishing.tackle_desc.solarflare_ring"), "hook");
        registerTackle(ModItems.get("voidshift_ring"), null, null, Component.translatable("tips.pikafishing.tackle_desc.voidshift_ring"), "hook");
        // giant_hook: re-roll until large fish, with fallback to the first non-fish reroll
        registerTackle(ModItems.get("giant_hook"),
            null,
            (original, ctx) -> {
                // A metal catch is kept as is, so this filter does not throw away what a magnet
                // produced.
                if (original.is(ModTags.METAL_ITEMS)) return original;
                ItemStack nonFishFallback = null;
                for (int i = 0; i < 10; i++) {
                    ItemStack reroll = ctx.rollLoot();
                    if (reroll.is(ModTags.FISHES_LARGE)) return reroll;
                    // Track the first non-fish item as fallback
                    if (nonFishFallback == null && !reroll.isEmpty() && !reroll.is(ItemTags.FISHES)) {
                        nonFishFallback = reroll;
                    }
                }
                // After all rerolls fail to find large fish, return the first non-fish reroll (or null)
                return nonFishFallback;
            },
            Component.translatable("tips.pikafishing.tackle_desc.giant_hook"),
            "hook");
        // cryogenic_fish_hook: description-only, queried via hasCryogenicFishHook
        registerTackle(ModItems.get("cryogenic_fish_hook"), null, null, Component.translatable("tips.pikafishing.tackle_desc.cryogenic_fish_hook"), "hook");
        // one_shot_ender_hook: description-only, queried via hasOneShotEnderHook
        registerTackle(ModItems.get("one_shot_ender_hook"), null, null, Component.translatable("tips.pikafishing.tackle_desc.one_shot_ender_hook"), "hook");
        // dreamcatcher: description-only, queried via hasDreamcatcher
        registerTackle(ModItems.get("dreamcatcher"), null, null, Component.translatable("tips.pikafishing.tackle_desc.dreamcatcher"), "hook");
        // line upgrades: progress decay handled in getOutsideZoneProgressDecayMultiplier, description here
        registerTackle(ModItems.get("steel_line"), null, null, Component.translatable("tips.pikafishing.tackle_desc.steel_line"), "line");
        registerTackle(ModItems.get("polymer_composite_line"), null, null, Component.translatable("tips.pikafishing.tackle_desc.polymer_composite_line"), "line");
        // detection_reel: auto-reel behavior selected through getAutoReelType
        registerTackle(ModItems.get("detection_reel"), null, null, Component.translatable("tips.pikafishing.tackle_desc.detection_reel"), "reel");
        // precision_sensor_reel: auto-reel behavior selected through getAutoReelType, takes priority over detection_reel
        registerTackle(ModItems.get("precision_sensor_reel"), null, null, Component.translatable("tips.pikafishing.tackle_desc.precision_sensor_reel"), "reel");
        // probe_lure: description-only, queried via hasProbeLure
        registerTackle(ModItems.get("probe_lure"), null, null, Component.translatable("tips.pikafishing.tackle_desc.probe_lure"), "reel");
        // high_traction_bobber: +0.75 progressGainMod, -0.15 zoneWidthMod
        registerTackle(ModItems.get("high_traction_bobber"), null, null, 0.75f, -0.15f, Component.translatable("tips.pikafishing.tackle_desc.high_traction_bobber"), "bobber");
        // micro_pulse_bobber: description-only, queried via hasMicroPulseBobber
        registerTackle(ModItems.get("micro_pulse_bobber"), null, null, Component.translatable("tips.pikafishing.tackle_desc.micro_pulse_bobber"), "bobber");
        // dzi_bead_bobber: description-only, queried via hasDziBeadBobber
        registerTackle(ModItems.get("dzi_bead_bobber"), null, null, Component.translatable("tips.pikafishing.tackle_desc.dzi_bead_bobber"), "bobber");
        // four_leaf_clover_pendant: +25% giant chance via getGiantChanceMultiplier
        registerTackle(ModItems.get("four_leaf_clover_pendant"), null, null, Component.translatable("tips.pikafishing.tackle_desc.four_leaf_clover_pendant"), "reel");
        // braves_fishstealer: description-only, queried via hasBravesFishstealer
        registerTackle(ModItems.get("braves_fishstealer"), null, null, Component.translatable("tips.pikafishing.tackle_desc.braves_fishstealer"), "bobber");
        // curvature_attraction_hook: multiplies loot with level-difference-based chance
        //   Player level > item level → chance = min(0.65, (diff) × 0.15)
        //   Equal or below → 0% chance
        //   Giant fish → never multiplied
        //   On trigger: non-fish ×2, small fish ×2..5, medium fish ×2..3, large fish ×2
        registerTackle(ModItems.get("curvature_attraction_hook"),
            (tackle, drops, level, player) -> {
                // Only the first drop is considered for duplication. Any other drops are never
                // copied.
                if (drops.isEmpty()) return;
                ItemStack loot = drops.get(0);
                if (FishWeightCalculator.isGiantFish(loot)) return;

                // Determine the fish item's fishing level via tags (item-based, not player-based)
                int itemLevel = ModTags.getItemFishingLevel(loot);
                // The cast means this effect must run only for a ServerPlayer, or it throws
                // ClassCastException.
                int playerLevel = PlayerFishingLevelData.getLevel((ServerPlayer) player);

                // Chance: base 0.15 per level difference, capped at 0.65
                int diff = playerLevel - itemLevel;
                // Chance is 0.15 per level of difference. For example, 3 levels give 0.45 and 4
                // give 0.60. A difference of 5 or more gives 0.75, capped to 0.65. Zero or
                // negative differences give 0.
                float dupeChance = Math.min(0.65f, Math.max(0f, diff * 0.15f));

                // nextFloat is in [0, 1), so a chance of 0 never triggers.
                boolean strokeTriggered = level.getRandom().nextFloat() < dupeChance;
                String typeName = getItemTypeName(loot);
                // The multiplier is the total number of stacks, including the original. It stays 1
                // when nothing triggers, and the debug message reports that value.
                int multiplier = strokeTriggered ? getMultiplierCount(loot) : 1;

                if (level.getGameRules().getBoolean(ModGameRules.RULE_DEBUG)) {
                    player.sendSystemMessage(
                        Component.translatable("tips.pikafishing.debug_curvature",
                            strokeTriggered, typeName, multiplier,
                            String.format("%.0f%%", dupeChance * 100f)));
                }

                if (strokeTriggered) {
                    // Starting at 1 adds multiplier − 1 copies. For example, a multiplier of 3
                    // adds two copies, for three stacks in all. Each copy keeps the original stack
                    // count.
                    for (int i = 1; i < multiplier; i++) {
                        drops.add(loot.copy());
                    }
                }
            },
            null,
            Component.translatable("tips.pikafishing.tackle_desc.curvature_attraction_hook"),
            "hook");
        // cod_uncanny_valley_hook: rerolls while the catch is cod, up to 10 attempts; returns the last roll
        registerTackle(ModItems.get("cod_uncanny_valley_hook"),
            null,
            (original, ctx) -> {
                // The first check looks at the original catch. Up to ten rolls follow, and the
                // tenth roll is returned without a cod check, so cod can still come back. An EMPTY
                // roll from a spent budget is not cod, so it is returned.
                ItemStack last = original;
                for (int i = 0; i < 10; i++) {
                    if (!last.is(Items.COD)) return last;
                    last = ctx.rollLoot();
                }
                return last;
            },
            Component.translatable("tips.pikafishing.tackle_desc.cod_uncanny_valley_hook"),
            "hook");
    }

    /** Returns a human-readable type name for the debug message. */
    private static String getItemTypeName(ItemStack loot) {
        // Checked from largest to smallest, so an item in several size tags reports the largest
        // one.
        if (loot.is(ModTags.FISHES_LARGE)) return "large";
        if (loot.is(ModTags.FISHES_MEDIUM)) return "medium";
        if (loot.is(ModTags.FISHES_SMALL)) return "small";
        return "non_fish";
    }

    /**
     * Returns the multiplication count for curvature_attraction_hook based on item type.
     * Called only after the item has already passed its chance check in the effect lambda.
     * <ul>
     *   <li>Non-fish: 2×</li>
     *   <li>Small fish: 2–5×</li>
     *   <li>Medium fish: 2–3×</li>
     *   <li>Large fish: 2×</li>
     * </ul>
     */
    private static int getMultiplierCount(ItemStack loot) {
        // The order matches getItemTypeName, so the debug type and the multiplier agree.
        if (loot.is(ModTags.FISHES_LARGE)) {
            return 2; // 2× always for large fish
        }
        if (loot.is(ModTags.FISHES_MEDIUM)) {
            // nextInt(2) gives 0 or 1, so the result is 2 or 3.
            return 2 + RandomSource.create().nextInt(2); // 2–3×
        }
        if (loot.is(ModTags.FISHES_SMALL)) {
            // nextInt(4) gives 0 to 3, so the result is 2 to 5. These rolls use a fresh
            // RandomSource, not the level's random.
            return 2 + RandomSource.create().nextInt(4); // 2–5×
        }
        // non-fish: always 2×
        return 2;
    }

    // ==================== Core methods ====================

    /**
     * Applies each tackle's loot filter in turn.
     * Returns null as soon as a filter discards the loot.
     */
    @Nullable
    public static ItemStack applyLootFilters(List<ItemStack> tackles, ItemStack loot,
                                              TackleLootContext ctx) {
        // Filters run in tackle-list order, and each one receives the previous filter's output, so
        // changing the order of mounted tackles can change the result.
        for (ItemStack tackle : tackles) {
            TackleData data = TACKLE_DATA.get(tackle.getItem());
            if (data != null && data.lootFilter() != null) {
                loot = data.lootFilter().filter(loot, ctx);
                if (loot == null) return null;
            }
        }
        return loot;
    }

    /**
     * Effects run in tackle-list order on one shared drops list. For example,
     * curvature_attraction_hook copies drops[0] as earlier effects such as lapis_pendant left it.
     */
    public static void applyAllTackleEffects(List<ItemStack> tackles, List<ItemStack> drops, Level level, Player player) {
        for (ItemStack tackle : tackles) {
            TackleData data = TACKLE_DATA.get(tackle.getItem());
            if (data != null && data.effect() != null) {
                data.effect().apply(tackle, drops, level, player);
            }
        }
    }

    // ==================== Public helpers ====================

    /** Checks whether mani_khorlo is present in the given tackle list. */
    public static boolean hasManiKhorlo(List<ItemStack> tackles) {
        return tackles.stream().anyMatch(t -> t.is(ModItems.get("mani_khorlo")));
    }

    /** Returns the treasure drop rate bonus from gold_magnet, or 0.0 if absent. */
    public static float getMysteryTreasureChanceBonus(List<ItemStack> tackles) {
        return tackles.stream().anyMatch(t -> t.is(ModItems.get("gold_magnet"))) ? GOLD_MAGNET_TREASURE_CHANCE_BONUS : 0.0f;
    }

    /** Checks whether sakura_wind_chime is present in the given tackle list. */
    public static boolean hasSakuraWindChime(List<ItemStack> tackles) {
        return tackles.stream().anyMatch(t -> t.is(ModItems.get("sakura_wind_chime")));
    }

    /** Checks whether cryogenic_fish_hook is present in the given tackle list. */
    public static boolean hasCryogenicFishHook(List<ItemStack> tackles) {
        return tackles.stream().anyMatch(t -> t.is(ModItems.get("cryogenic_fish_hook")));
    }

    /** Checks whether one_shot_ender_hook is present in the given tackle list. */
    public static boolean hasOneShotEnderHook(List<ItemStack> tackles) {
        return tackles.stream().anyMatch(t -> t.is(ModItems.get("one_shot_ender_hook")));
    }

    /** Checks whether dreamcatcher is present in the given tackle list. */
    public static boolean hasDreamcatcher(List<ItemStack> tackles) {
        return tackles.stream().anyMatch(t -> t.is(ModItems.get("dreamcatcher")));
    }

    /** Checks whether braves_fishstealer is present in the given tackle list. */
    public static boolean hasBravesFishstealer(List<ItemStack> tackles) {
        return tackles.stream().anyMatch(t -> t.is(ModItems.get("braves_fishstealer")));
    }

    /** Checks whether dzi_bead_bobber is present in the given tackle list. */
    public static boolean hasDziBeadBobber(List<ItemStack> tackles) {
        return tackles.stream().anyMatch(t -> t.is(ModItems.get("dzi_bead_bobber")));
    }

    /** Checks whether micro_pulse_bobber is present in the given tackle list. */
    public static boolean hasMicroPulseBobber(List<ItemStack> tackles) {
        return tackles.stream().anyMatch(t -> t.is(ModItems.get("micro_pulse_bobber")));
    }

    /** Returns the outside-zone progress decay multiplier based on current line tier. */
    public static float getOutsideZoneProgressDecayMultiplier(List<ItemStack> tackles) {
        // Polymer takes precedence over steel whatever the list order. The continue only skips the
        // steel check for that same stack.
        boolean hasPolymerLine = false;
        boolean hasSteelLine = false;

        for (ItemStack tackle : tackles) {
            if (tackle.getItem() == ModItems.get("polymer_composite_line")) {
                hasPolymerLine = true;
                continue;
            }
            if (tackle.getItem() == ModItems.get("steel_line")) {
                hasSteelLine = true;
            }
        }

        // With no line upgrade the multiplier is 1.0, so decay is unchanged.
        if (hasPolymerLine) return 0.55f;
        if (hasSteelLine) return 0.80f;
        return 1.0f;
    }

    /** Returns the giant fish chance multiplier: 1.25 with four_leaf_clover_pendant, otherwise 1.0. */
    public static float getGiantChanceMultiplier(List<ItemStack> tackles) {
        return tackles.stream().anyMatch(t -> t.is(ModItems.get("four_leaf_clover_pendant"))) ? 1.25f : 1.0f;
    }

    // ==================== Data-driven modifier queries ====================

    /** Sums progressGainMod across all tackles in the list. */
    public static float getProgressGainModifier(List<ItemStack> tackles) {
        // Modifiers add up with no clamp. For example, two high_traction_bobbers give 1.5 progress
        // and −0.30 zone width, and unregistered items add 0.
        float mod = 0f;
        for (ItemStack tackle : tackles) {
            TackleData data = TACKLE_DATA.get(tackle.getItem());
            if (data != null) mod += data.progressGainMod();
        }
        return mod;
    }

    /** Sums zoneWidthMod across all tackles in the list. */
    public static float getZoneWidthModifier(List<ItemStack> tackles) {
        float mod = 0f;
        for (ItemStack tackle : tackles) {
            TackleData data = TACKLE_DATA.get(tackle.getItem());
            if (data != null) mod += data.zoneWidthMod();
        }
        return mod;
    }

    /** Returns the highest auto-reel type (PRECISION_SENSOR beats DETECTION). */
    public static AutoReelType getAutoReelType(List<ItemStack> tackles) {
        // Returns early on precision_sensor_reel, so later entries are not examined.
        boolean hasDetection = false;
        for (ItemStack tackle : tackles) {
            if (tackle.getItem() == ModItems.get("precision_sensor_reel")) return AutoReelType.PRECISION_SENSOR;
            if (tackle.getItem() == ModItems.get("detection_reel")) hasDetection = true;
        }
        return hasDetection ? AutoReelType.DETECTION : AutoReelType.NONE;
    }


    /**
     * Returns the list of active tackles for a rod. If the rod has the unhook curse,
     * only detection_reel and precision_sensor_reel remain active.
     */
    public static List<ItemStack> getActiveTackles(ItemStack rodStack) {
        List<ItemStack> tackles = FishingRodHelperUtil.readTackles(rodStack);
        // Without the curse, the list from readTackles is returned as is.
        if (!hasUnhookCurse(rodStack)) return tackles;
        // Under the curse only the two reels stay active, so every other tackle's filter, effect
        // and modifiers are off. Stream.toList gives an unmodifiable list.
        return tackles.stream()
            .filter(t -> t.is(ModItems.get("detection_reel")) || t.is(ModItems.get("precision_sensor_reel")))
            .toList();
    }
    /** Checks whether the rod has the unhook curse enchantment. */
    public static boolean hasUnhookCurse(ItemStack rodStack) {
        // An empty rod never counts as cursed.
        return !rodStack.isEmpty() && rodStack.getEnchantments().keySet().stream()
            .anyMatch(holder -> holder.is(ModEnchantments.UNHOOK_CURSE));
    }

    /** Checks whether the tackle list contains probe_lure. */
    public static boolean hasProbeLure(java.util.List<ItemStack> tackles) {
        for (ItemStack t : tackles) {
            if (t.getItem() == ModItems.get("probe_lure")) return true;
        }
        return false;
    }

    // ==================== Bait effect query ====================

    /**
     * Returns the bait effect for the given bait stack.
     * Checks registered bait effects first, then falls back to tag-based checks:
     * BAIT_LURE_* tags → lure enchantment at specified level;
     * edible items → lure III.
     * Returns null if no effect.
     */
    @Nullable
    public static BaitEffect getBaitEffect(ItemStack bait) {
        // Priority is: explicit registration first, then the highest lure tag, then lure III for
        // any edible item. getBaitDescription follows the same order so that the tooltip matches
        // the effect.
        if (bait.isEmpty()) return null;

        // Explicit item-to-bait-effect registrations
        BaitEffect registered = BAIT_EFFECTS.get(bait.getItem());
        if (registered != null) return registered;

        // Tag-based: BAIT_LURE_* tags → lure at specified level
        int tagLureLevel = getTagLureLevel(bait);
        // A new BaitEffect is created on each call, unlike the shared edible default.
        if (tagLureLevel > 0) return new BaitEffect(Enchantments.LURE, tagLureLevel);

        // Default: any edible item → lure III
        if (ModTags.isEdibleItem(bait)) return DEFAULT_EDIBLE_BAIT;

        return null;
    }

    /** Returns the lure level for a bait item based on BAIT_LURE_* tags, or 0 if none. */
    private static int getTagLureLevel(ItemStack stack) {
        // Tags are checked from highest to lowest, so an item in several lure tags gets the
        // highest level. There is no level-1 tag, and 0 means none.
        if (stack.is(ModTags.BAIT_LURE_5)) return 5;
        if (stack.is(ModTags.BAIT_LURE_4)) return 4;
        if (stack.is(ModTags.BAIT_LURE_3)) return 3;
        if (stack.is(ModTags.BAIT_LURE_2)) return 2;
        return 0;
    }

    /** Converts an integer to a Roman numeral string. */
    private static String toRoman(int n) {
        // Values outside 1–5 fall back to plain digits. From getTagLureLevel only 2–5 reach this
        // method.
        return switch (n) { case 1 -> "I"; case 2 -> "II"; case 3 -> "III"; case 4 -> "IV"; case 5 -> "V"; default -> String.valueOf(n); };
    }

    /** Returns all registered bait effects. */
    public static Collection<BaitEffect> getAllBaitEffects() {
        // Returns a view of the map's values, not a copy, and it covers only explicit
        // registrations, not tag or edible fallbacks.
        return BAIT_EFFECTS.values();
    }

    /** Returns the uniqueness key for a tackle item, or null if unregistered. */
    @Nullable
    public static String getTackleUniquenessKey(ItemStack tackle) {
        if (tackle.isEmpty()) return null;
        TackleData data = TACKLE_DATA.get(tackle.getItem());
        return data != null ? data.uniquenessKey() : null;
    }

    /** Returns the tooltip description for a tackle item, or null. */
    @Nullable
    public static Component getTackleDescription(ItemStack tackle) {
        if (tackle.isEmpty()) return null;
        TackleData data = TACKLE_DATA.get(tackle.getItem());
        return data != null ? data.description() : null;
    }

    /** Returns the tooltip description for a bait item, or null. */
    @Nullable
    public static Component getBaitDescription(ItemStack bait) {
        if (bait.isEmpty()) return null;
        // Check explicit registrations first
        Component registered = BAIT_DESCRIPTIONS.get(bait.getItem());
        if (registered != null) return registered;
        // Tag-based fallback: BAIT_LURE_* tags or edible items
        int lure = getTagLureLevel(bait);
        // The level passed here comes from the same getTagLureLevel used by getBaitEffect.
        if (lure > 0) return Component.translatable("tips.pikafishing.bait_desc.lure_level", toRoman(lure));
        if (ModTags.isEdibleItem(bait)) return Component.translatable("tips.pikafishing.bait_desc.edible");
        return null;
    }
}
