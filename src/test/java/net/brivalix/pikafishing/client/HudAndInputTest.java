/*
 * Drives the fishing HUD and inputs end to end on a client started once: a water pool and a mod
 * rod carrying a pulse bobber let a real cast, bite and reel start the minigame, and the HUD
 * overlay and key handlers are checked against its synced state. hud renders one HUD frame and
 * reports both the layers drawn and their text, while sent scans PacketDistributor's record of
 * outgoing payloads, which is cleared before the action being checked. The other two tests toggle
 * client options, held keys or server commands inside try/finally, so strong winds, subtitles, the
 * milestone flag and pressed keys are reset for later tests.
 */
package net.brivalix.pikafishing.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;
import host.PikafishingHost;
import net.brivalix.pikafishing.client.hud.AquaticGuideUnlockToast;
import net.brivalix.pikafishing.client.hud.FishingMinigameClientState;
import net.brivalix.pikafishing.client.input.PikafishingKeyMappings;
import net.brivalix.pikafishing.entity.hook.FluidFishingHookEntity;
import net.brivalix.pikafishing.init.ModItems;
import net.brivalix.pikafishing.item.rod.FishingRodHelperUtil;
import net.brivalix.pikafishing.mixin.client.GuiSubtitleOverlayAccessor;
import net.brivalix.pikafishing.network.FishingMinigameInputPacket;
import net.brivalix.pikafishing.network.FishingPulsePacket;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The minigame overlay, the fishing XP bar, the pulse and reel keys, and the unlock toast. */
class HudAndInputTest {
    static Minecraft mc;
    static ServerPlayer serverPlayer;

    @BeforeAll
    static void start() {
        serverPlayer = PikafishingHost.start(Dist.CLIENT).getPlayerList().getPlayerByName("Player");
        mc = Minecraft.getInstance();
    }

    /** One HUD frame: adds the layers drawn to the list, gives the text they draw. */
    static List<String> hud(List<ResourceLocation> layersDrawn) {
        GuiGraphics graphics = new GuiGraphics(mc, null);
        // Layers are appended, not replaced, so a caller reusing one list, as the main test does,
        // keeps every layer drawn by earlier frames.
        layersDrawn.addAll(mc.gui.render(graphics, DeltaTracker.ZERO));
        return graphics.drawnTexts();
    }

    /**
     * True when any payload recorded since the last clearSent is an instance of the given class.
     */
    static boolean sent(Class<?> payload) {
        return PacketDistributor.sent().stream().anyMatch(sent -> payload.isInstance(sent.payload()));
    }

    @Test
    void minigameOverlayXpBarKeysAndToast() {
        ServerLevel level = serverPlayer.serverLevel();
        // Fills a 13 by 23 by 13 block of water, x -6..6, z -6..16 and y 50..62, that is 3887
        // blocks, so the cast has water to land in.
        for (int dx = -6; dx <= 6; dx++) {
            for (int dz = -6; dz <= 16; dz++) {
                for (int y = 50; y <= 62; y++) {
                    level.setBlockAndUpdate(new BlockPos(dx, y, dz), Blocks.WATER.defaultBlockState());
                }
            }
        }
        // Yaw 0 and pitch 90 make the player face straight down over the pool, whose top is at y
        // 62.
        serverPlayer.moveTo(0.5, 64, 0.5, 0, 90);
        ItemStack rod = new ItemStack(ModItems.get("iron_fishing_rod"));
        // The pulse bobber tackle is what makes hasPulseBobber true once the minigame starts.
        FishingRodHelperUtil.writeTackles(rod, List.of(new ItemStack(ModItems.get("micro_pulse_bobber"))));
        serverPlayer.setItemInHand(InteractionHand.MAIN_HAND, rod);
        // The client player is a separate object and the HUD reads its held item, so it gets its
        // own copy of the rod.
        mc.player.setItemInHand(InteractionHand.MAIN_HAND, rod.copy());

        // XP bar: with a mod rod in hand the fishing level replaces the vanilla bar and level.
        List<ResourceLocation> layers = new ArrayList<>();
        List<String> texts = hud(layers);
        assertTrue(layers.contains(ResourceLocation.parse("pikafishing:fishing_experience")));
        assertFalse(layers.contains(ResourceLocation.parse("minecraft:experience_bar")));
        assertFalse(layers.contains(ResourceLocation.parse("minecraft:experience_level")));
        // The fishing level the client state holds must appear as drawn text.
        assertTrue(texts.contains(Integer.toString(FishingMinigameClientState.getFishingLevel())), texts.toString());

        // Cast, wait for the bite, reel: the minigame starts and the overlay shows the synced session.
        rod.getItem().use(level, serverPlayer, InteractionHand.MAIN_HAND);
        FluidFishingHookEntity hook = assertInstanceOf(FluidFishingHookEntity.class, serverPlayer.fishing);
        // Ticks the server at most 2000 times until the hook reports a bite; if none comes, the
        // loop just ends and the minigame assertion below fails.
        for (int i = 0; i < 2000 && !hook.isCustomBiting(); i++) {
            PikafishingHost.tick();
        }
        // Using the rod again while the hook is biting reels in, which starts the minigame.
        rod.getItem().use(level, serverPlayer, InteractionHand.MAIN_HAND);
        assertTrue(FishingMinigameClientState.isActive() && FishingMinigameClientState.hasPulseBobber());
        texts = hud(layers);
        assertTrue(texts.contains("Hold left click to reel"), texts.toString());
        // Progress is rounded with Math.round before the percent sign, so 42.5 shows as "Progress:
        // 43%".
        assertTrue(texts.contains("Progress: " + Math.round(FishingMinigameClientState.getProgress()) + "%"), texts.toString());
        // Remaining time is shown in whole seconds rounded up: 41 ticks give (41 + 19) / 20 = 3,
        // and 40 ticks give 2.
        assertTrue(texts.contains(Integer.toString((FishingMinigameClientState.getRemainingTicks() + 19) / 20)), texts.toString());

        // Holding the reel key: the client tells the server, whose next sync reports the press.
        PacketDistributor.clearSent();
        mc.options.keyAttack.setDown(true);
        PikafishingHost.clientTick();
        assertTrue(sent(FishingMinigameInputPacket.class));
        // The client's view of the press changes only when a server sync arrives, so it is still
        // false before the server tick.
        assertFalse(FishingMinigameClientState.isServerPressing());
        PikafishingHost.tick();
        assertTrue(FishingMinigameClientState.isServerPressing());
        // Releasing the key keeps later ticks from reeling.
        mc.options.keyAttack.setDown(false);

        // The pulse key sends a pulse.
        PikafishingKeyMappings.PULSE_KEY.setDown(true);
        // The key is held for exactly one client tick, which is enough for a pulse to be sent.
        PikafishingHost.clientTick();
        PikafishingKeyMappings.PULSE_KEY.setDown(false);
        assertTrue(sent(FishingPulsePacket.class));

        // A fish new to the guide brings the unlock toast.
        serverPlayer.getInventory().add(new ItemStack(ModItems.get("tuna")));
        // No server or client tick runs between adding the fish, broadcasting the menu changes and
        // checking for the toast.
        serverPlayer.inventoryMenu.broadcastChanges();
        assertTrue(mc.getToasts().getToasts().stream().anyMatch(AquaticGuideUnlockToast.class::isInstance));
    }

    @Test
    void strongWindsShowTheirSubtitle() {
        // Subtitles are off unless this option is set, and finally turns it off again.
        mc.options.showSubtitles().set(true);
        PikafishingHost.run("pikafishing strong_winds set 60", serverPlayer);
        try {
            // The wind sound starts on one client tick; on the next it is seen playing and its subtitle is posted.
            PikafishingHost.clientTick();
            PikafishingHost.clientTick();
            List<Component> subtitles = ((GuiSubtitleOverlayAccessor) mc.gui).pikafishing$getSubtitleOverlay().getSubtitles();
            // The winds' subtitle must be the most recent one posted.
            assertEquals("Strong winds blow", subtitles.getLast().getString());
        } finally {
            PikafishingHost.run("pikafishing strong_winds clear", serverPlayer);
            mc.options.showSubtitles().set(false);
        }
    }

    @Test
    void theCephalopodRewardLetsThePlayerWalkWithTheInventoryOpen() {
        // The raw key code bound to walking forward, used to press the physical key apart from the
        // mapping's own state.
        int forward = mc.options.keyUp.getKey().getValue();
        mc.setScreen(new InventoryScreen(mc.player));
        // Marks the physical key as down; the mapping itself is released inside the try.
        InputConstants.pressed(forward, true);
        try {
            // The open screen holds the key mappings released: without the reward the player stands still.
            mc.options.keyUp.setDown(false);
            mc.player.aiStep();
            assertEquals(0.0F, mc.player.input.forwardImpulse);

            // With the milestone flag on, the same held key gives full forward input, 1.0, even
            // with the inventory open.
            PikafishingHost.run("pikafishing guide milestone_test true", serverPlayer);
            mc.player.aiStep();
            assertEquals(1.0F, mc.player.input.forwardImpulse);
        } finally {
            // Turns the flag off, releases the physical key and the mapping, and closes the
            // screen, so later tests neither walk nor keep the inventory open.
            PikafishingHost.run("pikafishing guide milestone_test false", serverPlayer);
            InputConstants.pressed(forward, false);
            mc.options.keyUp.setDown(false);
            mc.setScreen(null);
        }
    }
}
