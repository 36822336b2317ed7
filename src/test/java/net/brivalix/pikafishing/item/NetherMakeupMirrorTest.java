/*
 * Tests the nether makeup mirror on a host started with the client side, so client handlers run in
 * the same process. Each use puts a new mirror in the main hand and uses it. The first use puts
 * the disguise on, the next takes it off. The test reads the disguise state on the server, and
 * clientHidesHand checks the client side by posting a hand-render event and seeing whether it is
 * canceled. A cooldown blocks putting the disguise on but not taking it off, and putting it on
 * weakens and slows listed mobs close by.
 */
package net.brivalix.pikafishing.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;

import host.PikafishingHost;
import net.brivalix.pikafishing.fishing.NetherMakeupMirrorMorphs;
import net.brivalix.pikafishing.init.ModItems;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The nether makeup mirror toggles a disguise that the client sees, and scares mobs nearby. */
class NetherMakeupMirrorTest {
    private static MinecraftServer server;
    /**
     * Looked up once after start, since the items exist only once the host is running.
     */
    private static Item mirror;
    private static int players;

    @BeforeAll
    static void start() {
        server = PikafishingHost.start(Dist.CLIENT);
        mirror = ModItems.get("nether_makeup_mirror");
    }

    /**
     * A new mirror is put in hand before each use, so the tests never depend on what the last use
     * left there.
     */
    private static InteractionResult use(ServerPlayer player) {
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(mirror));
        return PikafishingHost.useItem(player, InteractionHand.MAIN_HAND);
    }

    /** The client hides the local player's first-person hand while that player is disguised. */
    private static boolean clientHidesHand() {
        // Only cancellation matters, so the pose stack, partial tick and other event fields are
        // just filler values.
        return NeoForge.EVENT_BUS.post(new RenderHandEvent(InteractionHand.MAIN_HAND, new PoseStack(), null, 0, 0F, ItemStack.EMPTY))
                .isCanceled();
    }

    @Test
    void useTogglesTheDisguiseAndTheClientFollows() {
        // The local single-player player, whose client state the hand check reads.
        ServerPlayer player = server.getPlayerList().getPlayerByName("Player");
        // The first use puts the disguise on, and the client hides the hand right away.
        assertTrue(use(player).consumesAction());
        assertTrue(NetherMakeupMirrorMorphs.isDisguised(player));
        assertTrue(clientHidesHand());

        assertTrue(use(player).consumesAction());
        assertFalse(NetherMakeupMirrorMorphs.isDisguised(player));
        assertFalse(clientHidesHand());
        // Taking the disguise off starts the mirror's cooldown.
        assertTrue(player.getCooldowns().isOnCooldown(mirror));
        // Cleared so the shared local player starts other tests without a cooldown.
        player.getCooldowns().removeCooldown(mirror);
    }

    @Test
    void theCooldownBlocksPuttingOnButNeverTakingOff() {
        ServerPlayer player = PikafishingHost.join("vain" + players++);
        // A 600-tick cooldown is set before the first use.
        player.getCooldowns().addCooldown(mirror, 600);
        // The use fails, and no disguise is put on.
        assertEquals(InteractionResult.FAIL, use(player));
        assertFalse(NetherMakeupMirrorMorphs.isDisguised(player));

        player.getCooldowns().removeCooldown(mirror);
        // With the cooldown cleared, this use puts the disguise on.
        use(player);
        player.getCooldowns().addCooldown(mirror, 600);
        // Even under a new cooldown, taking the disguise off still succeeds.
        assertTrue(use(player).consumesAction());
        assertFalse(NetherMakeupMirrorMorphs.isDisguised(player));
    }

    @Test
    void puttingOnTheDisguiseScaresListedMobsWithinReach() {
        ServerPlayer player = PikafishingHost.join("vain" + players++);
        // Placed far from the other tests' players and mobs, at x 500.
        player.setPos(500, 64, 500);
        // A zombie 2 blocks away, inside reach.
        Monster near = spawn(EntityType.ZOMBIE, 502);
        // A zombie 5 blocks away, outside reach.
        Monster far = spawn(EntityType.ZOMBIE, 505);
        // A blaze only 1 block away, but not of a listed type.
        Monster unlisted = spawn(EntityType.BLAZE, 501);
        use(player);

        // The near zombie gets both weakness and slowness.
        assertTrue(near.hasEffect(MobEffects.WEAKNESS) && near.hasEffect(MobEffects.MOVEMENT_SLOWDOWN));
        assertFalse(far.hasEffect(MobEffects.WEAKNESS));
        assertFalse(unlisted.hasEffect(MobEffects.WEAKNESS));
        // Takes the disguise off again, so the player is not left disguised.
        use(player);
    }

    /**
     * Creates the mob at height 64 and z 500, on the same line as the player, so only x sets the
     * distance.
     */
    private static Monster spawn(EntityType<Monster> type, double x) {
        Monster mob = type.create(server.overworld());
        mob.setPos(x, 64, 500);
        server.overworld().addFreshEntity(mob);
        return mob;
    }
}
