/*
 * Syncs a player's mirror appearance to clients, keyed by the player's UUID. The composite codec
 * writes the UUID, then the appearance as a VarInt, and decodes through the int constructor below.
 */
package net.brivalix.pikafishing.network;

import java.util.UUID;

import net.brivalix.pikafishing.fishing.NetherMakeupMirrorMorphs;
import net.minecraft.core.UUIDUtil;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record NetherMakeupMirrorSyncPacket(
    UUID playerId,
    NetherMakeupMirrorMorphs.Appearance appearance
) implements CustomPacketPayload {

    public static final Type<NetherMakeupMirrorSyncPacket> TYPE =
        new Type<>(ResourceLocation.fromNamespaceAndPath("pikafishing", "nether_makeup_mirror_sync"));

    public static final StreamCodec<RegistryFriendlyByteBuf, NetherMakeupMirrorSyncPacket> STREAM_CODEC =
        StreamCodec.composite(
            UUIDUtil.STREAM_CODEC, NetherMakeupMirrorSyncPacket::playerId,
            ByteBufCodecs.VAR_INT, p -> p.appearance() == null ? 0 : p.appearance().ordinal() + 1,
            NetherMakeupMirrorSyncPacket::new
        );

    public NetherMakeupMirrorSyncPacket(UUID id, int appearanceId) {
        // Undoes the shift: wire value 3 asks byOrdinal for ordinal 2, and wire value 0 asks for
        // -1.
        this(id, NetherMakeupMirrorMorphs.Appearance.byOrdinal(appearanceId - 1));
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
