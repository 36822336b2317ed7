/*
 * Registers handlers for each server-to-client payload this mod sends. The registration happens
 * once, when the mod bus fires on the client distribution. Handlers either defer to a dedicated
 * client network class or queue a short lambda. Each lambda forwards the decoded packet fields
 * into a client-side state holder: config sync, winds, glass ball, mirror appearance, guide
 * milestones or guide data cache. Minigame, HUD, giant-catch and conch-sound handlers are passed
 * as method references because those methods do their own `enqueueWork`. Every other handler wraps
 * its body in `context.enqueueWork`.
 */
package net.brivalix.pikafishing.client;

import net.brivalix.pikafishing.client.event.NetherMakeupMirrorClient;
import net.brivalix.pikafishing.client.event.PikafishingClientConfigSyncEvents;
import net.brivalix.pikafishing.client.guide.GuideDataCache;
import net.brivalix.pikafishing.client.hud.AquaticGuideUnlockToast;
import net.brivalix.pikafishing.client.weather.GlassBallActivationClient;
import net.brivalix.pikafishing.client.weather.StrongWindsClient;
import net.brivalix.pikafishing.fishing.guide.AquacultureMilestoneState;
import net.brivalix.pikafishing.network.AquaticGuideDeltaPacket;
import net.brivalix.pikafishing.network.AquaticGuideFullStatePacket;
import net.brivalix.pikafishing.network.FishingHudSyncPacket;
import net.brivalix.pikafishing.network.FishingMinigameSyncPacket;
import net.brivalix.pikafishing.network.GiantCatchSyncPacket;
import net.brivalix.pikafishing.network.GlassBallActivationPacket;
import net.brivalix.pikafishing.network.GuideDataReplyPacket;
import net.brivalix.pikafishing.network.MagicConchSoundPacket;
import net.brivalix.pikafishing.network.NetherMakeupMirrorSyncPacket;
import net.brivalix.pikafishing.network.ServerConfigSyncPacket;
import net.brivalix.pikafishing.network.StrongWindsSyncPacket;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Limited to the client distribution, so a dedicated server never loads these client-only handler
 * classes.
 */
@EventBusSubscriber(modid = "pikafishing", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class FishingClientPayloadRegistration {
    private FishingClientPayloadRegistration() {
    }

    @SubscribeEvent
    public static void register(RegisterPayloadHandlersEvent event) {
        // Every payload below is registered under this registrar's version string "2"; NeoForge
        // compares it against the other side's registration for the same payloads.
        PayloadRegistrar registrar = event.registrar("2");
        // Passed as a method reference because `handleSync` queues its own work onto the main
        // thread.
        registrar.playToClient(FishingMinigameSyncPacket.TYPE, FishingMinigameSyncPacket.STREAM_CODEC, FishingMinigameClientNetwork::handleSync);
        // The config snapshot is applied on the main thread, where the rest of the client reads
        // config values.
        registrar.playToClient(ServerConfigSyncPacket.TYPE, ServerConfigSyncPacket.STREAM_CODEC, (packet, context) -> context.enqueueWork(() -> PikafishingClientConfigSyncEvents.apply(packet.snapshot())));
        registrar.playToClient(FishingHudSyncPacket.TYPE, FishingHudSyncPacket.STREAM_CODEC, FishingMinigameClientNetwork::handleHud);
        registrar.playToClient(GiantCatchSyncPacket.TYPE, GiantCatchSyncPacket.STREAM_CODEC, FishingMinigameClientNetwork::handleGiant);
        // Records the dimension and the absolute game time at which strong winds end there, so the
        // client can expire them without another packet.
        registrar.playToClient(StrongWindsSyncPacket.TYPE, StrongWindsSyncPacket.STREAM_CODEC,
                (packet, context) -> context.enqueueWork(() -> StrongWindsClient.sync(packet.dimension(), packet.endGameTime())));
        registrar.playToClient(GlassBallActivationPacket.TYPE, GlassBallActivationPacket.STREAM_CODEC,
                (packet, context) -> context.enqueueWork(() -> GlassBallActivationClient.activate(packet.dimension(), packet.playerId(), packet.stack())));
        registrar.playToClient(NetherMakeupMirrorSyncPacket.TYPE, NetherMakeupMirrorSyncPacket.STREAM_CODEC,
                (packet, context) -> context.enqueueWork(() -> NetherMakeupMirrorClient.setAppearance(packet.playerId(), packet.appearance())));
        // Like the minigame handlers, `MagicConchSoundClient.handle` enqueues its own work, so no
        // wrapper is needed here.
        registrar.playToClient(MagicConchSoundPacket.TYPE, MagicConchSoundPacket.STREAM_CODEC, MagicConchSoundClient::handle);
        // A full-state packet replaces the whole milestone state rather than merging into it,
        // which makes it suitable for an initial sync.
        registrar.playToClient(AquaticGuideFullStatePacket.TYPE, AquaticGuideFullStatePacket.STREAM_CODEC,
                (packet, context) -> context.enqueueWork(() -> AquacultureMilestoneState.replace(packet.snapshot())));
        registrar.playToClient(AquaticGuideDeltaPacket.TYPE, AquaticGuideDeltaPacket.STREAM_CODEC,
                (packet, context) -> context.enqueueWork(() -> {
                    // Operation 0 carries an entry delta; anything else toggles a milestone reward.
                    if (packet.operation() == 0) {
                        // The delta is applied before the toast is shown, so anything the toast
                        // reads already reflects the new unlock.
                        AquacultureMilestoneState.apply(packet.entryDelta());
                        // The toast fires only on a first unlock, so re-sending an already
                        // unlocked entry updates state silently.
                        if (packet.entryDelta().newlyUnlocked()) {
                            AquaticGuideUnlockToast.show(packet.entryDelta().itemId());
                        }
                    } else {
                        // The milestone id and reward index together pick one reward slot, which
                        // is turned on or off as the packet says.
                        AquacultureMilestoneState.setRewardEnabled(
                                packet.milestoneId(), packet.rewardIndex(), packet.rewardEnabled());
                    }
                }));
        // Stores the reply for the given item and entity type in the guide data cache.
        registrar.playToClient(GuideDataReplyPacket.TYPE, GuideDataReplyPacket.STREAM_CODEC,
                (packet, context) -> context.enqueueWork(() -> GuideDataCache.apply(
                        packet.itemId(), packet.entityTypeId(), packet.data())));
    }
}
