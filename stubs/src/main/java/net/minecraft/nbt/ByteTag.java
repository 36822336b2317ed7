// Plain stand-in for Minecraft's ByteTag (net.minecraft.nbt.ByteTag).
package net.minecraft.nbt;

public final class ByteTag extends NumericTag {
    private final byte data;

    public static final ByteTag ZERO = new ByteTag((byte) 0);
    public static final ByteTag ONE = new ByteTag((byte) 1);

    public static ByteTag valueOf(boolean value) {
        return value ? ONE : ZERO;
    }

    private ByteTag(byte data) {
        this.data = data;
    }

    /**
     * This allocates anew on each call; Minecraft returns a cached instance per byte value.
     */
    public static ByteTag valueOf(byte data) {
        return new ByteTag(data);
    }

    @Override
    public byte getId() {
        return TAG_BYTE;
    }

    @Override
    public ByteTag copy() {
        return this;
    }

    @Override
    public Number getAsNumber() {
        return data;
    }

    @Override
    public String toString() {
        return data + "b";
    }
}
