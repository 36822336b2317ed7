/*
 * Checks the mod's villager professions and trades without adding any villager to the world.
 * professionAt follows the registries from a block state to its point-of-interest type and then to
 * the profession that accepts it. offers creates a villager with a set profession and level and
 * reads the offers that getOffers generates. The gold currency is changed through its config value
 * before offers are generated and restored in a finally block. Offers are picked by index, so the
 * tests depend on the order of each trade list.
 */
package net.brivalix.pikafishing.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import host.PikafishingHost;
import net.brivalix.pikafishing.config.PikafishingConfig;
import net.brivalix.pikafishing.init.ModBlocks;
import net.brivalix.pikafishing.init.ModItems;
import net.brivalix.pikafishing.init.ModTags;
import net.brivalix.pikafishing.init.ModVillagerProfessions;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The three professions take their work blocks and trade in the configured currency. */
class VillagerTest {
    /**
     * Set once by start; offers creates its villagers in this server's overworld.
     */
    private static MinecraftServer server;

    @BeforeAll
    static void start() {
        server = PikafishingHost.start(Dist.DEDICATED_SERVER);
    }

    /** The profession a jobless villager takes at this block, as the game finds it: the POI of the state, then the profession. */
    private static VillagerProfession professionAt(BlockState state) {
        // The first POI type whose block states include this state; orElseThrow fails the test if
        // the block is not a work site.
        Holder<PoiType> poi = BuiltInRegistries.POINT_OF_INTEREST_TYPE.holders()
                .filter(holder -> holder.value().is(state)).findFirst().orElseThrow();
        // NONE is skipped because it is no job; the first profession whose job-site predicate
        // accepts the POI is returned.
        return BuiltInRegistries.VILLAGER_PROFESSION.stream()
                .filter(profession -> profession != VillagerProfession.NONE && profession.acquirableJobSite().test(poi))
                .findFirst().orElseThrow();
    }

    private static MerchantOffers offers(VillagerProfession profession, int level) {
        // The villager is created but never added to the world, so nothing ticks it.
        Villager villager = EntityType.VILLAGER.create(server.overworld());
        // Profession and level are set before getOffers, because the offers are generated from
        // this data on first access.
        villager.setVillagerData(villager.getVillagerData().setProfession(profession).setLevel(level));
        return villager.getOffers();
    }

    @Test
    void aVillagerAtARadarStationBecomesACaptainAndTradesForSilverCoins() {
        VillagerProfession profession = professionAt(ModBlocks.get("radar_station").defaultBlockState());
        assertEquals(ModVillagerProfessions.CAPTAIN.get(), profession);
        // Index 1 is the second offer of the level-1 captain, the bait trade.
        MerchantOffer baitOffer = offers(profession, 1).get(1);
        assertEquals(ModItems.get("silver_coin"), baitOffer.getCostA().getItem());
        assertEquals(ModItems.get("crude_bait"), baitOffer.getResult().getItem());
        // The bait comes as a stack of 16.
        assertEquals(16, baitOffer.getResult().getCount());
    }

    @Test
    void theOtherTwoProfessionsTakeTheirOwnBlocks() {
        assertEquals(ModVillagerProfessions.SPECIMEN_COLLECTOR.get(),
                professionAt(ModBlocks.get("specimen_crafting_table").defaultBlockState()));
        assertEquals(ModVillagerProfessions.BLACK_MARKETEER.get(),
                professionAt(ModBlocks.get("trading_table").defaultBlockState()));
    }

    @Test
    void theConfiguredCurrencyReplacesTheCoinsAndAnUnknownOneFallsBack() {
        try {
            // Surrounding spaces are included; the gold ingot is still found, so the value is
            // trimmed before lookup.
            PikafishingConfig.VILLAGER_TRADE_GOLD_CURRENCY.set(" minecraft:gold_ingot ");
            // At level 5, offer 1 takes an iron fishing rod plus the currency.
            MerchantOffer upgrade = offers(ModVillagerProfessions.CAPTAIN.get(), 5).get(1);
            assertEquals(ModItems.get("iron_fishing_rod"), upgrade.getCostA().getItem());
            assertEquals(Items.GOLD_INGOT, upgrade.getCostB().getItem());
            // The currency cost is 2 of the configured item.
            assertEquals(2, upgrade.getCostB().getCount());

            // An id with no registered item falls back to the gold coin.
            PikafishingConfig.VILLAGER_TRADE_GOLD_CURRENCY.set("minecraft:no_such_item");
            assertEquals(ModItems.get("gold_coin"), offers(ModVillagerProfessions.CAPTAIN.get(), 5).get(1).getCostB().getItem());
        } finally {
            // Restores the default gold coin so later tests see coin trades, even when an
            // assertion above failed.
            PikafishingConfig.VILLAGER_TRADE_GOLD_CURRENCY.set("pikafishing:gold_coin");
        }
    }

    @Test
    void listingsFromOneTagOfferDifferentFish() {
        // Keeps the level-3 black marketeer offers whose first cost is in the elite forbidden
        // ornamental aquatics tag.
        List<MerchantOffer> tagged = offers(ModVillagerProfessions.BLACK_MARKETEER.get(), 3).stream()
                .filter(offer -> offer.getCostA().is(ModTags.VILLAGER_TRADE_ELITE_FORBIDDEN_ORNAMENTAL_AQUATICS)).toList();
        // Two listings draw from this one tag.
        assertEquals(2, tagged.size());
        // The two listings ask for different fish from the tag.
        assertNotEquals(tagged.get(0).getCostA().getItem(), tagged.get(1).getCostA().getItem());
        // Both listings pay out in gold coins.
        assertTrue(tagged.stream().allMatch(offer -> offer.getResult().is(ModItems.get("gold_coin"))));
    }
}
