/*
 * Runs the /pikafishing command on a dedicated server host, either as joined players of chosen
 * permission levels or as the console. Each test checks the command's return value, the last
 * message it sent and the state it changed in the mod's data classes. Throughout, a return of 1
 * marks success and 0 marks failure. Each test joins its own fresh players, so fishing level, XP,
 * guide unlocks and first catches start from their defaults, and the strong winds test clears what
 * it sets.
 */
package net.brivalix.pikafishing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.PikafishingHost;
import net.brivalix.pikafishing.fishing.FishWeightCalculator;
import net.brivalix.pikafishing.fishing.guide.AquaticGuideData;
import net.brivalix.pikafishing.fishing.guide.GuideFishRegistry;
import net.brivalix.pikafishing.fishing.player.PlayerFishingLevelData;
import net.brivalix.pikafishing.init.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** An operator's /pikafishing command, on a dedicated server. */
class CommandTest {
    /**
     * Counter behind the player names; it only grows, so no two joins in a run share a name.
     */
    private static int players;

    @BeforeAll
    static void start() {
        PikafishingHost.start(Dist.DEDICATED_SERVER);
    }

    /** A fresh player with the given permission level. */
    private static ServerPlayer player(int permission) {
        ServerPlayer player = PikafishingHost.join("Tester" + players++);
        // Level 2 acts as operator in these tests. Levels 0 and 1 are plain members, and a level 1
        // player is refused the command.
        player.setPermissionLevel(permission);
        return player;
    }

    private static String lastMessage(ServerPlayer player) {
        // Reads the newest received message; getLast throws when the player has received none,
        // which fails the test.
        return player.getReceivedMessages().getLast().getString();
    }

    @Test
    void operatorSetsGetsAndClearsStrongWinds() {
        ServerPlayer op = player(2);
        assertEquals(1, PikafishingHost.run("pikafishing strong_winds set 30", op));
        assertEquals("Strong winds set for 30 seconds", lastMessage(op));
        assertEquals(1, PikafishingHost.run("pikafishing strong_winds get", op));
        assertEquals("Strong winds blow for 30 more seconds", lastMessage(op));
        assertEquals(1, PikafishingHost.run("pikafishing strong_winds clear", op));
        // After clear, get returns 0 and sends the no-winds message.
        assertEquals(0, PikafishingHost.run("pikafishing strong_winds get", op));
        assertEquals("No strong winds are blowing", lastMessage(op));
    }

    @Test
    void giantTurnsOneHeldFishIntoAGiantAndRefusesAnythingElse() {
        ServerPlayer op = player(2);
        // Each refusal returns 0 with its own reason: an empty hand, then a stack of 2, then an
        // item with no weight.
        assertEquals(0, PikafishingHost.run("pikafishing giant", op));
        assertEquals("Hold a fish in your main hand", lastMessage(op));
        op.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.get("goldfish"), 2));
        assertEquals(0, PikafishingHost.run("pikafishing giant", op));
        assertEquals("Hold a single fish, not a stack", lastMessage(op));
        op.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.get("fishing_guide")));
        assertEquals(0, PikafishingHost.run("pikafishing giant", op));
        assertEquals("This item has no weight", lastMessage(op));

        op.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.get("goldfish")));
        assertEquals(1, PikafishingHost.run("pikafishing giant", op));
        assertTrue(FishWeightCalculator.isGiantFish(op.getMainHandItem()));
        // The weight inside the message varies, so only its fixed part is checked.
        assertTrue(lastMessage(op).contains("is now a giant fish of"), lastMessage(op));
    }

    @Test
    void guideCommandsActOnTheSenderOrOnNamedTargets() {
        ServerPlayer op = player(2);
        ServerPlayer other = player(0);
        assertEquals(1, PikafishingHost.run("pikafishing guide unlock_all", op));
        // With no name, unlock_all targets the sender and unlocks every id the guide registry
        // lists.
        assertEquals(GuideFishRegistry.ids().size(), AquaticGuideData.getUnlocked(op).size());
        assertEquals(1, PikafishingHost.run("pikafishing guide unlock_all " + other.getGameProfile().getName(), op));
        // The message counts target players, one here.
        assertEquals("Unlocked every guide entry for 1 players", lastMessage(op));
        assertFalse(AquaticGuideData.getUnlocked(other).isEmpty());
        assertEquals(1, PikafishingHost.run("pikafishing guide lock_all " + other.getGameProfile().getName(), op));
        assertTrue(AquaticGuideData.getUnlocked(other).isEmpty());
        // lock_all on the other player leaves the sender's unlocks in place.
        assertFalse(AquaticGuideData.getUnlocked(op).isEmpty());

        // Nothing to clear fails; a recorded first catch is cleared and counted.
        assertEquals(0, PikafishingHost.run("pikafishing guide clear_first_catches", op));
        assertEquals(op.getGameProfile().getName() + " has no first catches to clear", lastMessage(op));
        // Records one first catch for the other player, so clearing then reports 1 player and 1
        // record.
        AquaticGuideData.recordCatch(other, "pikafishing:goldfish", 1.0, BlockPos.ZERO);
        assertEquals(1, PikafishingHost.run("pikafishing guide clear_first_catches " + other.getGameProfile().getName(), op));
        assertEquals("Cleared first catches of 1 players (1 records)", lastMessage(op));
        assertTrue(AquaticGuideData.getFirstCatches(other).isEmpty());

        // With a name, milestone_test flags only that player. Without one, it flags the sender.
        assertEquals(1, PikafishingHost.run("pikafishing guide milestone_test true " + other.getGameProfile().getName(), op));
        assertTrue(AquaticGuideData.isMilestoneTestMode(other));
        assertFalse(AquaticGuideData.isMilestoneTestMode(op));
        assertEquals(1, PikafishingHost.run("pikafishing guide milestone_test true", op));
        assertTrue(AquaticGuideData.isMilestoneTestMode(op));
    }

    @Test
    void levelAndXpAreReadAndChangedForTheSenderAndANamedPlayer() {
        ServerPlayer op = player(2);
        ServerPlayer other = player(0);
        String name = other.getGameProfile().getName();
        assertEquals(1, PikafishingHost.run("pikafishing level", op));
        assertEquals(op.getGameProfile().getName() + " is fishing level 1 (0 / "
                + PlayerFishingLevelData.getXpToNextLevel(1) + " XP)", lastMessage(op));

        PikafishingHost.run("pikafishing level add 3", op);
        PikafishingHost.run("pikafishing level remove 1", op);
        // Trace: the sender starts at level 1, add 3 gives 4, and remove 1 gives 3.
        assertEquals(3, PlayerFishingLevelData.getLevel(op));
        PikafishingHost.run("pikafishing level " + name + " set 5", op);
        PikafishingHost.run("pikafishing level " + name + " add 2", op);
        PikafishingHost.run("pikafishing level " + name + " remove 1", op);
        // Trace for the named player: set 5, add 2 gives 7, remove 1 gives 6. The sender's level
        // stays at 3.
        assertEquals(6, PlayerFishingLevelData.getLevel(other));
        assertEquals(3, PlayerFishingLevelData.getLevel(op));

        PikafishingHost.run("pikafishing xp set 10", op);
        PikafishingHost.run("pikafishing xp add 5", op);
        PikafishingHost.run("pikafishing xp remove 3", op);
        // Trace: set 10, add 5 gives 15, remove 3 gives 12.
        assertEquals(12, PlayerFishingLevelData.getCurrentXp(op));
        PikafishingHost.run("pikafishing xp " + name + " set 7", op);
        // Given only a name, xp reports that player's XP, the threshold for their level and the
        // level itself.
        assertEquals(1, PikafishingHost.run("pikafishing xp " + name, op));
        assertEquals(name + " has 7 / " + PlayerFishingLevelData.getXpToNextLevel(6) + " fishing XP (level 6)", lastMessage(op));
        PikafishingHost.run("pikafishing xp " + name + " add 1", op);
        PikafishingHost.run("pikafishing xp " + name + " remove 2", op);
        // Trace: 7 plus 1 minus 2 leaves 6.
        assertEquals(6, PlayerFishingLevelData.getCurrentXp(other));
    }

    @Test
    void xpRollsOverIntoHigherLevelsAndIsBorrowedFromLowerOnes() {
        ServerPlayer op = player(2);
        int first = PlayerFishingLevelData.getXpToNextLevel(1);
        int second = PlayerFishingLevelData.getXpToNextLevel(2);
        // Adding first + second + 5 fills level 1 and then level 2, leaving 5 XP at level 3.
        PikafishingHost.run("pikafishing xp add " + (first + second + 5), op);
        assertEquals(3, PlayerFishingLevelData.getLevel(op));
        assertEquals(5, PlayerFishingLevelData.getCurrentXp(op));
        // Removing 10 from 5 XP borrows from level 2, leaving second + 5 - 10 = second - 5 XP at
        // level 2.
        PikafishingHost.run("pikafishing xp remove 10", op);
        assertEquals(2, PlayerFishingLevelData.getLevel(op));
        assertEquals(second - 5, PlayerFishingLevelData.getCurrentXp(op));
        // Removing Integer.MAX_VALUE bottoms out at level 1 with 0 XP.
        PikafishingHost.run("pikafishing xp remove " + Integer.MAX_VALUE, op);
        assertEquals(1, PlayerFishingLevelData.getLevel(op));
        assertEquals(0, PlayerFishingLevelData.getCurrentXp(op));
    }

    @Test
    void nonOperatorsUnknownPlayersOutOfRangeNumbersAndTheConsoleFailWithTheGamesMessage() {
        ServerPlayer member = player(1);
        // A level 1 player fails the permission check, so the game's parser reports the command as
        // unknown.
        assertEquals(0, PikafishingHost.run("pikafishing level", member));
        assertTrue(lastMessage(member).startsWith("Unknown or incomplete command"), lastMessage(member));

        ServerPlayer op = player(2);
        // An unknown name fails with the game's player-not-found message, both for level and for
        // guide targets.
        assertEquals(0, PikafishingHost.run("pikafishing level Nobody", op));
        assertEquals("No player was found", lastMessage(op));
        assertEquals(0, PikafishingHost.run("pikafishing guide unlock_all Nobody", op));
        assertEquals("No player was found", lastMessage(op));
        // The parser enforces the argument bounds: level set takes at most 10, and strong_winds
        // set takes at least 0.
        assertEquals(0, PikafishingHost.run("pikafishing level set 11", op));
        assertTrue(lastMessage(op).startsWith("Integer must not be more than 10, found 11"), lastMessage(op));
        assertEquals(0, PikafishingHost.run("pikafishing strong_winds set -1", op));
        assertTrue(lastMessage(op).startsWith("Integer must not be less than 0, found -1"), lastMessage(op));
        // The rejected set 11 left the level at its starting 1.
        assertEquals(1, PlayerFishingLevelData.getLevel(op));

        // A null source runs the command as the console, which has no player for xp to act on.
        assertEquals(0, PikafishingHost.run("pikafishing xp", null));
        assertEquals("A player is required to run this command here", PikafishingHost.consoleOutput().getLast().getString());
    }
}
