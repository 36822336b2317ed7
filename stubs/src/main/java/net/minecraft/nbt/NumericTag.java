// Plain stand-in for Minecraft's NumericTag (net.minecraft.nbt.NumericTag).
package net.minecraft.nbt;

/**
 * A number tag. Each tag gives its value as a Number; the other views are derived from it. Float
 * and double tags are floored to whole numbers, the others are narrowed as by a Java cast. Tags of
 * the same class are equal when their numbers are.
 */
public abstract class NumericTag implements Tag {
    protected NumericTag() {
    }

    public abstract Number getAsNumber();

    private boolean isFloating() {
        return this.getId() == TAG_FLOAT || this.getId() == TAG_DOUBLE;
    }

    public long getAsLong() {
        return this.isFloating() ? (long) Math.floor(this.getAsDouble()) : this.getAsNumber().longValue();
    }

    public int getAsInt() {
        return this.isFloating() ? (int) Math.floor(this.getAsDouble()) : this.getAsNumber().intValue();
    }

    public short getAsShort() {
        return (short) this.getAsInt();
    }

    public byte getAsByte() {
        return (byte) this.getAsInt();
    }

    public double getAsDouble() {
        return this.getAsNumber().doubleValue();
    }

    public float getAsFloat() {
        return this.getAsNumber().floatValue();
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o != null && o.getClass() == this.getClass()
                && this.getAsNumber().equals(((NumericTag) o).getAsNumber());
    }

    @Override
    public int hashCode() {
        return this.getAsNumber().hashCode();
    }

    @Override
    public String getAsString() {
        return toString();
    }
}
