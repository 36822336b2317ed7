/*
 * Tests the magic conch through real item use on a hosted dedicated server. Each use clears the
 * conch's cooldown first and then reads which voice-line packet was sent to that player. Because
 * the outcome is random, useUntil repeats uses until a wanted sound comes up. Food level, carried
 * candidate foods and the whitelist setting shape the roll, the reward and the cooldowns. The
 * cooldown tests count ticks one by one with player.tick.
 */
package net.brivalix.pikafishing.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import host.PikafishingHost;
import net.brivalix.pikafishing.config.PikafishingConfig;
import net.brivalix.pikafishing.init.ModItems;
import net.brivalix.pikafishing.item.misc.MagicConchShellItem;
import net.brivalix.pikafishing.network.MagicConchSoundPacket;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The magic conch used by a player: roll, food, cooldowns, rejection streak, voice line. */
class MagicConchTest {
    /**
     * Kept so the advancement test can look up advancements by id.
     */
    private static MinecraftServer server;
    private static Item conch;
    /**
     * Suffix for player names, so every test gets its own player and its own rejection streak.
     */
    private static int players;

    @BeforeAll
    static void start() {
        server = PikafishingHost.start(Dist.DEDICATED_SERVER);
        conch = ModItems.get("magic_conch_shell");
    }

    /**
     * The food level shapes the outcome: at 0 the conch never fails.
     */
    private static ServerPlayer fresh(int food) {
        ServerPlayer player = PikafishingHost.join("listener" + players++);
        player.getFoodData().setFoodLevel(food);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(conch));
        return player;
    }

    /** Uses the conch once (its cooldown cleared first) and returns the voice line sent to the player. */
    private static MagicConchSoundPacket.Sound use(ServerPlayer player) {
        // Cleared first so the use runs even if the last use left the conch cooling down.
        player.getCooldowns().removeCooldown(conch);
        // Clears the packet record so the first match found belongs to this use only.
        PacketDistributor.clearSent();
        PikafishingHost.useItem(player, InteractionHand.MAIN_HAND);
        // Fails the test through orElseThrow if no voice line reached this player.
        return PacketDistributor.sent().stream()
                .filter(sent -> sent.player() == player && sent.payload() instanceof MagicConchSoundPacket)
                .map(sent -> ((MagicConchSoundPacket) sent.payload()).sound())
                .findFirst().orElseThrow();
    }

    /**
     * Gives up after 200 uses and fails the test, so a sound that never comes cannot make the loop
     * run forever.
     */
    private static MagicConchSoundPacket.Sound useUntil(ServerPlayer player, List<MagicConchSoundPacket.Sound> wanted) {
        for (int i = 0; i < 200; i++) {
            MagicConchSoundPacket.Sound sound = use(player);
            if (wanted.contains(sound)) {
                return sound;
            }
        }
        throw new AssertionError("never rolled " + wanted);
    }

    /** Ticks the player as the server does, and says whether the item is off cooldown then. */
    private static boolean cooledDownAfter(ServerPlayer player, Item item, int ticks) {
        for (int i = 0; i < ticks; i++) {
            // Ticking the player is what counts its item cooldowns down.
            player.tick();
        }
        return !player.getCooldowns().isOnCooldown(item);
    }

    @Test
    void aHungryPlayerNeverFailsAndASuccessGivesAFood() {
        ServerPlayer player = fresh(0);
        // Forty uses at food level 0 with no failure sound at all; only success or retry may
        // occur.
        for (int i = 0; i < 40; i++) {
            MagicConchSoundPacket.Sound sound = use(player);
            assertTrue(sound == MagicConchSoundPacket.Sound.SUCCESSFUL || sound == MagicConchSoundPacket.Sound.RETRY, sound.name());
        }
        // The inventory is cleared so that the only stack other than the conch is the reward.
        player.getInventory().clearContent();
        // Clearing also removed the conch, so a new one is put back in hand.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(conch));
        useUntil(player, List.of(MagicConchSoundPacket.Sound.SUCCESSFUL));

        ItemStack reward = player.getInventory().items.stream()
                .filter(stack -> !stack.isEmpty() && !stack.is(conch)).findFirst().orElseThrow();
        // Cake counts as a reward even though this check does not treat it as food.
        assertTrue(reward.getFoodProperties(player) != null || reward.is(Items.CAKE), reward.toString());
        // The success leaves its own cooldown; use() clears it only before the next use.
        assertTrue(player.getCooldowns().isOnCooldown(conch));
    }

    @Test
    void failureCoolsDownTheConchAndTheCandidateFoodsCarriedForFiveSeconds() {
        ServerPlayer player = fresh(20);
        Item patty = ModItems.get("krabby_patty");
        // A candidate food carried in the inventory; a failure puts it on cooldown too.
        player.getInventory().setItem(5, new ItemStack(patty));
        useUntil(player, List.of(MagicConchSoundPacket.Sound.FAILED, MagicConchSoundPacket.Sound.FAILED_2));

        assertTrue(player.getCooldowns().isOnCooldown(patty));
        // 99 ticks in, the conch is still cooling down.
        assertFalse(cooledDownAfter(player, conch, 99));
        // The 100th tick frees it, so the failure cooldown is exactly 100 ticks.
        assertTrue(cooledDownAfter(player, conch, 1));
        // The carried food's cooldown ends at the same tick as the conch's.
        assertFalse(player.getCooldowns().isOnCooldown(patty));
    }

    @Test
    void retryCoolsDownForThirtyTicks() {
        ServerPlayer player = fresh(20);
        useUntil(player, List.of(MagicConchSoundPacket.Sound.RETRY));
        // 29 ticks cooling, and the 30th frees it.
        assertFalse(cooledDownAfter(player, conch, 29));
        assertTrue(cooledDownAfter(player, conch, 1));
    }

    @Test
    void successCooldownComesFromTheRewardsNutritionAndSaturation() {
        // Kelp shake: nutrition 4, saturation modifier 0.6 -> (30 + 8) * (0.4 + 0.6) = 38 s.
        PikafishingConfig.MAGIC_CONCH_WHITELIST.set(List.of("pikafishing:kelp_shake"));
        // Candidates are cached, so the cache must be rebuilt for the new whitelist to apply.
        MagicConchShellItem.reloadCandidateCache();
        try {
            ServerPlayer player = fresh(0);
            useUntil(player, List.of(MagicConchSoundPacket.Sound.SUCCESSFUL));
            assertTrue(player.getInventory().contains(new ItemStack(ModItems.get("kelp_shake"))));
            // 38 × 20 − 1 = 759 ticks still cooling; the 760th tick ends it.
            assertFalse(cooledDownAfter(player, conch, 38 * 20 - 1));
            assertTrue(cooledDownAfter(player, conch, 1));
        } finally {
            // Restores the empty whitelist and rebuilds the cache even if an assertion failed, so
            // later tests see the default candidates.
            PikafishingConfig.MAGIC_CONCH_WHITELIST.set(List.of());
            MagicConchShellItem.reloadCandidateCache();
        }
    }

    @Test
    void tenRejectionsInARowEarnTheForgottenMan() {
        ServerPlayer player = fresh(20);
        AdvancementHolder forgottenMan = server.getAdvancements()
                .get(ResourceLocation.fromNamespaceAndPath("pikafishing", "forgotten_man"));
        int streak = 0;
        // Stops at ten rejections in a row, or after 1000 uses.
        for (int i = 0; i < 1000 && streak < 10; i++) {
            // Checked before every use, so the advancement must not be granted before the tenth
            // rejection in a row.
            assertFalse(player.getAdvancements().getOrStartProgress(forgottenMan).isDone());
            // Any outcome other than success, retry included, adds to the streak; a success resets
            // it to 0.
            streak = use(player) == MagicConchSoundPacket.Sound.SUCCESSFUL ? 0 : streak + 1;
        }
        assertEquals(10, streak);
        assertTrue(player.getAdvancements().getOrStartProgress(forgottenMan).isDone());
    }
}
