/*
 * Carries the player's fishing level and experience progress as three integers, which the codec
 * writes and reads in the same order.
 */
package net.brivalix.pikafishing.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * The record does not check that currentXp lies between 0 and nextLevelXp; the values are sent
 * exactly as given.
 */
public record FishingHudSyncPacket(int level, int currentXp, int nextLevelXp)
    implements CustomPacketPayload {

    public static final Type<FishingHudSyncPacket> TYPE = new Type<>(
        ResourceLocation.fromNamespaceAndPath("pikafishing", "fishing_hud_sync"));

    /**
     * Each value is a VarInt, so small non-negative numbers take few bytes, while a negative value
     * takes the full five.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, FishingHudSyncPacket> STREAM_CODEC = StreamCodec.of(
        (b, p) -> { b.writeVarInt(p.level); b.writeVarInt(p.currentXp); b.writeVarInt(p.nextLevelXp); },
        b -> new FishingHudSyncPacket(b.readVarInt(), b.readVarInt(), b.readVarInt())
    );

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
