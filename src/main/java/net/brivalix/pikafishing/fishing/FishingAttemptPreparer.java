/*
 * Prepares a fishing attempt on the server before the catch is reeled in. It reads the hook's
 * medium, resolves the matching loot table and rolls loot through BiomeFishingLoot with lite-mode
 * rerolls. Each roll then passes through the rod's tackle filters. The result is packed into a
 * PreparedFishingAttempt with the loot's fishing level. precomputeMinigameWeight can later attach
 * a weight to that attempt. One FishingLootRerollBudget is shared by the reroll loop and the
 * tackle loot context, so both draw on the same count.
 */
package net.brivalix.pikafishing.fishing;

import java.util.List;

import net.brivalix.pikafishing.config.FishLootConfig;
import net.brivalix.pikafishing.config.PikafishingConfig;
import net.brivalix.pikafishing.content.FishingDefinitions;
import net.brivalix.pikafishing.entity.hook.FishingMedium;
import net.brivalix.pikafishing.entity.hook.FluidFishingHookEntity;
import net.brivalix.pikafishing.init.ModTags;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

/** Rolls the loot of a fishing attempt in advance and optionally precomputes its weight. */
public final class FishingAttemptPreparer {

    private FishingAttemptPreparer() {
    }

    public static FishingEventHandler.PreparedFishingAttempt prepareFishingAttempt(
            Player player, FishingHook hook, ItemStack rodStack) {
        Level level = player.level();
        // Client calls get an empty attempt with null biome and table ids; loot is only rolled
        // server-side.
        if (level.isClientSide) {
            return new FishingEventHandler.PreparedFishingAttempt(ItemStack.EMPTY, 0, null, null);
        }

        // The biome is sampled at the hook when there is one, else at the player.
        Holder<Biome> biome = level.getBiome(hook != null ? hook.blockPosition() : player.blockPosition());
        // An unregistered biome is recorded as "minecraft:unknown"; only the recorded id uses it,
        // while table lookups use the holder itself.
        ResourceLocation biomeId = biome.unwrapKey()
                .map(ResourceKey::location)
                .orElse(ResourceLocation.fromNamespaceAndPath("minecraft", "unknown"));
        ServerLevel serverLevel = (ServerLevel) level;

        // A null hook or a plain FishingHook is treated as water fishing.
        FishingMedium activeMedium = hook instanceof FluidFishingHookEntity adaptiveHook
                ? adaptiveHook.getActiveMedium()
                : FishingMedium.WATER;
        boolean isLavaFishing = activeMedium == FishingMedium.LAVA;
        boolean isCloudFishing = activeMedium == FishingMedium.CLOUD;
        boolean isVoidFishing = activeMedium == FishingMedium.VOID;
        // Only water fishing goes through getWaterLootTableId, so the dreamcatcher night table
        // applies to water alone.
        ResourceLocation lootTableId = isLavaFishing
                ? FishLootConfig.getLavaTableId(biome)
                : isCloudFishing
                ? FishLootConfig.getCloudTableId(biome)
                : isVoidFishing
                ? FishLootConfig.getVoidTableId(biome)
                : BiomeFishingLoot.getWaterLootTableId(biome, serverLevel, rodStack);
        ResourceLocation resolvedLootTableId = lootTableId;
        // The same budget object is given to the reroll loop and, through rollPreparedLoot, to the
        // tackle loot context.
        FishingLootRerollBudget rerollBudget =
                new FishingLootRerollBudget(PikafishingConfig.LITE_MODE.get());
        BiomeFishingLoot.LiteModeLootRoll lootRoll = BiomeFishingLoot.rollLiteModeEligibleLoot(
                () -> rollPreparedLoot(biome, serverLevel, player, hook, rodStack,
                        resolvedLootTableId, rerollBudget),
                rerollBudget);
        // When lite-mode rerolls ran out, the attempt carries empty loot with the exhausted flag
        // set and the budget attached.
        if (lootRoll.exhaustedRetries()) {
            return new FishingEventHandler.PreparedFishingAttempt(
                    ItemStack.EMPTY,
                    0,
                    biomeId,
                    resolvedLootTableId,
                    true,
                    rerollBudget);
        }
        ItemStack loot = lootRoll.loot();

        // Empty loot that did not exhaust the budget still yields an attempt, with the flag false.
        if (loot.isEmpty()) {
            return new FishingEventHandler.PreparedFishingAttempt(ItemStack.EMPTY, 0, biomeId, resolvedLootTableId,
                    false, rerollBudget);
        }

        // The required fishing level is derived from the rolled loot's tags.
        int fishingLevel = ModTags.getItemFishingLevel(loot);
        return new FishingEventHandler.PreparedFishingAttempt(
                loot, fishingLevel, biomeId, resolvedLootTableId, false, rerollBudget);
    }

    public static FishingEventHandler.PreparedFishingAttempt precomputeMinigameWeight(
            Player player, ItemStack rodStack, FishingEventHandler.PreparedFishingAttempt preparedAttempt) {
        // Null attempts, empty loot, and items without weight pass through unchanged.
        if (preparedAttempt == null || preparedAttempt.loot().isEmpty()
                || !FishWeightCalculator.hasWeight(preparedAttempt.loot())) {
            return preparedAttempt;
        }

        List<ItemStack> tackles = FishingToolUtil.getActiveTackles(rodStack);
        // A sakura wind chime is passed as forceGiant, and the tackles' multiplier scales the
        // giant chance.
        boolean hasSakuraWindChime = FishingToolUtil.hasSakuraWindChime(tackles);
        float giantChanceMultiplier = FishingToolUtil.getGiantChanceMultiplier(tackles);
        FishingDefinitions.WeightResult weightResult = FishWeightCalculator.calculate(
                preparedAttempt.loot(), player.level(), 1, hasSakuraWindChime, giantChanceMultiplier);
        return preparedAttempt.withPrecomputedWeight(weightResult);
    }

    public static ItemStack rollPreparedLoot(Holder<Biome> biome, ServerLevel level, Player player,
                                             FishingHook hook, ItemStack rodStack, ResourceLocation lootTableId,
                                             FishingLootRerollBudget rerollBudget) {
        List<ItemStack> lootItems = BiomeFishingLoot.rollLoot(lootTableId, level, player, hook, rodStack);
        // Only the first rolled stack is kept, copied; any further stacks from the table are
        // discarded.
        ItemStack loot = lootItems.isEmpty() ? new ItemStack(Items.COD) : lootItems.get(0).copy();
        // Without a rod there are no tackles to read, so the roll is returned unfiltered.
        if (rodStack.isEmpty()) {
            return loot;
        }

        ItemStack filtered = FishingToolUtil.applyLootFilters(
                FishingToolUtil.getActiveTackles(rodStack),
                loot,
                new FishingToolUtil.TackleLootContext(
                        biome,
                        level,
                        player,
                        hook,
                        rodStack,
                        lootTableId,
                        rerollBudget
                )
        );
        // A null filter result becomes an empty stack, which the lite-mode check accepts as not
        // disabled.
        return filtered == null ? ItemStack.EMPTY : filtered.copy();
    }
}
