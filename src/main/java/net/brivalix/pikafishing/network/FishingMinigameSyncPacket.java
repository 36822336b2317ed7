/*
 * Carries one snapshot of the fishing minigame state from server to client: bar progress, marker
 * and zone geometry, input and result, pulse charge, an optional loot preview item and treasure
 * display data. STREAM_CODEC routes to encode and decode, which must handle the fields in the same
 * order because nothing on the wire marks where a field starts. The loot item is sent only when
 * lootPreviewUpdated is true, so updates without a new preview skip the item encoding entirely.
 */
package net.brivalix.pikafishing.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * The component order here only matters to the constructor call at the end of decode; the wire
 * order is fixed by encode, not by this list.
 */
public record FishingMinigameSyncPacket(
    boolean active,
    float progress,
    float markerPos,
    float zoneCenter,
    float zoneWidth,
    boolean pressing,
    int result,
    boolean pulseFrozen,
    int remainingTicks,
    boolean hasPulseBobber,
    float pulseChargeProgress,
    boolean lootPreviewUpdated,
    ItemStack lootItem,
    boolean treasureVisible,
    boolean treasureCollected,
    float treasurePos,
    String treasureIconType
) implements CustomPacketPayload {
    public static final Type<FishingMinigameSyncPacket> TYPE =
        new Type<>(ResourceLocation.fromNamespaceAndPath("pikafishing", "minigame_sync"));

    public static final StreamCodec<RegistryFriendlyByteBuf, FishingMinigameSyncPacket> STREAM_CODEC =
        StreamCodec.of(
            (buffer, packet) -> encode(buffer, packet),
            buffer -> decode(buffer)
        );

    private static void encode(RegistryFriendlyByteBuf buffer, FishingMinigameSyncPacket packet) {
        buffer.writeBoolean(packet.active);
        buffer.writeFloat(packet.progress);
        buffer.writeFloat(packet.markerPos);
        buffer.writeFloat(packet.zoneCenter);
        buffer.writeFloat(packet.zoneWidth);
        buffer.writeBoolean(packet.pressing);
        // result and remainingTicks are sent as VarInts, so small non-negative values take one
        // byte, while a negative value is still valid but costs the full five bytes.
        buffer.writeVarInt(packet.result);
        buffer.writeBoolean(packet.pulseFrozen);
        buffer.writeVarInt(packet.remainingTicks);
        buffer.writeBoolean(packet.hasPulseBobber);
        buffer.writeFloat(packet.pulseChargeProgress);
        buffer.writeBoolean(packet.lootPreviewUpdated);
        // When the flag is false the lootItem component is not written at all, whatever it holds;
        // decode then substitutes ItemStack.EMPTY, so a receiver cannot tell "no update" from
        // "updated to an empty stack" without checking the flag.
        if (packet.lootPreviewUpdated) {
            ItemStack.OPTIONAL_STREAM_CODEC.encode(buffer, packet.lootItem);
        }
        buffer.writeBoolean(packet.treasureVisible);
        buffer.writeBoolean(packet.treasureCollected);
        buffer.writeFloat(packet.treasurePos);
        buffer.writeUtf(packet.treasureIconType);
    }

    private static FishingMinigameSyncPacket decode(RegistryFriendlyByteBuf buffer) {
        boolean active = buffer.readBoolean();
        float progress = buffer.readFloat();
        float markerPos = buffer.readFloat();
        float zoneCenter = buffer.readFloat();
        float zoneWidth = buffer.readFloat();
        boolean pressing = buffer.readBoolean();
        int result = buffer.readVarInt();
        boolean pulseFrozen = buffer.readBoolean();
        int remainingTicks = buffer.readVarInt();
        boolean hasPulseBobber = buffer.readBoolean();
        float pulseChargeProgress = buffer.readFloat();
        boolean lootPreviewUpdated = buffer.readBoolean();
        ItemStack lootItem = lootPreviewUpdated ? ItemStack.OPTIONAL_STREAM_CODEC.decode(buffer) : ItemStack.EMPTY;
        boolean treasureVisible = buffer.readBoolean();
        boolean treasureCollected = buffer.readBoolean();
        float treasurePos = buffer.readFloat();
        String treasureIconType = buffer.readUtf();
        return new FishingMinigameSyncPacket(active, progress, markerPos, zoneCenter, zoneWidth, pressing, result, pulseFrozen, remainingTicks, hasPulseBobber, pulseChargeProgress, lootPreviewUpdated, lootItem, treasureVisible, treasureCollected, treasurePos, treasureIconType);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
