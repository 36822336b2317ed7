/*
 * Encodes and decodes guide state on a FriendlyByteBuf, either as a full snapshot or as a
 * one-entry delta. Each write method is mirrored by a read method field for field, so the order of
 * calls sets the wire layout and both sides must change together. Every collection goes out as a
 * varint count capped at MAX_ENTRIES. Item ids must pass ResourceLocation.tryParse and weights
 * must be finite and positive, checked on both sides, and any breach throws
 * IllegalArgumentException.
 */
package net.brivalix.pikafishing.fishing.guide;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

public final class AquaticGuideStateSerializer {
    /**
     * Checked before writing and right after reading each count, so a corrupt count cannot presize
     * a huge HashSet or HashMap.
     */
    private static final int MAX_ENTRIES = 4096;
    private static final int MAX_STRING_LENGTH = 256;
    /**
     * Bits of the delta flag byte: for example 0b101 means a weight follows and the entry is newly
     * unlocked, while 0b1000 makes readEntryDelta throw.
     */
    private static final int FLAG_WEIGHT = 1;
    private static final int FLAG_FIRST_CATCH = 1 << 1;
    private static final int FLAG_NEWLY_UNLOCKED = 1 << 2;

    private AquaticGuideStateSerializer() {}

    public static void writeSnapshot(FriendlyByteBuf buffer, AquaticGuideStateSnapshot snapshot) {
        writeSet(buffer, snapshot.unlocked());
        writeSet(buffer, snapshot.disabledRewards());
        buffer.writeBoolean(snapshot.milestoneTestMode());
        writeWeightMap(buffer, snapshot.maxCaughtWeights());
        writeCatchMap(buffer, snapshot.firstCatches());
    }

    /**
     * The boolean is read before the maps, though the record takes it last, because writeSnapshot
     * emits it between the sets and the maps; the maps are read in argument order, weights then
     * catches.
     */
    public static AquaticGuideStateSnapshot readSnapshot(FriendlyByteBuf buffer) {
        Set<String> unlocked = readSet(buffer);
        Set<String> disabled = readSet(buffer);
        boolean milestoneTestMode = buffer.readBoolean();
        return new AquaticGuideStateSnapshot(
                unlocked,
                disabled,
                readWeightMap(buffer),
                readCatchMap(buffer),
                milestoneTestMode
        );
    }

    /**
     * Layout is item id, unlocked flag, flag byte, then an optional weight and an optional catch
     * record; a null weight or catch record just leaves its bit clear and writes nothing for it.
     */
    public static void writeEntryDelta(FriendlyByteBuf buffer, AquaticGuideEntryDelta delta) {
        writeItemId(buffer, delta.itemId());
        buffer.writeBoolean(delta.unlocked());
        int flags = delta.newlyUnlocked() ? FLAG_NEWLY_UNLOCKED : 0;
        if (delta.maxCaughtWeight() != null) {
            flags |= FLAG_WEIGHT;
        }
        if (delta.firstCatch() != null) {
            flags |= FLAG_FIRST_CATCH;
        }
        buffer.writeByte(flags);
        if (delta.maxCaughtWeight() != null) {
            double weight = delta.maxCaughtWeight();
            if (!Double.isFinite(weight) || weight <= 0.0d) {
                throw new IllegalArgumentException("Invalid guide weight");
            }
            buffer.writeDouble(weight);
        }
        if (delta.firstCatch() != null) {
            AquaticGuideCatchRecordSerializer.writeToBuf(buffer, delta.firstCatch());
        }
    }

    public static AquaticGuideEntryDelta readEntryDelta(FriendlyByteBuf buffer) {
        String itemId = readItemId(buffer);
        boolean unlocked = buffer.readBoolean();
        // Read unsigned so all eight bits land in 0..255 before the unknown-bit check.
        int flags = buffer.readUnsignedByte();
        if ((flags & ~(FLAG_WEIGHT | FLAG_FIRST_CATCH | FLAG_NEWLY_UNLOCKED)) != 0) {
            throw new IllegalArgumentException("Invalid guide delta flags");
        }
        boolean newlyUnlocked = (flags & FLAG_NEWLY_UNLOCKED) != 0;
        Double weight = null;
        if ((flags & FLAG_WEIGHT) != 0) {
            double value = buffer.readDouble();
            if (!Double.isFinite(value) || value <= 0.0d) {
                throw new IllegalArgumentException("Invalid guide weight");
            }
            weight = value;
        }
        AquaticGuideCatchRecord firstCatch = (flags & FLAG_FIRST_CATCH) != 0
                ? AquaticGuideCatchRecordSerializer.readFromBuf(buffer)
                : null;
        return new AquaticGuideEntryDelta(itemId, unlocked, newlyUnlocked, weight, firstCatch);
    }

    /**
     * Iteration order is irrelevant because readSet rebuilds an unordered HashSet.
     */
    private static void writeSet(FriendlyByteBuf buffer, Set<String> values) {
        checkEntryCount(values.size());
        buffer.writeVarInt(values.size());
        for (String value : values) {
            buffer.writeUtf(value, MAX_STRING_LENGTH);
        }
    }

    private static Set<String> readSet(FriendlyByteBuf buffer) {
        int size = readEntryCount(buffer);
        // Duplicate strings in the stream collapse, so the set may end up smaller than size.
        Set<String> values = new HashSet<>(size);
        for (int index = 0; index < size; index++) {
            values.add(buffer.readUtf(MAX_STRING_LENGTH));
        }
        return values;
    }

    /**
     * A zero, negative or NaN weight aborts the write midway, after the count and earlier entries
     * are already in the buffer.
     */
    private static void writeWeightMap(FriendlyByteBuf buffer, Map<String, Double> values) {
        checkEntryCount(values.size());
        buffer.writeVarInt(values.size());
        for (Map.Entry<String, Double> entry : values.entrySet()) {
            writeItemId(buffer, entry.getKey());
            double weight = entry.getValue();
            if (!Double.isFinite(weight) || weight <= 0.0d) {
                throw new IllegalArgumentException("Invalid guide weight");
            }
            buffer.writeDouble(weight);
        }
    }

    private static Map<String, Double> readWeightMap(FriendlyByteBuf buffer) {
        int size = readEntryCount(buffer);
        // If an item id repeats in the stream, the last weight read wins.
        Map<String, Double> values = new HashMap<>(size);
        for (int index = 0; index < size; index++) {
            String itemId = readItemId(buffer);
            double weight = buffer.readDouble();
            if (!Double.isFinite(weight) || weight <= 0.0d) {
                throw new IllegalArgumentException("Invalid guide weight");
            }
            values.put(itemId, weight);
        }
        return values;
    }

    private static void writeCatchMap(FriendlyByteBuf buffer, Map<String, AquaticGuideCatchRecord> values) {
        checkEntryCount(values.size());
        buffer.writeVarInt(values.size());
        for (Map.Entry<String, AquaticGuideCatchRecord> entry : values.entrySet()) {
            writeItemId(buffer, entry.getKey());
            AquaticGuideCatchRecordSerializer.writeToBuf(buffer, entry.getValue());
        }
    }

    private static Map<String, AquaticGuideCatchRecord> readCatchMap(FriendlyByteBuf buffer) {
        int size = readEntryCount(buffer);
        Map<String, AquaticGuideCatchRecord> values = new HashMap<>(size);
        for (int index = 0; index < size; index++) {
            // Java evaluates arguments left to right, so the key is read before its record,
            // matching the write order.
            values.put(readItemId(buffer), AquaticGuideCatchRecordSerializer.readFromBuf(buffer));
        }
        return values;
    }

    /**
     * The same 256-character cap is used on read, so any id written here fits what readItemId
     * accepts.
     */
    private static void writeItemId(FriendlyByteBuf buffer, String itemId) {
        if (ResourceLocation.tryParse(itemId) == null) {
            throw new IllegalArgumentException("Invalid guide item id: " + itemId);
        }
        buffer.writeUtf(itemId, MAX_STRING_LENGTH);
    }

    private static String readItemId(FriendlyByteBuf buffer) {
        String itemId = buffer.readUtf(MAX_STRING_LENGTH);
        if (ResourceLocation.tryParse(itemId) == null) {
            throw new IllegalArgumentException("Invalid guide item id: " + itemId);
        }
        return itemId;
    }

    private static void checkEntryCount(int size) {
        if (size < 0 || size > MAX_ENTRIES) {
            throw new IllegalArgumentException("Guide state is too large: " + size);
        }
    }

    /**
     * A varint can decode to a negative int, hence the lower bound next to the MAX_ENTRIES cap.
     */
    private static int readEntryCount(FriendlyByteBuf buffer) {
        int size = buffer.readVarInt();
        if (size < 0 || size > MAX_ENTRIES) {
            throw new IllegalArgumentException("Invalid guide state size: " + size);
        }
        return size;
    }
}
