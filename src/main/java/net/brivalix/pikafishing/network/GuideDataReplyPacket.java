/*
 * Replies to a guide data request with the item id, the entity type id and an NBT compound of
 * data. Both directions cap the two id strings at 256 characters, the same limit as the request
 * packet's MAX_ID_LENGTH, so a longer id makes writeUtf throw instead of reaching the client.
 */
package net.brivalix.pikafishing.network;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record GuideDataReplyPacket(String itemId, String entityTypeId, CompoundTag data) implements CustomPacketPayload {
    public static final Type<GuideDataReplyPacket> TYPE =
        new Type<>(ResourceLocation.fromNamespaceAndPath("pikafishing", "guide_data_reply"));
    public static final StreamCodec<RegistryFriendlyByteBuf, GuideDataReplyPacket> STREAM_CODEC =
        StreamCodec.of(
            (buffer, packet) -> encode(buffer, packet),
            buffer -> decode(buffer)
        );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    private static GuideDataReplyPacket decode(RegistryFriendlyByteBuf buffer) {
        return new GuideDataReplyPacket(buffer.readUtf(256), buffer.readUtf(256), buffer.readNbt());
    }

    private static void encode(RegistryFriendlyByteBuf buffer, GuideDataReplyPacket packet) {
        buffer.writeUtf(packet.itemId, 256);
        buffer.writeUtf(packet.entityTypeId, 256);
        // The compound goes last, after the two length-capped strings, and decode reads it from
        // that same position.
        buffer.writeNbt(packet.data);
    }
}
