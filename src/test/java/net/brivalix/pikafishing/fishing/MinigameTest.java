/*
 * Tests the reeling minigame on a client host, where the single player "Player" and the server run
 * together. Packets sent with PacketDistributor reach the server, and FishingMinigameClientState
 * mirrors the server session. hookAFish casts and uses the rod again on a bite to open a fight.
 * play then sends press and release packets as the marker crosses a target until the fight ends,
 * and returns the client's result code. The tests expect 1 for a landed fish, 2 for an unhooked
 * one and 3 for a line break. The last two tests build a FishingMinigameSession directly and tick
 * it without a world.
 */
package net.brivalix.pikafishing.fishing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;
import java.util.function.DoubleSupplier;

import host.PikafishingHost;
import net.brivalix.pikafishing.client.hud.FishingMinigameClientState;
import net.brivalix.pikafishing.config.FishingMinigameConfig;
import net.brivalix.pikafishing.config.PikafishingConfig;
import net.brivalix.pikafishing.content.FishingDefinitions;
import net.brivalix.pikafishing.entity.hook.FluidFishingHookEntity;
import net.brivalix.pikafishing.fishing.minigame.FishingMinigameManager;
import net.brivalix.pikafishing.fishing.minigame.FishingMinigameSession;
import net.brivalix.pikafishing.init.ModGameRules;
import net.brivalix.pikafishing.init.ModItems;
import net.brivalix.pikafishing.item.rod.FishingRodHelperUtil;
import net.brivalix.pikafishing.network.FishingMinigameInputPacket;
import net.brivalix.pikafishing.network.FishingMinigameSyncPacket;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The reeling minigame in single player, driven by the input packets the client sends, and its state machine. */
class MinigameTest {
    /**
     * The overworld with the shared water pool.
     */
    private static ServerLevel level;
    /**
     * The client host's own player, shared by every test. Each test therefore sets its position
     * and held rod anew.
     */
    private static ServerPlayer player;

    @BeforeAll
    static void start() {
        // Dist.CLIENT is needed so that a local player named "Player" exists to look up by name.
        level = PikafishingHost.start(Dist.CLIENT).overworld();
        player = level.getServer().getPlayerList().getPlayerByName("Player");
        // The pool is 9×10×13 blocks, from y 50 up to 62, around column 0.
        for (int dx = -4; dx <= 4; dx++) {
            for (int dz = -3; dz <= 6; dz++) {
                for (int y = 50; y <= 62; y++) {
                    level.setBlockAndUpdate(new BlockPos(dx, y, dz), Blocks.WATER.defaultBlockState());
                }
            }
        }
    }

    @AfterEach
    void reset() {
        // Only the treasure test turns this rule on. Resetting it after each test keeps the other
        // fights free of forced treasure.
        level.getGameRules().getRule(ModGameRules.RULE_FORCE_OPEN_WATER_TREASURE).set(false, level.getServer());
    }

    /** Casts, waits for the bite and uses the rod again: the minigame starts. */
    private static ItemStack hookAFish(ItemStack rod) {
        PikafishingHost.tick();
        player.moveTo(0.5, 64, 0.5, 0, 60);
        player.setItemInHand(InteractionHand.MAIN_HAND, rod);
        rod.getItem().use(level, player, InteractionHand.MAIN_HAND);
        FluidFishingHookEntity hook = (FluidFishingHookEntity) player.fishing;
        for (int i = 0; i < 2000 && !hook.isCustomBiting(); i++) {
            PikafishingHost.tick();
        }
        // Clearing the record of sent packets first means the sync check below sees only what this
        // retrieve sent.
        PacketDistributor.clearSent();
        rod.getItem().use(level, player, InteractionHand.MAIN_HAND);
        assertTrue(FishingMinigameManager.isActive(player), "retrieving while it bites starts the minigame");
        assertTrue(PacketDistributor.sent().stream().anyMatch(s -> s.payload() instanceof FishingMinigameSyncPacket p && p.active()));
        assertTrue(FishingMinigameClientState.isActive(), "the client HUD shows the minigame");
        return rod;
    }

    /** Plays as the client would: holds the reel key while the marker is left of the target. */
    private static int play(DoubleSupplier target) throws InterruptedException {
        // Holds the last state sent, so a packet goes out only when the wanted state changes, not
        // on every tick.
        boolean pressing = false;
        // Runs for at most 1200 ticks. The assertion after the loop fails if the fight is still
        // running by then.
        for (int i = 0; i < 1200 && FishingMinigameManager.isActive(player); i++) {
            // Reel in while the marker is left of the target and let go once it passes. The test
            // moves the target each tick.
            boolean press = FishingMinigameClientState.getMarkerPos() < target.getAsDouble();
            if (press != pressing) {
                Thread.sleep(30); // the server takes at most one input each 25 ms
                PacketDistributor.sendToServer(new FishingMinigameInputPacket(press));
                pressing = press;
            }
            PikafishingHost.tick();
        }
        assertFalse(FishingMinigameManager.isActive(player));
        // The result is read from the client's copy, which the server's sync packets update.
        return FishingMinigameClientState.getResult();
    }

    @Test
    void winningGivesThePreRolledCatchAndTheCollectedTreasure() throws InterruptedException {
        level.getGameRules().getRule(ModGameRules.RULE_FORCE_OPEN_WATER_TREASURE).set(true, level.getServer());
        ItemStack rod;
        ItemStack preview;
        List<Entity> before;
        int result = 0;
        // The fish and the treasure move at random: a player loses one or misses the treasure now and
        // then (about one fight in four), so up to twelve fights, each with a fresh rod (a line break
        // costs a fifth of it) and a short pause after a loss. The player keeps the marker off the edges.
        for (int attempt = 0; ; attempt++) {
            // A fresh rod each attempt, so a line break on an earlier fight does not carry its
            // damage into the checks at the end.
            rod = new ItemStack(ModItems.get("iron_fishing_rod"));
            // The probe lure is what makes the pre-rolled catch visible to the client as a loot
            // item before the fight ends.
            FishingRodHelperUtil.writeTackles(rod, List.of(new ItemStack(ModItems.get("probe_lure"))));
            hookAFish(rod);
            // Copied, so later client-state updates cannot change the stack being compared.
            preview = FishingMinigameClientState.getLootItem().copy();
            assertFalse(preview.isEmpty(), "the probe lure shows the pre-rolled catch");
            before = level.getAllEntities();
            // The target is the treasure while it shows and is not yet taken, otherwise the zone
            // centre. For example, a treasure at 0.95 is chased only as far as 0.85.
            result = play(() -> Math.clamp(FishingMinigameClientState.isTreasureVisible() && !FishingMinigameClientState.isTreasureCollected()
                    ? FishingMinigameClientState.getTreasurePos() : FishingMinigameClientState.getZoneCenter(), 0.15, 0.85));
            // Stops on a landed fish with the treasure collected, or after the twelfth attempt
            // (attempt 11). The assertions below then report the failure.
            if (result == 1 && FishingMinigameClientState.isTreasureCollected() || attempt == 11) break;
            for (int i = 0; i < 40; i++) PikafishingHost.tick();
        }
        assertEquals(1, result, "the fish is landed");
        assertTrue(FishingMinigameClientState.isTreasureCollected());
        // An effectively final copy of before, so the lambda below can read it.
        List<Entity> earlier = before;
        List<ItemStack> drops = level.getAllEntities().stream()
                .filter(e -> e instanceof ItemEntity && !earlier.contains(e)).map(e -> ((ItemEntity) e).getItem()).toList();
        // The first new drop is taken as the catch, and the pre-rolled preview must match its
        // item.
        assertEquals(preview.getItem(), drops.getFirst().getItem(), "the catch is the pre-rolled loot");
        assertTrue(drops.size() >= 2, "the treasure is given too");
        assertTrue(player.getReceivedMessages().stream().anyMatch(m -> m.getString().contains("Treasure") || m.getString().contains("treasure")));
        assertEquals(null, player.fishing);
        assertTrue(rod.getDamageValue() >= 1);
    }

    @Test
    void holdingTheReelBreaksTheLineAndCostsAFifthOfTheRod() throws InterruptedException {
        ItemStack rod = hookAFish(new ItemStack(ModItems.get("iron_fishing_rod")));
        // A quick tap: the release follows the press within 25 ms and still lets go of the reel.
        Thread.sleep(30);
        PacketDistributor.sendToServer(new FishingMinigameInputPacket(true));
        PikafishingHost.tick();
        // isServerPressing shows the server's view of the reel as synced back to the client. Here
        // it flips on, and then off after the second packet.
        assertTrue(FishingMinigameClientState.isServerPressing());
        PacketDistributor.sendToServer(new FishingMinigameInputPacket(false));
        PikafishingHost.tick();
        assertFalse(FishingMinigameClientState.isServerPressing());
        // A target of 2.0 is never reached by the marker, so play holds the reel for the whole
        // fight. Result 3 is the line break.
        assertEquals(3, play(() -> 2.0));
        assertEquals(null, player.fishing);
        // The cost is a fifth of the maximum durability, truncated to an int. A rod with 250
        // durability, for example, would be at 50 damage.
        assertEquals((int) (rod.getMaxDamage() * 0.2), rod.getDamageValue());
    }

    @Test
    void keepingTheMarkerOutOfTheZoneUnhooksTheFish() throws InterruptedException {
        ItemStack rod = hookAFish(new ItemStack(ModItems.get("iron_fishing_rod")));
        // A target of 0.2 keeps the marker held low, away from the zone, so the fish unhooks
        // (result 2). The damage then equals the configured unhook cost.
        assertEquals(2, play(() -> 0.2));
        assertEquals((int) FishingMinigameConfig.UNHOOK_ROD_DAMAGE.get(), rod.getDamageValue());
    }

    /**
     * A standalone session around an iron rod and a stick as the prepared catch.
     * RandomSource.create(1) fixes the seed, so every run ticks the same way. pulseBobber turns
     * the pulse ability on or off.
     */
    private static FishingMinigameSession session(boolean pulseBobber) {
        var attempt = new FishingEventHandler.PreparedFishingAttempt(new ItemStack(Items.STICK), 0, null, null);
        return new FishingMinigameSession(UUID.randomUUID(), 1, InteractionHand.MAIN_HAND, new ItemStack(ModItems.get("iron_fishing_rod")),
                attempt, 1, 2, 1f, 0f, 0f, 0f, pulseBobber, false, false, 0, 0.5f, 0.5f, RandomSource.create(1), ItemStack.EMPTY, "");
    }

    @Test
    void onlyTheFirstInputOfATickCountsAndIdlingDriftsIntoALineBreak() {
        FishingMinigameSession s = session(false);
        // The second argument is the tick number. The release in the same tick 5 is ignored, so
        // the press still holds. A release in tick 6 is accepted.
        s.setPressing(true, 5);
        s.setPressing(false, 5);
        assertTrue(s.isPressing());
        s.setPressing(false, 6);
        assertFalse(s.isPressing());
        // idle in the zone: progress only decays, the marker drifts out and reaches the left edge
        while (!s.isFailure()) s.tick();
        assertEquals(FishingDefinitions.FailureType.LINE_BREAK, s.getFailureType());
        // Drifting out to the edge counts as a line break, not a near miss at unhooking.
        assertFalse(s.isUnhookNearMiss());
    }

    @Test
    void thePulseNeedsAFullChargeAndFreezesTheTimer() {
        FishingMinigameSession s = session(true);
        assertFalse(s.activatePulse(), "not charged yet");
        // Charges the pulse over PULSE_CHARGE_TICKS ticks while steering the marker toward the
        // zone centre. Passing i as the tick number lets each iteration's input count.
        for (int i = 0; i < FishingMinigameConfig.PULSE_CHARGE_TICKS.get(); i++) {
            s.setPressing(s.getMarkerPos() < s.getZoneCenter(), i);
            s.tick();
        }
        // The charged notice is read once and then cleared.
        assertTrue(s.consumePulseFullyCharged());
        assertFalse(s.consumePulseFullyCharged(), "the charged notice comes once");
        // The remaining time is captured before the pulse, so the check after one tick shows the
        // timer did not count down.
        int remaining = s.getRemainingTicks();
        assertTrue(s.activatePulse());
        assertFalse(s.activatePulse(), "one pulse per fight");
        s.tick();
        assertTrue(s.isPulseFrozen());
        assertEquals(remaining, s.getRemainingTicks(), "the timer stands still");
    }
}
