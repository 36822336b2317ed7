package net.brivalix.pikafishing.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import host.PikafishingHost;
import net.brivalix.pikafishing.client.weather.StrongWindsClient;
import net.brivalix.pikafishing.config.PikafishingSyncedConfig;
import net.brivalix.pikafishing.fishing.GiantCatchEntity;
import net.brivalix.pikafishing.fishing.guide.AquacultureMilestoneState;
import net.brivalix.pikafishing.fishing.guide.AquaticGuideData;
import net.brivalix.pikafishing.init.ModEntityTypes;
import net.brivalix.pikafishing.init.ModItems;
import net.brivalix.pikafishing.init.ModSounds;
import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Each payload the server sends reaches its client handler and changes the client state it names. */
class ClientSyncTest {
    static Minecraft mc;
    static ServerPlayer serverPlayer;

    @BeforeAll
    static void start() {
        serverPlayer = PikafishingHost.start(Dist.CLIENT).getPlayerList().getPlayerByName("Player");
        mc = Minecraft.getInstance();
    }

    static void use(String item) {
        ItemStack stack = new ItemStack(ModItems.get(item));
        serverPlayer.setItemInHand(InteractionHand.MAIN_HAND, stack);
        stack.use(serverPlayer.level(), serverPlayer, InteractionHand.MAIN_HAND);
    }

    static boolean handHidden() {
        return NeoForge.EVENT_BUS.post(new RenderHandEvent(InteractionHand.MAIN_HAND, null, null, 0, 0, ItemStack.EMPTY)).isCanceled();
    }

    @Test
    void everyServerPayloadReachesItsClientHandler() {
        // Config: the login snapshot is back after the client dropped it, once the server reloads.
        PikafishingSyncedConfig.clear();
        PikafishingHost.run("pikafishing config reload", serverPlayer);
        assertTrue(PikafishingSyncedConfig.hasClientSnapshot());

        // Giant: a giant entering the level reaches the client's copy of it when the player starts tracking it.
        ServerLevel level = serverPlayer.serverLevel();
        Entity fish = ModEntityTypes.TUNA.get().create(level);
        ((GiantCatchEntity) fish).pikafishing$setGiantCatchData("pikafishing:tuna", 42.5);
        level.addFreshEntity(fish);
        Entity seen = mc.level.getEntity(fish.getId());
        assertNotSame(fish, seen);
        assertTrue(((GiantCatchEntity) seen).pikafishing$isGiantCatch());
        assertEquals(42.5, ((GiantCatchEntity) seen).pikafishing$getGiantCatchWeight());

        // The green glass ball: strong winds blow on the client, which shows the ball's activation.
        use("green_glass_ball");
        assertTrue(StrongWindsClient.isActive());
        assertSame(ModItems.get("green_glass_ball"), mc.gameRenderer.getItemActivationItem().getItem());
        assertTrue(mc.particleEngine.getEmitters().stream().anyMatch(e -> e.entity() == mc.player && e.particle() == ParticleTypes.TOTEM_OF_UNDYING));
        PikafishingHost.run("pikafishing strong_winds clear", serverPlayer);
        assertFalse(StrongWindsClient.isActive());

        // The mirror disguises the player: the client hides its own hand until the disguise ends.
        use("nether_makeup_mirror");
        assertTrue(handHidden());
        use("nether_makeup_mirror");
        assertFalse(handHidden());

        // The conch answers with one of its voice lines at the player.
        use("magic_conch_shell");
        assertTrue(List.of(ModSounds.MAGIC_CONCH_SHELL_SUCCESSFUL.get(), ModSounds.MAGIC_CONCH_SHELL_FAILED.get(),
                ModSounds.MAGIC_CONCH_SHELL_FAILED_2.get(), ModSounds.MAGIC_CONCH_SHELL_RETRY.get())
                .contains(mc.level.getPlayedSounds().getLast()));

        // Guide: a delta adds one entry, and the full state replaces the client's.
        AquacultureMilestoneState.clear();
        AquaticGuideData.unlock(serverPlayer, "pikafishing:koi");
        assertTrue(AquacultureMilestoneState.isFishUnlocked("pikafishing:koi"));
        AquacultureMilestoneState.clear();
        AquaticGuideData.sendFullState(serverPlayer);
        assertTrue(AquacultureMilestoneState.isFishUnlocked("pikafishing:koi"));
    }
}
