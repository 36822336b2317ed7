/*
 * Client request for guide data about one item id and entity type id. On the server, handle passes
 * both strings to GuideDataAnalysis.handleRequest, and both strings are capped at MAX_ID_LENGTH
 * when written and when read.
 */
package net.brivalix.pikafishing.network;

import net.brivalix.pikafishing.fishing.guide.GuideDataAnalysis;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record GuideDataRequestPacket(String itemId, String entityTypeId) implements CustomPacketPayload {
    public static final int MAX_ID_LENGTH = 256;
    public static final Type<GuideDataRequestPacket> TYPE =
        new Type<>(ResourceLocation.fromNamespaceAndPath("pikafishing", "guide_data_request"));
    public static final StreamCodec<RegistryFriendlyByteBuf, GuideDataRequestPacket> STREAM_CODEC =
        StreamCodec.of(
            (buffer, packet) -> encode(buffer, packet),
            buffer -> decode(buffer)
        );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(GuideDataRequestPacket packet, IPayloadContext context) {
        // Only a server-side player can be answered; in any other context the packet is dropped
        // without doing any work.
        if (!(context.player() instanceof ServerPlayer player)) {
            return;
        }
        // enqueueWork moves the analysis onto the main game thread instead of the network thread
        // that decoded the packet; the player captured by the check above is carried into the
        // task.
        context.enqueueWork(() -> GuideDataAnalysis.handleRequest(player, packet.itemId, packet.entityTypeId));
    }

    private static GuideDataRequestPacket decode(RegistryFriendlyByteBuf buffer) {
        return new GuideDataRequestPacket(buffer.readUtf(MAX_ID_LENGTH), buffer.readUtf(MAX_ID_LENGTH));
    }

    private static void encode(RegistryFriendlyByteBuf buffer, GuideDataRequestPacket packet) {
        buffer.writeUtf(packet.itemId, MAX_ID_LENGTH);
        buffer.writeUtf(packet.entityTypeId, MAX_ID_LENGTH);
    }
}
