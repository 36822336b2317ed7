/*
 * Tells the client that the entity with the given network id is a giant catch, with its weight in
 * kilograms and the id string of the item it came from. STREAM_CODEC delegates to decode and
 * encode, which read and write the four fields in the record's component order.
 */
package net.brivalix.pikafishing.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record GiantCatchSyncPacket(int entityId, boolean giantCatch, double weightKg, String sourceItemId)
    implements CustomPacketPayload {
    public static final Type<GiantCatchSyncPacket> TYPE =
        new Type<>(ResourceLocation.fromNamespaceAndPath("pikafishing", "giant_catch_sync"));
    public static final StreamCodec<RegistryFriendlyByteBuf, GiantCatchSyncPacket> STREAM_CODEC =
        StreamCodec.of(
            (buffer, packet) -> encode(buffer, packet),
            buffer -> decode(buffer)
        );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * Java evaluates the arguments left to right, so this constructor call reads the buffer in
     * exactly the order encode writes it.
     */
    private static GiantCatchSyncPacket decode(RegistryFriendlyByteBuf buffer) {
        return new GiantCatchSyncPacket(
            buffer.readVarInt(),
            buffer.readBoolean(),
            buffer.readDouble(),
            buffer.readUtf()
        );
    }

    private static void encode(RegistryFriendlyByteBuf buffer, GiantCatchSyncPacket packet) {
        buffer.writeVarInt(packet.entityId);
        buffer.writeBoolean(packet.giantCatch);
        buffer.writeDouble(packet.weightKg);
        buffer.writeUtf(packet.sourceItemId);
    }
}
