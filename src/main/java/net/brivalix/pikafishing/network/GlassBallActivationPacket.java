/*
 * Sends a glass ball activation to clients, made up of the dimension id, the acting player's
 * network id and the item stack involved. encode writes the three values in component order, and
 * decode reads them back the same way inside one constructor call.
 */
package net.brivalix.pikafishing.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public record GlassBallActivationPacket(ResourceLocation dimension, int playerId, ItemStack stack)
    implements CustomPacketPayload {
    public static final Type<GlassBallActivationPacket> TYPE =
        new Type<>(ResourceLocation.fromNamespaceAndPath("pikafishing", "glass_ball_activation"));
    public static final StreamCodec<RegistryFriendlyByteBuf, GlassBallActivationPacket> STREAM_CODEC =
        StreamCodec.of(
            (buffer, packet) -> encode(buffer, packet),
            buffer -> decode(buffer)
        );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * The reads are constructor arguments, which Java evaluates left to right, matching the write
     * order in encode.
     */
    private static GlassBallActivationPacket decode(RegistryFriendlyByteBuf buf) {
        return new GlassBallActivationPacket(buf.readResourceLocation(), buf.readVarInt(), ItemStack.OPTIONAL_STREAM_CODEC.decode(buf));
    }

    private static void encode(RegistryFriendlyByteBuf buf, GlassBallActivationPacket packet) {
        buf.writeResourceLocation(packet.dimension());
        buf.writeVarInt(packet.playerId());
        // The optional stream codec accepts an empty stack, so an activation without an item still
        // encodes.
        ItemStack.OPTIONAL_STREAM_CODEC.encode(buf, packet.stack());
    }
}
