/*
 * Carries a whole guide snapshot as one custom payload, whose byte layout is defined entirely by
 * AquaticGuideStateSerializer.
 */
package net.brivalix.pikafishing.network;

import net.brivalix.pikafishing.fishing.guide.AquaticGuideStateSerializer;
import net.brivalix.pikafishing.fishing.guide.AquaticGuideStateSnapshot;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** The whole guide and milestone state of one player; the client replaces its mirror with it. */
public record AquaticGuideFullStatePacket(AquaticGuideStateSnapshot snapshot) implements CustomPacketPayload {
    /**
     * The id the payload is registered and matched under on both sides.
     */
    public static final Type<AquaticGuideFullStatePacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("pikafishing", "aquatic_guide_full_state"));

    /**
     * Encoding and decoding both go through the serializer, so writeSnapshot and readSnapshot must
     * handle fields in the same order, or the client misreads everything after the first
     * difference.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, AquaticGuideFullStatePacket> STREAM_CODEC = StreamCodec.of(
            (buffer, packet) -> AquaticGuideStateSerializer.writeSnapshot(buffer, packet.snapshot),
            buffer -> new AquaticGuideFullStatePacket(AquaticGuideStateSerializer.readSnapshot(buffer)));

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
