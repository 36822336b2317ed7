/*
 * Tests the weather glass balls on a host running the client side, so sync packets reach
 * StrongWindsClient in the same process. Green starts strong winds in a level. Blue brings thunder
 * and ends the winds, red clears rain, and a ball whose change is already in place fails without
 * being used up. Per-dimension whitelists and the level's sky decide where each ball works. Winds
 * are timed by StrongWindsData per level, with effects applied while the server ticks. After each
 * test, calm clears the winds in every level and resets overworld weather, so tests start from
 * clear skies.
 */
package net.brivalix.pikafishing.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import host.PikafishingHost;
import net.brivalix.pikafishing.client.weather.StrongWindsClient;
import net.brivalix.pikafishing.config.PikafishingConfig;
import net.brivalix.pikafishing.init.ModItems;
import net.brivalix.pikafishing.init.ModMobEffects;
import net.brivalix.pikafishing.network.StrongWindsSyncPacket;
import net.brivalix.pikafishing.weather.StrongWindsData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Weather glass balls used by a player, strong winds with their effects and their sync. */
class WeatherGlassBallTest {
    private static MinecraftServer server;
    /**
     * Suffix for player names, so each test gets its own new player.
     */
    private static int players;

    @BeforeAll
    static void start() {
        server = PikafishingHost.start(Dist.CLIENT);
    }

    @AfterEach
    void calm() {
        // Winds are stored per level, so every level is cleared, not just the overworld.
        for (ServerLevel level : server.getAllLevels()) {
            StrongWindsData.clear(level);
        }
        // Clear weather for 6000 ticks, with no rain and no thunder.
        server.overworld().setWeatherParameters(6000, 0, false, false);
    }

    private static InteractionResult use(ServerPlayer player, String ball) {
        // A stack of 2 shows use: a success leaves 1, a failure leaves 2.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.get(ball), 2));
        return PikafishingHost.useItem(player, InteractionHand.MAIN_HAND);
    }

    private static ServerPlayer freshIn(ResourceKey<Level> dimension) {
        ServerPlayer player = PikafishingHost.join("weatherman" + players++);
        // Moves the new player into the given dimension at 0, 100, 0.
        player.teleportTo(server.getLevel(dimension), 0, 100, 0, 0, 0);
        return player;
    }

    private static String lastMessage(ServerPlayer player) {
        // The text of the most recent message sent to the player.
        return player.getReceivedMessages().getLast().getString();
    }

    @Test
    void greenBallStartsStrongWindsThatReachTheClientAndGiveTheirEffects() {
        ServerPlayer player = server.getPlayerList().getPlayerByName("Player");
        assertTrue(use(player, "green_glass_ball").consumesAction());

        // One ball was used up.
        assertEquals(1, player.getMainHandItem().getCount());
        // No tick has passed yet, so the full duration is left.
        assertEquals(StrongWindsData.DURATION_TICKS, StrongWindsData.remainingTicks(server.overworld()));
        // The client learned of the winds at once through the sync packet.
        assertTrue(StrongWindsClient.isActive());
        // Twenty ticks (one second) give the wind effects time to be applied.
        for (int i = 0; i < 20; i++) {
            PikafishingHost.tick();
        }
        assertTrue(player.hasEffect(ModMobEffects.WIND_RIDER));
        assertTrue(player.hasEffect(MobEffects.JUMP));
        assertTrue(player.hasEffect(MobEffects.MOVEMENT_SPEED));
        // Winds keep plain rain going.
        assertTrue(server.overworld().isRaining());
        assertFalse(server.overworld().isThundering());
    }

    @Test
    void windsEndAndTheClientIsToldSo() {
        // A 5-tick run in the overworld, which the client sees as active at once.
        StrongWindsData.setDurationTicks(server.overworld(), 5);
        assertTrue(StrongWindsClient.isActive());
        for (int i = 0; i < 5; i++) {
            PikafishingHost.tick();
        }
        // After 5 ticks the winds have run out.
        assertEquals(0, StrongWindsData.remainingTicks(server.overworld()));
        // The end also reaches the client, which turns the winds off.
        assertFalse(StrongWindsClient.isActive());
    }

    @Test
    void aPlayerEnteringANetherWithWindsIsToldSoAndFeelsThem() {
        // Winds are started before the player arrives, so sync must come when the player enters.
        StrongWindsData.activate(server.getLevel(Level.NETHER));
        ServerPlayer player = freshIn(Level.NETHER);
        // The last wind sync sent to this player.
        StrongWindsSyncPacket sync = PacketDistributor.sent().stream().filter(sent -> sent.player() == player)
                .map(PacketDistributor.Sent::payload).filter(StrongWindsSyncPacket.class::isInstance).map(StrongWindsSyncPacket.class::cast).toList().getLast();
        assertEquals(Level.NETHER.location(), sync.dimension());
        // The end time is still in the future, so the client will treat the winds as running.
        assertTrue(sync.endGameTime() > server.getLevel(Level.NETHER).getGameTime());
        for (int i = 0; i < 20; i++) {
            PikafishingHost.tick();
        }
        assertTrue(player.hasEffect(ModMobEffects.WIND_RIDER));
    }

    @Test
    void blueBallBringsThunderRedBallClearsItAndNeitherRepeats() {
        ServerPlayer player = freshIn(Level.OVERWORLD);
        // Winds are running before the blue ball is used.
        StrongWindsData.activate(server.overworld());
        assertTrue(use(player, "blue_glass_ball").consumesAction());
        assertTrue(server.overworld().isThundering());
        // The thunder ends the winds.
        assertEquals(0, StrongWindsData.remainingTicks(server.overworld()));

        // A second blue ball fails while it is still storming.
        assertEquals(InteractionResult.FAIL, use(player, "blue_glass_ball"));
        // Nothing was used up on failure.
        assertEquals(2, player.getMainHandItem().getCount());
        assertEquals("It is already storming", lastMessage(player));

        assertTrue(use(player, "red_glass_ball").consumesAction());
        // The red ball stops the rain.
        assertFalse(server.overworld().isRaining());
        // With nothing left to clear, red fails too.
        assertEquals(InteractionResult.FAIL, use(player, "red_glass_ball"));
    }

    @Test
    void eachBallWorksOnlyWhereItsDimensionAndTheSkyAllow() {
        ServerPlayer nether = freshIn(Level.NETHER);
        // Blue fails in the nether under the default whitelist.
        assertEquals(InteractionResult.FAIL, use(nether, "blue_glass_ball"));
        assertEquals("Weather cannot change here", lastMessage(nether));
        // Winds need no sky: green works in the nether, but not in the end (blacklisted by default).
        assertTrue(use(nether, "green_glass_ball").consumesAction());
        // Green started winds in the nether.
        assertTrue(StrongWindsData.remainingTicks(server.getLevel(Level.NETHER)) > 0);
        ServerPlayer end = freshIn(Level.END);
        assertEquals(InteractionResult.FAIL, use(end, "green_glass_ball"));
        assertEquals("Weather cannot change here", lastMessage(end));

        // Allowed everywhere by config, thunder still needs a dimension with a sky.
        PikafishingConfig.GLASS_BALL_BLUE_WHITELIST.set(List.of());
        try {
            assertEquals(InteractionResult.FAIL, use(nether, "blue_glass_ball"));
            // The message changes: the check now fails because the nether has no sky.
            assertEquals("This place has no weather", lastMessage(nether));
        } finally {
            // Restores the overworld-only whitelist even if an assertion failed.
            PikafishingConfig.GLASS_BALL_BLUE_WHITELIST.set(List.of("minecraft:overworld"));
        }
    }
}
