// Plain stand-in for Minecraft's IntArrayTag (net.minecraft.nbt.IntArrayTag).
package net.minecraft.nbt;

import java.util.Arrays;
import java.util.List;

public final class IntArrayTag implements Tag {
    private int[] data;

    public IntArrayTag(int[] data) {
        this.data = data;
    }

    public IntArrayTag(List<Integer> values) {
        this.data = new int[values.size()];
        for (int i = 0; i < data.length; i++) {
            data[i] = values.get(i);
        }
    }

    @Override
    public byte getId() {
        return TAG_INT_ARRAY;
    }

    /**
     * Minecraft names this accessor getAsIntArray.
     */
    public int[] getAsArray() {
        return data;
    }

    public int size() {
        return data.length;
    }

    public IntTag get(int index) {
        return IntTag.valueOf(data[index]);
    }

    @Override
    public IntArrayTag copy() {
        return new IntArrayTag(data.clone());
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof IntArrayTag other && Arrays.equals(data, other.data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("[I;");
        for (int i = 0; i < data.length; i++) {
            if (i != 0) {
                builder.append(',');
            }
            builder.append(data[i]).append("");
        }
        return builder.append(']').toString();
    }
}
