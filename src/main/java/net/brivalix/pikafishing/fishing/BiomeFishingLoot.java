/*
 * Picks a fishing loot table and rolls it into item stacks. The biome-based overloads resolve a
 * table id and hand it to the table-id overload. Water tables come from getWaterLootTableId, and
 * lava, cloud and void tables come from FishLootConfig. The table-id overload applies the
 * unhook-curse redirect, tries FishingLootInjectionData first, then the registry table, and falls
 * back to cobblestone. Mystery treasure rolls a sub-table, or a fixed table in lite mode, and
 * keeps the first non-fish stack. It also goes through rollLiteModeEligibleLoot, which rerolls
 * lite-mode-disabled loot while a shared FishingLootRerollBudget lasts.
 */
package net.brivalix.pikafishing.fishing;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

import net.brivalix.pikafishing.config.FishLootConfig;
import net.brivalix.pikafishing.config.PikafishingConfig;
import net.brivalix.pikafishing.init.ModTags;
import net.brivalix.pikafishing.item.rod.FishingRodHelperUtil;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

/**
 * Rolls fishing loot from biome-dependent loot tables.
 */
public class BiomeFishingLoot {

    /**
     * Returned by getWaterLootTableId only when all three conditions hold: a dreamcatcher tackle,
     * a water rod, and night in the level.
     */
    private static final ResourceLocation DREAMCATCHER_LOOT_TABLE =
            ResourceLocation.fromNamespaceAndPath("pikafishing", "fishing/cloud/aether");

    /**
     * Used for every mystery-treasure roll while lite mode is on, replacing the caller's table id
     * entirely.
     */
    private static final ResourceLocation LITE_MODE_MYSTERY_TREASURE_LOOT_TABLE =
            ResourceLocation.fromNamespaceAndPath("pikafishing", "fishing/lite_mode_mystery_treasure");

    private BiomeFishingLoot() {
    }

    public static List<ItemStack> rollLoot(Holder<Biome> biome, ServerLevel level, Player player) {
        // The rod is whatever getHeldSpecialRod finds on the player, and no hook is passed, so the
        // loot origin and entity are the player.
        return rollLoot(biome, level, player, FishingRodHelperUtil.getHeldSpecialRod(player));
    }

    public static List<ItemStack> rollLoot(Holder<Biome> biome, ServerLevel level, Player player, ItemStack fishingRod) {
        // A null hook makes createFishingLootParams use the player's position and the player as
        // THIS_ENTITY.
        return rollLoot(biome, level, player, null, fishingRod);
    }

    public static List<ItemStack> rollLoot(Holder<Biome> biome, ServerLevel level, Player player, FishingHook hook,
                                           ItemStack fishingRod) {
        return rollLoot(getWaterLootTableId(biome, level, fishingRod), level, player, hook, fishingRod);
    }

    /**
     * A water rod with a dreamcatcher tackle fishes from the aether cloud table at night.
     */
    public static ResourceLocation getWaterLootTableId(Holder<Biome> biome, ServerLevel level, ItemStack fishingRod) {
        // The tackle check runs first but does not decide alone; a rod failing any of the three
        // checks gets the biome's configured water table.
        boolean hasDreamcatcher = FishingToolUtil.hasDreamcatcher(FishingToolUtil.getActiveTackles(fishingRod));
        if (hasDreamcatcher && FishingRodHelperUtil.isWaterFishingRod(fishingRod) && level.isNight()) {
            return DREAMCATCHER_LOOT_TABLE;
        }
        return FishLootConfig.getWaterTableId(biome);
    }

    public static List<ItemStack> rollLoot(Holder<Biome> biome, ServerLevel level, Player player, FishingHook hook) {
        return rollLoot(biome, level, player, hook, FishingRodHelperUtil.getHeldSpecialRod(player));
    }

    public static List<ItemStack> rollLavaLoot(Holder<Biome> biome, ServerLevel level, Player player, FishingHook hook) {
        return rollLoot(FishLootConfig.getLavaTableId(biome), level, player, hook, FishingRodHelperUtil.getHeldSpecialRod(player));
    }

    public static List<ItemStack> rollCloudLoot(Holder<Biome> biome, ServerLevel level, Player player, FishingHook hook) {
        return rollLoot(FishLootConfig.getCloudTableId(biome), level, player, hook, FishingRodHelperUtil.getHeldSpecialRod(player));
    }

    public static List<ItemStack> rollVoidLoot(Holder<Biome> biome, ServerLevel level, Player player, FishingHook hook) {
        return rollLoot(FishLootConfig.getVoidTableId(biome), level, player, hook, FishingRodHelperUtil.getHeldSpecialRod(player));
    }

    public static List<ItemStack> rollLoot(ResourceLocation tableId, ServerLevel level, Player player, FishingHook hook,
                                           ItemStack fishingRod) {
        // The unhook curse redirects to the table's junk sub-table.
        if (FishingToolUtil.hasUnhookCurse(fishingRod)) {
            // The reassignment means both the injection lookup and the registry lookup below use
            // the sub-table, e.g. "ns:foo" becomes "ns:foo/junk".
            tableId = ResourceLocation.fromNamespaceAndPath(tableId.getNamespace(), tableId.getPath() + "/junk");
        }

        // One set of params serves both the injection roll and the registry table roll, so both
        // see the same origin, entity, tool and luck.
        LootParams params = createFishingLootParams(level, player, hook, fishingRod);
        // The injection roll gets its own LootContext built from the same params, with an empty
        // Optional argument.
        ItemStack injected = FishingLootInjectionData.roll(tableId, level.random,
                new LootContext.Builder(params).create(Optional.empty()));
        if (!injected.isEmpty()) {
            return List.of(injected);
        }
        // A table that is an injection target but yielded nothing returns cobblestone here, so its
        // registry contents are never rolled by this method.
        if (FishingLootInjectionData.hasTarget(tableId)) {
            return List.of(new ItemStack(Items.COBBLESTONE));
        }

        LootTable table = level.getServer().reloadableRegistries()
                .getLootTable(ResourceKey.create(Registries.LOOT_TABLE, tableId));
        // Every stack the table produces is returned, not just the first; callers decide how many
        // to keep.
        List<ItemStack> items = table.getRandomItems(params);

        // An empty result, whatever its cause, is replaced by a single cobblestone, so every path
        // out of this method returns at least one stack.
        if (items.isEmpty()) {
            items = new ArrayList<>();
            items.add(new ItemStack(Items.COBBLESTONE));
        }
        return items;
    }

    public static ItemStack rollMysteryTreasureLoot(ResourceLocation tableId, ServerLevel level, Player player,
                                                    FishingHook hook, ItemStack fishingRod) {
        // A fresh budget is built from the current lite-mode flag, so rerolls are not shared with
        // any earlier roll.
        return rollMysteryTreasureLoot(tableId, level, player, hook, fishingRod,
                new FishingLootRerollBudget(PikafishingConfig.LITE_MODE.get()));
    }

    public static ItemStack rollMysteryTreasureLoot(ResourceLocation tableId, ServerLevel level, Player player,
                                                    FishingHook hook, ItemStack fishingRod,
                                                    FishingLootRerollBudget rerollBudget) {
        // Outside lite mode the mystery table is a sub-table of the given id, e.g. "ns:foo"
        // becomes "ns:foo/mystery_treasure".
        ResourceLocation mysteryTableId = PikafishingConfig.LITE_MODE.get()
                ? LITE_MODE_MYSTERY_TREASURE_LOOT_TABLE
                : ResourceLocation.fromNamespaceAndPath(
                        tableId.getNamespace(),
                        tableId.getPath() + "/mystery_treasure");
        LootTable table = level.getServer().reloadableRegistries()
                .getLootTable(ResourceKey.create(Registries.LOOT_TABLE, mysteryTableId));
        LootParams params = createFishingLootParams(level, player, hook, fishingRod);
        // Each reroll calls the supplier again, which re-rolls the same table with the same
        // params; the exhausted flag is dropped and an empty stack can be returned.
        return rollLiteModeEligibleLoot(() -> rollFirstNonFish(table, params), rerollBudget).loot();
    }

    /**
     * In lite mode, rerolls loot tagged as disabled while the budget allows.
     */
    public static LiteModeLootRoll rollLiteModeEligibleLoot(Supplier<ItemStack> lootRoller,
                                                            FishingLootRerollBudget rerollBudget) {
        // The first roll is always made and never spends budget; only rerolls do.
        ItemStack loot = lootRoller.get();
        // Outside lite mode, or when the first roll is allowed, control skips straight to the
        // final return.
        if (PikafishingConfig.LITE_MODE.get() && loot.is(ModTags.LITE_MODE_FISHING_DISABLED)) {
            // Each pass spends one reroll; the loop ends when tryUseReroll reports the budget is
            // spent.
            while (rerollBudget.tryUseReroll()) {
                loot = lootRoller.get();
                if (!loot.is(ModTags.LITE_MODE_FISHING_DISABLED)) {
                    // exhaustedRetries is true only if the accepted stack is empty and the budget
                    // has no rerolls left.
                    return new LiteModeLootRoll(loot, loot.isEmpty() && rerollBudget.isExhausted());
                }
            }
            // Every reroll was also disabled loot, so the caller gets an empty stack flagged as
            // exhausted.
            return new LiteModeLootRoll(ItemStack.EMPTY, true);
        }
        return new LiteModeLootRoll(loot, loot.isEmpty() && rerollBudget.isExhausted());
    }

    private static ItemStack rollFirstNonFish(LootTable table, LootParams params) {
        // Stacks are checked in the order the table returns them; the first non-empty non-fish
        // stack is copied so the caller owns its own instance.
        for (ItemStack stack : table.getRandomItems(params)) {
            if (!stack.isEmpty() && !isFish(stack)) {
                return stack.copy();
            }
        }
        return ItemStack.EMPTY;
    }

    private static LootParams createFishingLootParams(ServerLevel level, Player player, FishingHook hook,
                                                      ItemStack fishingRod) {
        // ORIGIN and THIS_ENTITY come from the hook when present, else from the player; luck is
        // the player's luck plus the rod's fishing luck bonus computed for that same entity.
        LootParams.Builder paramsBuilder = new LootParams.Builder(level)
                .withParameter(LootContextParams.ORIGIN, hook != null ? hook.position() : player.position())
                .withParameter(LootContextParams.THIS_ENTITY, hook != null ? hook : player)
                .withLuck(player.getLuck() + EnchantmentHelper.getFishingLuckBonus(level, fishingRod,
                        hook != null ? hook : player));
        // TOOL is the rod and the FISHING param set is used, so fishing-specific table conditions
        // can read the rod.
        return paramsBuilder.withParameter(LootContextParams.TOOL, fishingRod).create(LootContextParamSets.FISHING);
    }

    private static boolean isFish(ItemStack stack) {
        // A stack counts as fish if it has the vanilla fishes tag or any of the five mod size
        // tags.
        return stack.is(ItemTags.FISHES)
                || stack.is(ModTags.FISHES_SMALL)
                || stack.is(ModTags.FISHES_SMALL_MEDIUM)
                || stack.is(ModTags.FISHES_MEDIUM)
                || stack.is(ModTags.FISHES_MEDIUM_LARGE)
                || stack.is(ModTags.FISHES_LARGE);
    }

    /**
     * Pairs the rolled stack with whether lite-mode rerolls ran out without producing usable loot.
     */
    public record LiteModeLootRoll(ItemStack loot, boolean exhaustedRetries) {
    }
}
