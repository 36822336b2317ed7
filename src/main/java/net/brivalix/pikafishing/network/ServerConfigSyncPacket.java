/*
 * Sends a snapshot of the server's synced configuration to clients: lite mode, strong winds
 * timing, guide lists, fish crate capacity and weights, normal and giant weight ranges, the visual
 * scale range and several string lists. writeSnapshot and readSnapshot walk the snapshot fields in
 * the same fixed order, and writeList and readList frame each list. Both list helpers enforce
 * MAX_LIST_ENTRIES and MAX_STRING_LENGTH, so an oversized configuration fails on the sender and a
 * malformed size fails on the receiver.
 */
package net.brivalix.pikafishing.network;

import java.util.ArrayList;
import java.util.List;

import net.brivalix.pikafishing.config.PikafishingSyncedConfig;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record ServerConfigSyncPacket(PikafishingSyncedConfig.Snapshot snapshot) implements CustomPacketPayload {
    /**
     * Cap on the number of entries in one list, checked when writing and again when reading; 4096
     * entries of at most MAX_STRING_LENGTH characters each bounds what a single list can occupy.
     */
    private static final int MAX_LIST_ENTRIES = 4096;
    private static final int MAX_STRING_LENGTH = 8192;
    public static final Type<ServerConfigSyncPacket> TYPE =
        new Type<>(ResourceLocation.fromNamespaceAndPath("pikafishing", "server_config_sync"));
    /**
     * encode only unwraps the record and calls writeSnapshot, while readSnapshot both decodes the
     * fields and wraps the result back into a packet.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ServerConfigSyncPacket> STREAM_CODEC =
        StreamCodec.of(ServerConfigSyncPacket::encode, ServerConfigSyncPacket::readSnapshot);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * Each value is read into a local in the exact order writeSnapshot writes it, since the stream
     * carries no field names: crateOverrides comes right after giantMultiplier, and
     * weightOverrides only after the twelve range doubles and the visual scale pair. winds holds
     * strongWindsTransitionSeconds.
     */
    private static ServerConfigSyncPacket readSnapshot(RegistryFriendlyByteBuf buffer) {
        boolean liteMode = buffer.readBoolean();
        double winds = buffer.readDouble();
        List<String> guideFish = readList(buffer);
        List<String> guideTags = readList(buffer);
        int capacity = buffer.readVarInt();
        int small = buffer.readVarInt();
        int medium = buffer.readVarInt();
        int large = buffer.readVarInt();
        int defaultWeight = buffer.readVarInt();
        int giantMultiplier = buffer.readVarInt();
        List<String> crateOverrides = readList(buffer);
        double snMin = buffer.readDouble();
        double snMax = buffer.readDouble();
        double mnMin = buffer.readDouble();
        double mnMax = buffer.readDouble();
        double lnMin = buffer.readDouble();
        double lnMax = buffer.readDouble();
        double sgMin = buffer.readDouble();
        double sgMax = buffer.readDouble();
        double mgMin = buffer.readDouble();
        double mgMax = buffer.readDouble();
        double lgMin = buffer.readDouble();
        double lgMax = buffer.readDouble();
        double visualMin = buffer.readDouble();
        double visualMax = buffer.readDouble();
        List<String> weightOverrides = readList(buffer);
        List<String> catchMappings = readList(buffer);
        List<String> specimenItems = readList(buffer);
        List<String> specimenRules = readList(buffer);
        List<String> bagDisallowed = readList(buffer);
        // Adding a field means changing writeSnapshot, the reads above and this constructor call
        // together, with the field in the same position in each.
        return new ServerConfigSyncPacket(new PikafishingSyncedConfig.Snapshot(
            liteMode, winds, guideFish, guideTags, capacity, small, medium, large, defaultWeight, giantMultiplier,
            crateOverrides, snMin, snMax, mnMin, mnMax, lnMin, lnMax, sgMin, sgMax, mgMin, mgMax, lgMin, lgMax,
            visualMin, visualMax, weightOverrides, catchMappings, specimenItems, specimenRules, bagDisallowed));
    }

    private static void writeSnapshot(RegistryFriendlyByteBuf buffer, PikafishingSyncedConfig.Snapshot s) {
        buffer.writeBoolean(s.liteMode());
        buffer.writeDouble(s.strongWindsTransitionSeconds());
        writeList(buffer, s.guideFish());
        writeList(buffer, s.guideTagCategories());
        buffer.writeVarInt(s.fishCrateCapacity());
        buffer.writeVarInt(s.fishCrateWeightSmall());
        buffer.writeVarInt(s.fishCrateWeightMedium());
        buffer.writeVarInt(s.fishCrateWeightLarge());
        buffer.writeVarInt(s.fishCrateWeightDefault());
        buffer.writeVarInt(s.fishCrateGiantMultiplier());
        writeList(buffer, s.fishCrateWeightOverrides());
        buffer.writeDouble(s.smallNormalMin());
        buffer.writeDouble(s.smallNormalMax());
        buffer.writeDouble(s.mediumNormalMin());
        buffer.writeDouble(s.mediumNormalMax());
        buffer.writeDouble(s.largeNormalMin());
        buffer.writeDouble(s.largeNormalMax());
        buffer.writeDouble(s.smallGiantMin());
        buffer.writeDouble(s.smallGiantMax());
        buffer.writeDouble(s.mediumGiantMin());
        buffer.writeDouble(s.mediumGiantMax());
        buffer.writeDouble(s.largeGiantMin());
        buffer.writeDouble(s.largeGiantMax());
        buffer.writeDouble(s.giantVisualScaleMin());
        buffer.writeDouble(s.giantVisualScaleMax());
        writeList(buffer, s.fishWeightOverrides());
        writeList(buffer, s.cryogenicCatchMappings());
        writeList(buffer, s.specimenItems());
        writeList(buffer, s.specimenDisplayRules());
        writeList(buffer, s.storageBagDisallowedItems());
    }

    private static void writeList(RegistryFriendlyByteBuf buffer, List<String> values) {
        // The check runs before this list's size prefix is written, so an oversized list throws
        // without putting any of its data in the buffer.
        if (values.size() > MAX_LIST_ENTRIES) throw new IllegalArgumentException("Configuration list too large");
        buffer.writeVarInt(values.size());
        // A string longer than MAX_STRING_LENGTH makes writeUtf throw, so one overlong config
        // entry aborts the whole packet.
        values.forEach(value -> buffer.writeUtf(value, MAX_STRING_LENGTH));
    }

    private static List<String> readList(RegistryFriendlyByteBuf buffer) {
        int size = buffer.readVarInt();
        // A size read from the wire is rejected when it is negative or above MAX_LIST_ENTRIES,
        // before anything is allocated, so the ArrayList capacity below is at most 4096.
        if (size < 0 || size > MAX_LIST_ENTRIES) throw new IllegalArgumentException("Invalid configuration list size");
        List<String> values = new ArrayList<>(size);
        for (int i = 0; i < size; i++) values.add(buffer.readUtf(MAX_STRING_LENGTH));
        return values;
    }

    private static void encode(RegistryFriendlyByteBuf buffer, ServerConfigSyncPacket packet) {
        writeSnapshot(buffer, packet.snapshot);
    }
}
