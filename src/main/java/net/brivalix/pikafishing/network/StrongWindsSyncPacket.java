/*
 * Pairs a dimension id with an end game time. The hand-written codec writes the resource location
 * and then a long, and reads them back in that same order, so the two lambdas must change
 * together.
 */
package net.brivalix.pikafishing.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record StrongWindsSyncPacket(
        ResourceLocation dimension,
        long endGameTime
) implements CustomPacketPayload {
    public static final Type<StrongWindsSyncPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("pikafishing", "strong_winds_sync")
    );
    public static final StreamCodec<RegistryFriendlyByteBuf, StrongWindsSyncPacket> STREAM_CODEC = StreamCodec.of(
            (buf, packet) -> {
                buf.writeResourceLocation(packet.dimension());
                // writeLong stores a fixed eight bytes, unlike the var-int fields in the select
                // packets.
                buf.writeLong(packet.endGameTime());
            },
            buf -> new StrongWindsSyncPacket(buf.readResourceLocation(), buf.readLong())
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
