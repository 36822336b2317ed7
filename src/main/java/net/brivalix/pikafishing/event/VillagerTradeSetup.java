/*
 * Fills the trade tables of three custom villager professions when the game builds them. Each
 * table maps a villager level (1 to 5) to a list of listings, and add appends to a level's list,
 * creating it on first use. A listing is a lambda that is only evaluated later, when a villager
 * actually generates offers, so currency substitution from config and the choice of tagged items
 * happen at that time. Tag-based purchases pick a random member of an item tag that the villager
 * is not already using in that slot. When no such member is left, they return null, and that
 * listing yields no offer.
 */
package net.brivalix.pikafishing.event;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.brivalix.pikafishing.config.PikafishingConfig;
import net.brivalix.pikafishing.init.ModBlocks;
import net.brivalix.pikafishing.init.ModItems;
import net.brivalix.pikafishing.init.ModTags;
import net.brivalix.pikafishing.init.ModVillagerProfessions;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;

@EventBusSubscriber(modid = "pikafishing")
public class VillagerTradeSetup {
    /**
     * Selects whether the tag-chosen item fills the first cost or the result; tagPurchase always
     * passes COST_A.
     */
    private enum TaggedSlot {
        COST_A,
        RESULT
    }

    @SubscribeEvent
    public static void onVillagerTrades(VillagerTradesEvent event) {
        // Professions are matched by identity against the registered ones; any other profession
        // gets nothing added here.
        if (event.getType() == ModVillagerProfessions.CAPTAIN.get()) {
            setupCaptainTrades(event.getTrades());
        } else if (event.getType() == ModVillagerProfessions.SPECIMEN_COLLECTOR.get()) {
            setupSpecimenCollectorTrades(event.getTrades());
        } else if (event.getType() == ModVillagerProfessions.BLACK_MARKETEER.get()) {
            setupBlackMarketeerTrades(event.getTrades());
        }
    }

    /**
     * Arguments to trade read as max uses, villager xp, price multiplier, first cost and count,
     * optional second cost and count, then result and count. For example, the first level-1 entry
     * trades a bamboo shoot rod plus 8 silver coins for an iron rod once, giving 4 xp; its
     * multiplier of 0 keeps demand from changing the price.
     */
    private static void setupCaptainTrades(Int2ObjectMap<List<VillagerTrades.ItemListing>> trades) {
        ItemLike ironFishingRod = ModItems.get("iron_fishing_rod");
        Int2ObjectMap<List<VillagerTrades.ItemListing>> captainTrades = trades;

        add(captainTrades, 1, trade(1, 4, 0.0f,
                ModItems.get("bamboo_shoot_fishing_rod"), 1,
                ModItems.get("silver_coin"), 8,
                ironFishingRod, 1));
        add(captainTrades, 1, trade(16, 1, 0.2f,
                ModItems.get("silver_coin"), 2,
                null, 0,
                ModItems.get("crude_bait"), 16));
        add(captainTrades, 1, trade(4, 4, 0.0f,
                ModItems.get("full_fish_crate"), 1,
                null, 0,
                ModItems.get("silver_coin"), 32));
        // A single level-1 listing asking for 8 of any cheap food aquatic tag member, paying 4
        // silver coins.
        add(captainTrades, 1, tagPurchase(12, 1, 0.05f,
                ModTags.VILLAGER_TRADE_CHEAP_FOOD_AQUATICS, 8,
                ModItems.get("silver_coin"), 4));
        add(captainTrades, 1, trade(12, 1, 0.05f,
                ModItems.get("refined_bait"), 16,
                null, 0,
                ModItems.get("silver_coin"), 3));

        add(captainTrades, 2, trade(12, 10, 0.2f,
                ModItems.get("silver_coin"), 12,
                null, 0,
                ModItems.get("large_hook"), 1));
        add(captainTrades, 2, trade(12, 5, 0.05f,
                ModItems.get("tube_sponge"), 16,
                null, 0,
                ModItems.get("silver_coin"), 2));
        add(captainTrades, 2, trade(12, 10, 0.2f,
                ModItems.get("silver_coin"), 8,
                null, 0,
                ModItems.get("steel_line"), 1));
        add(captainTrades, 2, tagPurchase(12, 5, 0.05f,
                ModTags.VILLAGER_TRADE_CHEAP_FOOD_AQUATICS, 8,
                ModItems.get("silver_coin"), 3));

        // Adds three level-3 listings, each buying 5 of a premium food aquatic for 4 silver coins;
        // each one skips tag items the trader already asks for.
        addRepeatedTagPurchases(captainTrades, 3, 3, 12, 15, 0.05f,
                ModTags.VILLAGER_TRADE_PREMIUM_FOOD_AQUATICS, 5,
                ModItems.get("silver_coin"), 4);
        add(captainTrades, 3, trade(12, 35, 0.05f,
                ModItems.get("chumstick"), 1,
                null, 0,
                ModItems.get("gold_coin"), 1));
        add(captainTrades, 4, trade(8, 15, 0.2f,
                ModItems.get("silver_coin"), 4,
                null, 0,
                ModItems.get("refined_bait"), 16));
        add(captainTrades, 4, trade(12, 15, 0.2f,
                ModItems.get("silver_coin"), 16,
                null, 0,
                ModItems.get("magnet"), 1));

        add(captainTrades, 5, trade(2, 30, 0.0f,
                ModItems.get("overflow_fish_crate"), 1,
                null, 0,
                ModItems.get("gold_coin"), 2));
        add(captainTrades, 5, trade(1, 30, 0.0f,
                ironFishingRod, 1,
                ModItems.get("gold_coin"), 2,
                ModItems.get("fiberglass_fishing_rod"), 1));
    }

    private static void setupSpecimenCollectorTrades(Int2ObjectMap<List<VillagerTrades.ItemListing>> trades) {
        Int2ObjectMap<List<VillagerTrades.ItemListing>> collectorTrades = trades;

        // Adds two level-1 purchases of 5 cheap ornamentals; the three level-2 purchases from the
        // same tag then avoid items already requested, so the tag needs at least five members for
        // all of them to produce offers.
        addRepeatedTagPurchases(collectorTrades, 1, 2, 12, 2, 0.05f,
                ModTags.VILLAGER_TRADE_CHEAP_ORNAMENTAL_AQUATICS, 5,
                ModItems.get("silver_coin"), 3);

        add(collectorTrades, 2, trade(12, 5, 0.2f,
                ModItems.get("silver_coin"), 4,
                null, 0,
                ModItems.get("refined_bait"), 16));
        addRepeatedTagPurchases(collectorTrades, 2, 3, 12, 10, 0.05f,
                ModTags.VILLAGER_TRADE_CHEAP_ORNAMENTAL_AQUATICS, 4,
                ModItems.get("silver_coin"), 3);

        addRepeatedTagPurchases(collectorTrades, 3, 3, 12, 10, 0.05f,
                ModTags.VILLAGER_TRADE_PREMIUM_ORNAMENTAL_AQUATICS, 5,
                ModItems.get("silver_coin"), 8);
        // Block-based results go through asItem so the offer holds the block's item form.
        add(collectorTrades, 3, trade(12, 20, 0.2f,
                ModItems.get("silver_coin"), 24,
                null, 0,
                ModBlocks.get("item_plaque_4").asItem(), 1));

        addRepeatedTagPurchases(collectorTrades, 4, 4, 4, 30, 0.05f,
                ModTags.VILLAGER_TRADE_ELITE_ORNAMENTAL_AQUATICS, 6,
                ModItems.get("gold_coin"), 2);
        add(collectorTrades, 5, trade(2, 30, 0.0f,
                ModItems.get("silver_coin"), 32,
                null, 0,
                ModBlocks.get("item_plaque_5").asItem(), 1));
        add(collectorTrades, 5, trade(1, 30, 0.0f,
                ModItems.get("fiberglass_fishing_rod"), 1,
                ModItems.get("gold_coin"), 4,
                ModItems.get("bloodnight_fishing_rod"), 1));
    }

    private static void setupBlackMarketeerTrades(Int2ObjectMap<List<VillagerTrades.ItemListing>> trades) {
        Int2ObjectMap<List<VillagerTrades.ItemListing>> marketeerTrades = trades;

        add(marketeerTrades, 1, trade(12, 3, 0.2f,
                ModItems.get("silver_coin"), 18,
                null, 0,
                ModItems.get("lycra_fiber_coating"), 1));
        add(marketeerTrades, 1, trade(12, 3, 0.2f,
                ModItems.get("gold_coin"), 1,
                null, 0,
                ModItems.get("special_bait"), 24));
        add(marketeerTrades, 1, trade(12, 10, 0.05f,
                ModItems.get("braves_fishstealer"), 2,
                null, 0,
                ModItems.get("gold_coin"), 3));
        add(marketeerTrades, 1, tagPurchase(12, 2, 0.05f,
                ModTags.VILLAGER_TRADE_CHEAP_ORNAMENTAL_AQUATICS, 5,
                ModItems.get("silver_coin"), 3));

        add(marketeerTrades, 2, trade(12, 10, 0.05f,
                ModItems.get("special_bait"), 32,
                null, 0,
                ModItems.get("gold_coin"), 1));
        add(marketeerTrades, 2, trade(12, 10, 0.05f,
                ModItems.get("scepter_fishing_rod"), 1,
                null, 0,
                ModItems.get("gold_coin"), 2));
        add(marketeerTrades, 2, trade(12, 10, 0.05f,
                ModItems.get("krabby_patty"), 5,
                null, 0,
                ModItems.get("gold_coin"), 3));
        add(marketeerTrades, 2, trade(12, 10, 0.05f,
                ModItems.get("kelp_shake"), 5,
                null, 0,
                ModItems.get("gold_coin"), 2));

        // Levels 3 and 4 both draw two purchases from the elite forbidden tag, so level-4 picks
        // exclude the items already bought at level 3.
        addRepeatedTagPurchases(marketeerTrades, 3, 2, 4, 30, 0.05f,
                ModTags.VILLAGER_TRADE_ELITE_FORBIDDEN_ORNAMENTAL_AQUATICS, 2,
                ModItems.get("gold_coin"), 3);
        add(marketeerTrades, 3, trade(12, 10, 0.05f,
                ModItems.get("four_leaf_clover_pendant"), 2,
                null, 0,
                ModItems.get("gold_coin"), 3));
        add(marketeerTrades, 3, trade(12, 10, 0.05f,
                ModItems.get("dreamcatcher"), 3,
                null, 0,
                ModItems.get("gold_coin"), 4));
        add(marketeerTrades, 3, trade(12, 10, 0.05f,
                ModItems.get("mani_khorlo"), 3,
                null, 0,
                ModItems.get("silver_coin"), 4));

        addRepeatedTagPurchases(marketeerTrades, 4, 2, 4, 30, 0.05f,
                ModTags.VILLAGER_TRADE_ELITE_FORBIDDEN_ORNAMENTAL_AQUATICS, 2,
                ModItems.get("gold_coin"), 3);
        add(marketeerTrades, 4, trade(12, 10, 0.05f,
                ModItems.get("void_storage_bag"), 1,
                null, 0,
                ModItems.get("gold_coin"), 2));
        add(marketeerTrades, 4, trade(12, 10, 0.05f,
                ModItems.get("cod_uncanny_valley_hook"), 1,
                null, 0,
                ModItems.get("gold_coin"), 2));
        add(marketeerTrades, 4, trade(12, 10, 0.05f,
                ModItems.get("gold_magnet"), 1,
                null, 0,
                ModItems.get("gold_coin"), 2));
        add(marketeerTrades, 5, trade(2, 30, 0.0f,
                ModItems.get("gold_coin"), 12,
                null, 0,
                ModItems.get("sakura_wind_chime"), 1));
        add(marketeerTrades, 5, trade(1, 30, 0.0f,
                ModItems.get("fiberglass_fishing_rod"), 1,
                ModItems.get("gold_coin"), 4,
                ModItems.get("amethyst_fishing_rod"), 1));
    }

    /**
     * Each iteration creates a separate lambda, so every listing rolls its own tag item; an amount
     * of 0 or less adds nothing.
     */
    private static void addRepeatedTagPurchases(
            Int2ObjectMap<List<VillagerTrades.ItemListing>> trades,
            int level,
            int amount,
            int maxUses,
            int xp,
            float priceMultiplier,
            TagKey<Item> tag,
            int taggedCount,
            ItemLike result,
            int resultCount
    ) {
        for (int i = 0; i < amount; i++) {
            add(trades, level, tagPurchase(maxUses, xp, priceMultiplier, tag, taggedCount, result, resultCount));
        }
    }

    private static void add(
            Int2ObjectMap<List<VillagerTrades.ItemListing>> trades,
            int level,
            VillagerTrades.ItemListing listing
    ) {
        // New listings go after whatever the map already holds for that level.
        trades.computeIfAbsent(level, ignored -> new ArrayList<>()).add(listing);
    }

    private static VillagerTrades.ItemListing trade(
            int maxUses,
            int xp,
            float priceMultiplier,
            ItemLike costA,
            int countA,
            ItemLike costB,
            int countB,
            ItemLike result,
            int countResult
    ) {
        // A null second cost becomes an empty Optional, giving a one-input offer; costs and result
        // all pass through resolveCurrency when the offer is built.
        return (trader, random) -> new MerchantOffer(
                new ItemCost(resolveCurrency(costA), countA),
                costB == null ? Optional.empty() : Optional.of(new ItemCost(resolveCurrency(costB), countB)),
                stack(result, countResult),
                maxUses,
                xp,
                priceMultiplier
        );
    }

    private static VillagerTrades.ItemListing tagPurchase(
            int maxUses,
            int xp,
            float priceMultiplier,
            TagKey<Item> tag,
            int inputCount,
            ItemLike result,
            int resultCount
    ) {
        // The null cost and zero counts are placeholders: in COST_A mode the first cost is never
        // read, and the null second cost becomes empty.
        return tagTrade(maxUses, xp, priceMultiplier, TaggedSlot.COST_A, tag, inputCount, null, 0, null, 0, result, resultCount);
    }

    private static VillagerTrades.ItemListing tagTrade(
            int maxUses,
            int xp,
            float priceMultiplier,
            TaggedSlot slot,
            TagKey<Item> tag,
            int taggedCount,
            ItemLike costA,
            int countA,
            ItemLike costB,
            int countB,
            ItemLike result,
            int countResult
    ) {
        return (trader, random) -> {
            // Null means the tag is empty or every member is already used by this trader.
            Item selected = chooseUnusedTagItem(trader, tag, slot, random);
            if (selected == null) {
                return null;
            }
            // In COST_A mode the tagged item and taggedCount fill the first cost and the
            // configured result is used; RESULT mode reverses this.
            ItemStack actualCostA = slot == TaggedSlot.COST_A
                    ? new ItemStack(selected, taggedCount)
                    : stack(costA, countA);
            ItemStack actualResult = slot == TaggedSlot.RESULT
                    ? new ItemStack(selected, taggedCount)
                    : stack(result, countResult);
            return new MerchantOffer(
                    new ItemCost(actualCostA.getItem(), actualCostA.getCount()),
                    costB == null ? Optional.empty() : Optional.of(new ItemCost(resolveCurrency(costB), countB)),
                    actualResult,
                    maxUses,
                    xp,
                    priceMultiplier
            );
        };
    }

    // Picks a random tag member that this trader does not already offer in the given slot.
    private static Item chooseUnusedTagItem(Entity trader, TagKey<Item> tag, TaggedSlot slot, RandomSource random) {
        // A tag that is not bound in the item registry yields an empty list, and so no item.
        List<Item> candidates = BuiltInRegistries.ITEM.getTag(tag)
                .map(holders -> holders.stream().map(Holder::value).toList())
                .orElse(List.of());
        if (candidates.isEmpty()) {
            return null;
        }

        Set<Item> used = new HashSet<>();
        // Only villager-type traders have their offers scanned; for any other trader every tag
        // member stays available.
        if (trader instanceof AbstractVillager villager) {
            MerchantOffers offers = villager.getOffers();
            for (MerchantOffer offer : offers) {
                // In COST_A mode both cost slots are checked, because a tag item may sit in
                // either; in RESULT mode only results are checked. For example, with tag members
                // A, B and C and existing offers buying A and C, only B remains.
                if (slot == TaggedSlot.COST_A) {
                    if (offer.getCostA().is(tag)) {
                        used.add(offer.getCostA().getItem());
                    }
                    if (offer.getCostB().is(tag)) {
                        used.add(offer.getCostB().getItem());
                    }
                } else if (offer.getResult().is(tag)) {
                    used.add(offer.getResult().getItem());
                }
            }
        }

        List<Item> available = candidates.stream()
                .filter(item -> !used.contains(item))
                .toList();
        if (available.isEmpty()) {
            return null;
        }
        // The pick is uniform over the remaining members, using the trader's random source.
        return available.get(random.nextInt(available.size()));
    }

    private static ItemStack stack(ItemLike item, int count) {
        return new ItemStack(resolveCurrency(item), count);
    }

    /**
     * Coins are matched by identity against the registered items, and the config is read each time
     * an offer is generated, so a config change affects offers generated afterwards but not offers
     * already held.
     */
    private static ItemLike resolveCurrency(ItemLike item) {
        if (item == ModItems.get("silver_coin")) {
            return resolveConfiguredCurrency(PikafishingConfig.VILLAGER_TRADE_SILVER_CURRENCY.get(), item);
        }
        if (item == ModItems.get("gold_coin")) {
            return resolveConfiguredCurrency(PikafishingConfig.VILLAGER_TRADE_GOLD_CURRENCY.get(), item);
        }
        return item;
    }

    private static ItemLike resolveConfiguredCurrency(String configuredId, ItemLike fallback) {
        // A null or blank setting keeps the mod's own coin.
        if (configuredId == null || configuredId.isBlank()) {
            return fallback;
        }

        // The id is trimmed first, so " minecraft:emerald " resolves to emerald; an unparseable or
        // unregistered id falls back to the coin.
        var id = ResourceLocation.tryParse(configuredId.trim());
        if (id == null || !BuiltInRegistries.ITEM.containsKey(id)) {
            return fallback;
        }

        Item resolved = BuiltInRegistries.ITEM.get(id);
        // Air is refused as well, so a trade never asks for or pays out an empty stack.
        return resolved == null || resolved == Items.AIR ? fallback : resolved;
    }
}
