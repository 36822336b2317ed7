/*
 * Turns the player's attack and pulse keys into server packets for the fishing minigame, working
 * only on the client. On each client tick it compares the current key state with the state from
 * the previous tick. It sends a hold or release packet and plays a local pulley sound only when
 * the attack key changes. It sends a pulse packet only on the tick the pulse key goes down. Three
 * static flags carry this state between ticks and are reset when there is no player, on logout, or
 * when the minigame stops. While the minigame is active, vanilla attack interactions are cancelled
 * so attack input drives the minigame instead.
 */
package net.brivalix.pikafishing.client.input;

import net.brivalix.pikafishing.client.hud.FishingMinigameClientState;
import net.brivalix.pikafishing.init.ModSounds;
import net.brivalix.pikafishing.network.FishingMinigameInputPacket;
import net.brivalix.pikafishing.network.FishingPulsePacket;
import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundSource;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "pikafishing", value = Dist.CLIENT)
public class FishingMinigameInputHandler {
    /**
     * The attack-key state last sent to the server, so a packet goes out only when it changes.
     */
    private static boolean lastPressing;
    private static boolean lastPulseKey;
    /**
     * Whether the previous tick saw an active minigame; it marks the first active tick, which
     * needs special pulse-key handling.
     */
    private static boolean wasActive;

    private FishingMinigameInputHandler() {
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null) {
            // Clearing here keeps stale flags from one world out of the next session, and discards
            // any client-side minigame state.
            clearInputState();
            FishingMinigameClientState.clearSession();
            return;
        }

        if (!FishingMinigameClientState.isActive()) {
            // If the minigame ended while attack was held, an explicit release is sent so the
            // server does not keep treating the key as held.
            if (lastPressing) {
                PacketDistributor.sendToServer(new FishingMinigameInputPacket(false));
                lastPressing = false;
            }
            lastPulseKey = false;
            wasActive = false;
            return;
        }

        // Treat the pulse key as already held on the first active tick so a held key doesn't fire immediately
        if (!wasActive) {
            lastPulseKey = true;
            wasActive = true;
        }

        boolean pressing = minecraft.options.keyAttack.isDown();
        if (pressing != lastPressing) {
            PacketDistributor.sendToServer(new FishingMinigameInputPacket(pressing));
            // Pressing plays the rolling sound at volume 0.15 and pitch 1.0; releasing plays it
            // quieter and lower, at 0.05 and 0.65. minecraft.level is used without a null check,
            // so this relies on a level existing whenever a player does.
            minecraft.level.playLocalSound(
                    minecraft.player.getX(),
                    minecraft.player.getY(),
                    minecraft.player.getZ(),
                    ModSounds.PULLEY_ROLLING.get(),
                    SoundSource.PLAYERS,
                    pressing ? 0.15F : 0.05F,
                    pressing ? 1.0F : 0.65F,
                    false
            );
            lastPressing = pressing;
        }

        boolean pulseKey = PikafishingKeyMappings.PULSE_KEY.isDown();
        // Rising-edge check: holding the key for 40 ticks sends one pulse packet, not 40.
        if (pulseKey && !lastPulseKey) {
            PacketDistributor.sendToServer(new FishingPulsePacket());
        }
        lastPulseKey = pulseKey;
    }

    @SubscribeEvent
    public static void onClientLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        clearInputState();
        FishingMinigameClientState.clearSession();
    }

    private static void clearInputState() {
        lastPressing = false;
        lastPulseKey = false;
        wasActive = false;
    }

    @SubscribeEvent
    public static void onAttackInput(InputEvent.InteractionKeyMappingTriggered event) {
        if (!FishingMinigameClientState.isActive() || !event.isAttack()) {
            return;
        }

        // Cancelling the event stops vanilla attack handling, such as hitting or breaking, while
        // the minigame is active. Turning off the swing keeps the arm from animating on each
        // click.
        event.setSwingHand(false);
        event.setCanceled(true);
    }
}
