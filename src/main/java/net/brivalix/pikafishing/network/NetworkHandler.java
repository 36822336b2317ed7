/*
 * Registers every payload type of the mod with NeoForge and provides small send helpers. register
 * binds seven client-to-server packets to their handle methods on every side, and adds the eleven
 * server-to-client types with empty handlers only on a dedicated server. The typed sendToPlayer
 * overloads and sendSpecialRodSelection wrap PacketDistributor, so callers choose a direction by
 * choosing the helper.
 */
package net.brivalix.pikafishing.network;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class NetworkHandler {
    /**
     * Every payload below is registered under this one version string, so it labels the wire
     * layout of all packets at once.
     */
    public static final String PROTOCOL_VERSION = "2";

    private NetworkHandler() {
    }

    public static void register(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar r = event.registrar(PROTOCOL_VERSION);
        r.playToServer(FishingMinigameInputPacket.TYPE, FishingMinigameInputPacket.STREAM_CODEC,
            FishingMinigameInputPacket::handle);
        r.playToServer(FishingPulsePacket.TYPE, FishingPulsePacket.STREAM_CODEC,
            FishingPulsePacket::handle);
        r.playToServer(SpecialFishingRodSelectPacket.TYPE, SpecialFishingRodSelectPacket.STREAM_CODEC,
            SpecialFishingRodSelectPacket::handle);
        r.playToServer(RequestAquaticGuideStatePacket.TYPE, RequestAquaticGuideStatePacket.STREAM_CODEC,
            RequestAquaticGuideStatePacket::handle);
        r.playToServer(GuideDataRequestPacket.TYPE, GuideDataRequestPacket.STREAM_CODEC,
            GuideDataRequestPacket::handle);
        r.playToServer(AquacultureMilestoneTogglePacket.TYPE, AquacultureMilestoneTogglePacket.STREAM_CODEC,
            AquacultureMilestoneTogglePacket::handle);
        r.playToServer(StorageBagSelectPacket.TYPE, StorageBagSelectPacket.STREAM_CODEC,
            StorageBagSelectPacket::handle);
        // The no-op handlers are not expected to run, because these packets only travel toward
        // clients; what the server needs from each registration is the type and its codec for
        // encoding.
        if (FMLEnvironment.dist == Dist.DEDICATED_SERVER) {
            // The client registers these with its handlers; a dedicated server only sends them.
            r.playToClient(FishingMinigameSyncPacket.TYPE, FishingMinigameSyncPacket.STREAM_CODEC, (p, c) -> {});
            r.playToClient(ServerConfigSyncPacket.TYPE, ServerConfigSyncPacket.STREAM_CODEC, (p, c) -> {});
            r.playToClient(FishingHudSyncPacket.TYPE, FishingHudSyncPacket.STREAM_CODEC, (p, c) -> {});
            r.playToClient(GiantCatchSyncPacket.TYPE, GiantCatchSyncPacket.STREAM_CODEC, (p, c) -> {});
            r.playToClient(StrongWindsSyncPacket.TYPE, StrongWindsSyncPacket.STREAM_CODEC, (p, c) -> {});
            r.playToClient(GlassBallActivationPacket.TYPE, GlassBallActivationPacket.STREAM_CODEC, (p, c) -> {});
            r.playToClient(NetherMakeupMirrorSyncPacket.TYPE, NetherMakeupMirrorSyncPacket.STREAM_CODEC, (p, c) -> {});
            r.playToClient(MagicConchSoundPacket.TYPE, MagicConchSoundPacket.STREAM_CODEC, (p, c) -> {});
            r.playToClient(AquaticGuideFullStatePacket.TYPE, AquaticGuideFullStatePacket.STREAM_CODEC, (p, c) -> {});
            r.playToClient(AquaticGuideDeltaPacket.TYPE, AquaticGuideDeltaPacket.STREAM_CODEC, (p, c) -> {});
            r.playToClient(GuideDataReplyPacket.TYPE, GuideDataReplyPacket.STREAM_CODEC, (p, c) -> {});
        }
    }

    /**
     * Each overload is typed to one client-bound packet and hands it straight to
     * PacketDistributor.sendToPlayer for that single player.
     */
    public static void sendToPlayer(ServerPlayer player, FishingMinigameSyncPacket packet) {
        PacketDistributor.sendToPlayer(player, packet);
    }

    public static void sendToPlayer(ServerPlayer player, FishingHudSyncPacket packet) {
        PacketDistributor.sendToPlayer(player, packet);
    }

    public static void sendToPlayer(ServerPlayer player, StrongWindsSyncPacket packet) {
        PacketDistributor.sendToPlayer(player, packet);
    }

    /**
     * Sends toward the server, so it is meant for client-side code; the server handles the packet
     * through SpecialFishingRodSelectPacket.handle, which register binds above.
     */
    public static void sendSpecialRodSelection(SpecialFishingRodSelectPacket packet) {
        PacketDistributor.sendToServer(packet);
    }

}
