// Plain stand-in for Minecraft's ByteArrayTag (net.minecraft.nbt.ByteArrayTag).
package net.minecraft.nbt;

import java.util.Arrays;
import java.util.List;

public final class ByteArrayTag implements Tag {
    private byte[] data;

    public ByteArrayTag(byte[] data) {
        this.data = data;
    }

    public ByteArrayTag(List<Byte> values) {
        this.data = new byte[values.size()];
        for (int i = 0; i < data.length; i++) {
            data[i] = values.get(i);
        }
    }

    @Override
    public byte getId() {
        return TAG_BYTE_ARRAY;
    }

    /**
     * Minecraft names this accessor getAsByteArray.
     */
    public byte[] getAsArray() {
        return data;
    }

    public int size() {
        return data.length;
    }

    public ByteTag get(int index) {
        return ByteTag.valueOf(data[index]);
    }

    @Override
    public ByteArrayTag copy() {
        return new ByteArrayTag(data.clone());
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof ByteArrayTag other && Arrays.equals(data, other.data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("[B;");
        for (int i = 0; i < data.length; i++) {
            if (i != 0) {
                builder.append(',');
            }
            // Lowercase b here; Minecraft writes byte arrays as [B;1B,2B], with uppercase B.
            builder.append(data[i]).append("b");
        }
        return builder.append(']').toString();
    }
}
