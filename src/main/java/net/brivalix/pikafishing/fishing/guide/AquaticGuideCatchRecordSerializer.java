/*
 * Converts catch records to and from NBT compounds and network buffers. The NBT pair matches
 * fields by key, while the buffer pair carries no names. For the buffer pair, readFromBuf must
 * consume values in exactly the order writeToBuf produced them.
 */
package net.brivalix.pikafishing.fishing.guide;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;

public final class AquaticGuideCatchRecordSerializer {
    /**
     * Limits dimension, biome and weather on both write and read; a string longer than this makes
     * the buffer codec throw.
     */
    public static final int MAX_STRING_LENGTH = 256;

    private AquaticGuideCatchRecordSerializer() {
    }

    public static CompoundTag toTag(AquaticGuideCatchRecord record) {
        CompoundTag tag = new CompoundTag();
        tag.putLong("Day", record.gameDay());
        tag.putLong("Time", record.gameTime());
        tag.putString("Dimension", record.dimension());
        tag.putString("Biome", record.biome());
        tag.putInt("X", record.x());
        tag.putInt("Y", record.y());
        tag.putInt("Z", record.z());
        tag.putString("Weather", record.weather());
        tag.putDouble("Weight", record.weightKg());
        tag.putBoolean("Giant", record.giant());
        return tag;
    }

    /**
     * Absent keys fall back to CompoundTag defaults of zero, empty string or false, so a tag
     * without Weight reads as 0.0 kg.
     */
    public static AquaticGuideCatchRecord fromTag(CompoundTag tag) {
        return new AquaticGuideCatchRecord(
                tag.getLong("Day"),
                tag.getLong("Time"),
                tag.getString("Dimension"),
                tag.getString("Biome"),
                tag.getInt("X"),
                tag.getInt("Y"),
                tag.getInt("Z"),
                tag.getString("Weather"),
                tag.getDouble("Weight"),
                tag.getBoolean("Giant")
        );
    }

    /**
     * Writes two longs, two strings, three ints, a string, a double and a boolean, in that order;
     * changing it breaks readFromBuf.
     */
    public static void writeToBuf(FriendlyByteBuf buf, AquaticGuideCatchRecord record) {
        buf.writeLong(record.gameDay());
        buf.writeLong(record.gameTime());
        buf.writeUtf(record.dimension(), MAX_STRING_LENGTH);
        buf.writeUtf(record.biome(), MAX_STRING_LENGTH);
        buf.writeInt(record.x());
        buf.writeInt(record.y());
        buf.writeInt(record.z());
        buf.writeUtf(record.weather(), MAX_STRING_LENGTH);
        buf.writeDouble(record.weightKg());
        buf.writeBoolean(record.giant());
    }

    /**
     * Each value goes into a local first so the reads happen in write order before the record is
     * built.
     */
    public static AquaticGuideCatchRecord readFromBuf(FriendlyByteBuf buf) {
        long day = buf.readLong();
        long time = buf.readLong();
        String dimension = buf.readUtf(MAX_STRING_LENGTH);
        String biome = buf.readUtf(MAX_STRING_LENGTH);
        int x = buf.readInt();
        int y = buf.readInt();
        int z = buf.readInt();
        String weather = buf.readUtf(MAX_STRING_LENGTH);
        double weight = buf.readDouble();
        boolean giant = buf.readBoolean();
        return new AquaticGuideCatchRecord(day, time, dimension, biome, x, y, z, weather, weight, giant);
    }
}
