/*
 * Sends a chosen conch voice line and a world position as a VarInt index followed by three
 * doubles.
 */
package net.brivalix.pikafishing.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Which voice line of the magic conch to play, and where. */
public record MagicConchSoundPacket(Sound sound, double x, double y, double z) implements CustomPacketPayload {
    public static final Type<MagicConchSoundPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("pikafishing", "magic_conch_sound"));
    public static final StreamCodec<RegistryFriendlyByteBuf, MagicConchSoundPacket> STREAM_CODEC = StreamCodec.of(
        (b, p) -> {
            // The enum's declaration order is the wire format, so reordering or inserting
            // constants changes which line each index plays.
            b.writeVarInt(p.sound.ordinal());
            b.writeDouble(p.x);
            b.writeDouble(p.y);
            b.writeDouble(p.z);
        },
        b -> new MagicConchSoundPacket(Sound.values()[b.readVarInt()], b.readDouble(), b.readDouble(), b.readDouble()));
    public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public enum Sound { SUCCESSFUL, FAILED, FAILED_2, RETRY }
}
