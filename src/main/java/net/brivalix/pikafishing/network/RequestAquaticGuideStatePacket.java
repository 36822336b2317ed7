/*
 * Carries an empty client request for the aquatic guide state. The handler queues a full-state
 * send back to the sender when the sender is a server player.
 */
package net.brivalix.pikafishing.network;

import net.brivalix.pikafishing.fishing.guide.AquaticGuideData;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Sent by the client after it clears its guide mirror at login; the server answers with the full state.
 */
public record RequestAquaticGuideStatePacket() implements CustomPacketPayload {
    public static final Type<RequestAquaticGuideStatePacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("pikafishing", "request_aquatic_guide_state"));
    /**
     * The packet has no fields, so the unit codec writes no bytes and each decode returns this one
     * shared instance.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, RequestAquaticGuideStatePacket> STREAM_CODEC = StreamCodec.unit(new RequestAquaticGuideStatePacket());
    public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public static void handle(RequestAquaticGuideStatePacket p, IPayloadContext c) {
        // A sender that is not a server player gets no reply. The send goes through enqueueWork,
        // so it runs as queued work on the game thread rather than inside the network handler.
        if (c.player() instanceof ServerPlayer s)
            c.enqueueWork(() -> AquaticGuideData.sendFullState(s));
    }
}
