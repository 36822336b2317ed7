/*
 * Grants the mod's fishing rewards and builds debug text for one resolved catch: treasure drops
 * with an action-bar message, advancement criteria, per-player catch counters and base XP. Each
 * counter method adds to a `ModStats` stat first and then reads the updated total back, so the
 * catch that crosses a threshold is the one that grants the advancement. Every advancement lookup
 * goes through the server's advancement registry and is skipped when the id is not loaded. The
 * debug helpers fall back to a fixed literal or a yes/no translation key when the prepared attempt
 * or one of its ids is null.
 */
package net.brivalix.pikafishing.fishing;

import net.brivalix.pikafishing.config.PikafishingConfig;
import net.brivalix.pikafishing.entity.hook.FluidFishingHookEntity;
import net.brivalix.pikafishing.fishing.player.PlayerFishingLevelData;
import net.brivalix.pikafishing.init.ModStats;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stat;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class FishingRewards {
    private FishingRewards() {
    }

    /**
     * Drops the treasure at the hook through `FishingAttemptResolver.spawnFishedDrop` and shows
     * its hover name in the action bar, since the `true` flag targets the overlay rather than
     * chat.
     */
    public static void awardTreasureLoot(ServerPlayer player, FishingHook fishingHook, ItemStack treasure) {
        // An empty stack means no treasure rolled, so no drop and no message are produced.
        if (treasure.isEmpty()) {
            return;
        }

        FishingAttemptResolver.spawnFishedDrop(player, fishingHook, treasure, false);
        player.displayClientMessage(
                Component.translatable("tips.pikafishing.treasure_found", treasure.getHoverName()),
                true
        );
    }

    /**
     * Grants only the named criterion of the advancement; the lookup returns null if that
     * advancement is not loaded, and the award is then skipped instead of failing.
     */
    public static void awardLineBreakAdvancement(ServerPlayer player) {
        AdvancementHolder advancement = player.getServer().getAdvancements()
                .get(ResourceLocation.fromNamespaceAndPath("pikafishing", "small_mistake"));
        if (advancement != null) {
            player.getAdvancements().award(advancement, "line_break");
        }
    }

    public static void awardNearMissAdvancement(ServerPlayer player) {
        AdvancementHolder advancement = player.getServer().getAdvancements()
                .get(ResourceLocation.fromNamespaceAndPath("pikafishing", "so_close"));
        if (advancement != null) {
            player.getAdvancements().award(advancement, "unhook_near_miss");
        }
    }

    public static void awardGiantFishAdvancement(ServerPlayer player) {
        AdvancementHolder advancement = player.getServer().getAdvancements()
                .get(ResourceLocation.fromNamespaceAndPath("pikafishing", "crown_me_king"));
        if (advancement != null) {
            player.getAdvancements().award(advancement, "giant_fish_caught");
        }
    }

    public static void awardOneShotAdvancement(ServerPlayer player) {
        AdvancementHolder advancement = player.getServer().getAdvancements()
                .get(ResourceLocation.fromNamespaceAndPath("pikafishing", "one_shot"));
        if (advancement != null) {
            player.getAdvancements().award(advancement, "ender_dragon_killed");
        }
    }

    public static Component getDebugBiomeName(FishingEventHandler.PreparedFishingAttempt preparedAttempt) {
        return Component.literal(preparedAttempt != null && preparedAttempt.biomeId() != null
                ? preparedAttempt.biomeId().toString()
                : "unknown");
    }

    public static Component getDebugLootTableName(FishingEventHandler.PreparedFishingAttempt preparedAttempt) {
        return Component.literal(preparedAttempt != null && preparedAttempt.lootTableId() != null
                ? preparedAttempt.lootTableId().toString()
                : "unknown");
    }

    public static void awardCodCaughtStat(ServerPlayer player, ItemStack loot) {
        if (!loot.is(Items.COD)) {
            return;
        }

        // The count is added before the threshold check, so a stack of several cod counts fully:
        // at 998 caught, a stack of 3 makes 1001 and grants the advancement on this call.
        Stat<ResourceLocation> codCaughtStat = ModStats.codCaught();
        player.awardStat(codCaughtStat, loot.getCount());
        // Below 1000 nothing more happens; at or above it the criterion is re-awarded on every
        // later cod catch.
        if (player.getStats().getValue(codCaughtStat) < 1000) {
            return;
        }

        AdvancementHolder advancement = player.getServer().getAdvancements()
                .get(ResourceLocation.fromNamespaceAndPath("pikafishing", "unending_despair"));
        if (advancement != null) {
            player.getAdvancements().award(advancement, "cod_caught");
        }
    }

    public static Component getOpenWaterDebugName(FishingHook fishingHook) {
        boolean openWater = !(fishingHook instanceof FluidFishingHookEntity fluidFishingHook) || fluidFishingHook.isOpenFluid();
        return Component.translatable(openWater
                ? "tips.pikafishing.debug_open_water.yes"
                : "tips.pikafishing.debug_open_water.no");
    }

    /**
     * Same add-then-check pattern as the cod counter, with a threshold of 100 books.
     */
    public static void awardEnchantedBookCaughtStat(ServerPlayer player, ItemStack loot) {
        if (!loot.is(Items.ENCHANTED_BOOK)) {
            return;
        }

        Stat<ResourceLocation> enchantedBookCaughtStat = ModStats.enchantedBookCaught();
        player.awardStat(enchantedBookCaughtStat, loot.getCount());
        if (player.getStats().getValue(enchantedBookCaughtStat) < 100) {
            return;
        }

        AdvancementHolder advancement = player.getServer().getAdvancements()
                .get(ResourceLocation.fromNamespaceAndPath("pikafishing", "tome_collector"));
        if (advancement != null) {
            player.getAdvancements().award(advancement, "enchanted_book_caught");
        }
    }

    /**
     * Non-perfect catches leave the counter untouched.
     */
    public static void awardPerfectOperationStat(ServerPlayer player, boolean perfectCatch) {
        if (!perfectCatch) {
            return;
        }

        Stat<ResourceLocation> perfectOperationsStat = ModStats.perfectOperations();
        player.awardStat(perfectOperationsStat, 1);
        // The updated total is read once and checked against two independent thresholds, so at
        // 1000 or more both advancements are awarded on each call.
        int perfectOperations = player.getStats().getValue(perfectOperationsStat);

        if (perfectOperations >= 100) {
            AdvancementHolder byTheBookAdvancement = player.getServer().getAdvancements()
                    .get(ResourceLocation.fromNamespaceAndPath("pikafishing", "by_the_book"));
            if (byTheBookAdvancement != null) {
                player.getAdvancements().award(byTheBookAdvancement, "perfect_operations");
            }
        }

        // Between 100 and 999 only the first advancement applies, so the method stops here.
        if (perfectOperations < 1000) {
            return;
        }

        AdvancementHolder flawlessAdvancement = player.getServer().getAdvancements()
                .get(ResourceLocation.fromNamespaceAndPath("pikafishing", "flawless"));
        if (flawlessAdvancement != null) {
            player.getAdvancements().award(flawlessAdvancement, "perfect_operations");
        }
    }

    /**
     * Unlike the other counters, this one takes no loot and no condition; every call adds exactly
     * 1.
     */
    public static void awardCreateAutoFishingStat(ServerPlayer player) {
        Stat<ResourceLocation> createAutoFishingStat = ModStats.createAutoFishing();
        player.awardStat(createAutoFishingStat, 1);
        if (player.getStats().getValue(createAutoFishingStat) < 1000) {
            return;
        }

        AdvancementHolder advancement = player.getServer().getAdvancements()
                .get(ResourceLocation.fromNamespaceAndPath("pikafishing", "create"));
        if (advancement != null) {
            player.getAdvancements().award(advancement, "create_auto_fishing");
        }
    }

    /**
     * Returns 0 when there is no prepared attempt or its loot is empty, so the item-based lookup
     * never sees an empty stack.
     */
    public static int resolveBaseXp(FishingEventHandler.PreparedFishingAttempt preparedAttempt) {
        if (preparedAttempt == null || preparedAttempt.loot().isEmpty()) {
            return 0;
        }

        return resolveBaseXp(preparedAttempt.loot(), preparedAttempt.itemLevel());
    }

    /**
     * A configured override keyed by the item's registry id wins outright, and a negative value
     * means no override. For example, an override of 5 returns 5 regardless of level, while -1
     * falls through to the level-based reward for `itemLevel`.
     */
    public static int resolveBaseXp(ItemStack loot, int itemLevel) {
        String itemId = BuiltInRegistries.ITEM.getKey(loot.getItem()).toString();
        int overrideXp = PikafishingConfig.getXpOverride(itemId);
        if (overrideXp >= 0) {
            return overrideXp;
        }

        return PlayerFishingLevelData.getRewardXpForLootLevel(itemLevel);
    }

    public static Component getOutcomeDebugName(FishingEventHandler.FishingOutcome outcome) {
        // The switch expression must cover every `FishingOutcome` constant, so a new outcome needs
        // its own case here or this stops compiling.
        MutableComponent component = switch (outcome) {
            case SUCCESS -> Component.translatable("tips.pikafishing.outcome.success");
            case UNHOOK -> Component.translatable("tips.pikafishing.outcome.unhook");
            case LINE_BREAK -> Component.translatable("tips.pikafishing.outcome.line_break");
        };
        return component;
    }

    public static Component getPerfectDebugName(boolean perfectCatch) {
        return Component.translatable(perfectCatch ? "tips.pikafishing.perfect.yes" : "tips.pikafishing.perfect.no");
    }
}
