/*
 * Starts a client host with its single-player server and checks that guide state kept on the
 * server reaches the client through the mod's packets. Server-side calls on AquaticGuideData are
 * checked straight away on the client through AquacultureMilestoneState and GuideDataCache.
 * Client-to-server packets are sent with PacketDistributor, and their effect is read back on the
 * server. Each test starts from a locked guide with no first catches and an empty inventory.
 */
package net.brivalix.pikafishing.guide;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import host.PikafishingHost;
import net.brivalix.pikafishing.client.guide.GuideDataCache;
import net.brivalix.pikafishing.fishing.guide.AquacultureMilestoneState;
import net.brivalix.pikafishing.fishing.guide.AquaticGuideCatchRecord;
import net.brivalix.pikafishing.fishing.guide.AquaticGuideData;
import net.brivalix.pikafishing.init.ModItems;
import net.brivalix.pikafishing.network.AquacultureMilestoneTogglePacket;
import net.brivalix.pikafishing.network.GuideDataRequestPacket;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biomes;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The aquatic guide's entries, first catches, milestones and data requests, server to client in single player. */
class AquaticGuideDataTest {
    /**
     * The integrated server and its single-player player, named Player, shared by all tests.
     */
    private static MinecraftServer server;
    private static ServerPlayer player;

    @BeforeAll
    static void start() {
        server = PikafishingHost.start(Dist.CLIENT);
        player = server.getPlayerList().getPlayerByName("Player");
    }

    @BeforeEach
    void resetGuide() {
        // Locks every entry and clears first catches so earlier tests' unlocks do not count here;
        // the inventory is emptied so no fish left in it shows up as a new unlock, and one tick
        // runs with that reset state.
        AquaticGuideData.lockAll(player);
        AquaticGuideData.clearFirstCatches(player);
        player.getInventory().clearContent();
        PikafishingHost.tick();
    }

    @Test
    void aCatchUnlocksTheEntryAndRecordsBiomeAndWeatherOnTheClient() {
        // Sets the biome at the player's position to swamp so the recorded biome is known in
        // advance.
        server.overworld().setBiome(player.blockPosition(), Biomes.holder(Biomes.SWAMP));
        server.overworld().setWeather(true, true);
        // The weather is cleared in finally, so a failing record call does not leave the shared
        // overworld in a thunderstorm.
        try {
            // Records a carp weighing 2.5 at the player's block; the client state is checked right
            // after, with no tick in between.
            AquaticGuideData.recordCatch(player, "pikafishing:carp", 2.5, player.blockPosition());
        } finally {
            server.overworld().setWeather(false, false);
        }
        assertTrue(AquacultureMilestoneState.isFishUnlocked("pikafishing:carp"));
        AquaticGuideCatchRecord first = AquacultureMilestoneState.getFirstCatch("pikafishing:carp");
        assertNotNull(first);
        assertEquals("minecraft:swamp", first.biome());
        assertEquals("thunder", first.weather());
        assertEquals(2.5, AquacultureMilestoneState.getMaxCaughtWeight("pikafishing:carp"));

        // A second catch keeps the first record and only raises the weight.
        AquaticGuideData.recordCatch(player, "pikafishing:carp", 3.0, player.blockPosition());
        // The weather was already cleared before this second catch, yet the first record still
        // says thunder, so only the first catch's conditions are stored.
        assertEquals("thunder", AquacultureMilestoneState.getFirstCatch("pikafishing:carp").weather());
        assertEquals(3.0, AquacultureMilestoneState.getMaxCaughtWeight("pikafishing:carp"));
    }

    @Test
    void aFishLandingInTheInventoryUnlocksItsEntry() {
        // The unlock is asserted only after one server tick following the add.
        player.getInventory().add(new ItemStack(ModItems.get("eel")));
        PikafishingHost.tick();
        assertTrue(AquaticGuideData.isUnlocked(player, "pikafishing:eel"));
        assertTrue(AquacultureMilestoneState.isFishUnlocked("pikafishing:eel"));
    }

    @Test
    void aLoginAsksForAndGetsTheFullState() {
        // Unlocked on the server only; the client learns of it through the login event below.
        AquaticGuideData.unlock(player, "pikafishing:koi");
        // Posting the client login event with the client player makes the client ask for the full
        // guide state, and that reply marks koi unlocked on the client.
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(Minecraft.getInstance().player));
        assertTrue(AquacultureMilestoneState.isFishUnlocked("pikafishing:koi"));
    }

    @Test
    void aMilestoneRewardTogglesOnlyOnceItsEntriesAreUnlocked() {
        // Sent before any entry is unlocked: reward 0 stays enabled, so the toggle has no effect
        // yet.
        PacketDistributor.sendToServer(new AquacultureMilestoneTogglePacket("river_fishes", 0));
        assertTrue(AquaticGuideData.isMilestoneRewardEnabled(player, "river_fishes", 0));

        for (String fish : List.of("pikafishing:carp", "pikafishing:eel", "pikafishing:koi")) {
            AquaticGuideData.unlock(player, fish);
        }
        // After these three unlocks the same toggle turns reward 0 off on the server and in the
        // client state, while reward 1 of the same milestone stays on.
        PacketDistributor.sendToServer(new AquacultureMilestoneTogglePacket("river_fishes", 0));
        assertFalse(AquaticGuideData.isMilestoneRewardEnabled(player, "river_fishes", 0));
        assertFalse(AquacultureMilestoneState.isRewardEnabled("river_fishes", 0));
        assertTrue(AquaticGuideData.isMilestoneRewardEnabled(player, "river_fishes", 1));

        // A second toggle turns it back on, so each accepted packet flips the flag.
        PacketDistributor.sendToServer(new AquacultureMilestoneTogglePacket("river_fishes", 0));
        assertTrue(AquacultureMilestoneState.isRewardEnabled("river_fishes", 0));
    }

    @Test
    void fiveEntriesEarnTheFirstAquacultureAdvancement() {
        // The pikafishing:aquaculture advancement, whose progress is read for the shared player.
        var advancement = server.getAdvancements().get(ResourceLocation.fromNamespaceAndPath("pikafishing", "aquaculture"));
        for (String fish : List.of("pikafishing:carp", "pikafishing:eel", "pikafishing:koi", "pikafishing:tuna")) {
            AquaticGuideData.unlock(player, fish);
        }
        // Four unlocks do not complete it; the fifth, just below, does.
        assertFalse(player.getAdvancements().getOrStartProgress(advancement).isDone());
        AquaticGuideData.unlock(player, "pikafishing:red_snapper");
        assertTrue(player.getAdvancements().getOrStartProgress(advancement).isDone());
    }

    @Test
    void aGuideDataRequestIsAnsweredWithBiomesWeatherAndDrops() {
        // The answer is stored in the client's GuideDataCache under the same two ids and is read
        // without a tick.
        PacketDistributor.sendToServer(new GuideDataRequestPacket("pikafishing:carp", "pikafishing:carp"));
        GuideDataCache.EntryData data = GuideDataCache.get("pikafishing:carp", "pikafishing:carp");
        assertTrue(data.spawnBiomes().contains(ResourceLocation.withDefaultNamespace("swamp")), data.spawnBiomes()::toString);
        assertTrue(data.fishingBiomes().contains(ResourceLocation.withDefaultNamespace("swamp")), data.fishingBiomes()::toString);
        // Carp fishing has no weather condition, which is reported as the single value any.
        assertEquals(List.of("any"), data.fishingWeather());
        assertEquals("pikafishing:carp", data.drops().getFirst().itemId());

        // Ocean fish are found through the game's own biome tags.
        PacketDistributor.sendToServer(new GuideDataRequestPacket("pikafishing:tuna", "pikafishing:tuna"));
        GuideDataCache.EntryData tuna = GuideDataCache.get("pikafishing:tuna", "pikafishing:tuna");
        assertTrue(tuna.spawnBiomes().contains(ResourceLocation.withDefaultNamespace("deep_ocean")), tuna.spawnBiomes()::toString);
        assertTrue(tuna.fishingBiomes().contains(ResourceLocation.withDefaultNamespace("ocean")), tuna.fishingBiomes()::toString);

        // Items outside the guide get no answer.
        PacketDistributor.sendToServer(new GuideDataRequestPacket("minecraft:stone", ""));
        // An item outside the guide still reads back from the cache, but with an empty drop list.
        assertTrue(GuideDataCache.get("minecraft:stone", "").drops().isEmpty());
    }
}
