/*
 * Client receivers for the fishing minigame, fishing HUD and giant-catch packets. Each one defers
 * its work through the payload context so the state it touches is changed on the main thread. The
 * minigame and HUD data land in the `FishingMinigameClientState` holder, and the giant-catch
 * update goes to `GiantCatchClientSync`.
 */
package net.brivalix.pikafishing.client;

import net.brivalix.pikafishing.PikafishingMod;
import net.brivalix.pikafishing.client.hud.FishingMinigameClientState;
import net.brivalix.pikafishing.network.FishingHudSyncPacket;
import net.brivalix.pikafishing.network.FishingMinigameSyncPacket;
import net.brivalix.pikafishing.network.GiantCatchSyncPacket;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public final class FishingMinigameClientNetwork {
    private FishingMinigameClientNetwork() {
    }

    public static void handleSync(FishingMinigameSyncPacket p, IPayloadContext c) {
        c.enqueueWork(() -> {
            // The previous active flag is read before `update` overwrites it, so a transition can
            // be detected. A log line is written only when active flips or a result is present
            // (non-zero). Ordinary progress ticks stay silent.
            boolean wasActive = FishingMinigameClientState.isActive();
            if (p.active() != wasActive || p.result() != 0) {
                PikafishingMod.LOGGER.info("Client minigame state transition: {} -> {}, result={}, remainingTicks={}",
                        wasActive, p.active(), p.result(), p.remainingTicks());
            }
            // Every frame's full snapshot is pushed unconditionally, so the client state mirrors
            // the latest packet field for field.
            FishingMinigameClientState.update(p.active(), p.progress(), p.markerPos(), p.zoneCenter(), p.zoneWidth(), p.pressing(), p.result(),
                    p.pulseFrozen(), p.remainingTicks(), p.hasPulseBobber(), p.pulseChargeProgress(), p.lootPreviewUpdated(),
                    p.lootItem(), p.treasureVisible(), p.treasureCollected(), p.treasurePos(), p.treasureIconType());
        });
    }

    public static void handleHud(FishingHudSyncPacket p, IPayloadContext c) {
        c.enqueueWork(() -> FishingMinigameClientState.updateFishingHud(p.level(), p.currentXp(), p.nextLevelXp()));
    }

    public static void handleGiant(GiantCatchSyncPacket p, IPayloadContext c) {
        c.enqueueWork(() -> GiantCatchClientSync.apply(p));
    }
}
