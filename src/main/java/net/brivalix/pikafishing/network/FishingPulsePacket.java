package net.brivalix.pikafishing.network;

import net.brivalix.pikafishing.fishing.minigame.FishingMinigameManager;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Sent once when the pulse key goes down during a minigame; it carries no data.
 */
public record FishingPulsePacket() implements CustomPacketPayload {
    public static final Type<FishingPulsePacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("pikafishing", "minigame_pulse"));
    public static final StreamCodec<RegistryFriendlyByteBuf, FishingPulsePacket> STREAM_CODEC = StreamCodec.unit(new FishingPulsePacket());
    public Type<? extends CustomPacketPayload> type() { return TYPE; }

    /**
     * Shares the input packet's per-player rate limit before the pulse reaches the minigame manager.
     */
    public static void handle(FishingPulsePacket p, IPayloadContext c) {
        if (c.player() instanceof ServerPlayer s && FishingMinigameInputPacket.allowPulseAction(s))
            c.enqueueWork(() -> FishingMinigameManager.activatePulse(s));
    }
}
