// Plain stand-in for Minecraft's LongArrayTag (net.minecraft.nbt.LongArrayTag).
package net.minecraft.nbt;

import java.util.Arrays;
import java.util.List;

public final class LongArrayTag implements Tag {
    private long[] data;

    public LongArrayTag(long[] data) {
        this.data = data;
    }

    public LongArrayTag(List<Long> values) {
        this.data = new long[values.size()];
        for (int i = 0; i < data.length; i++) {
            data[i] = values.get(i);
        }
    }

    @Override
    public byte getId() {
        return TAG_LONG_ARRAY;
    }

    /**
     * Minecraft names this accessor getAsLongArray.
     */
    public long[] getAsArray() {
        return data;
    }

    public int size() {
        return data.length;
    }

    public LongTag get(int index) {
        return LongTag.valueOf(data[index]);
    }

    @Override
    public LongArrayTag copy() {
        return new LongArrayTag(data.clone());
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof LongArrayTag other && Arrays.equals(data, other.data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("[L;");
        for (int i = 0; i < data.length; i++) {
            if (i != 0) {
                builder.append(',');
            }
            builder.append(data[i]).append("L");
        }
        return builder.append(']').toString();
    }
}
