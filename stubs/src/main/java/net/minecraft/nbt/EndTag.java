// Plain stand-in for Minecraft's EndTag (net.minecraft.nbt.EndTag).
package net.minecraft.nbt;

/** The empty tag. */
public final class EndTag implements Tag {
    public static final EndTag INSTANCE = new EndTag();

    private EndTag() {
    }

    @Override
    public byte getId() {
        return TAG_END;
    }

    @Override
    public EndTag copy() {
        return this;
    }

    @Override
    public String toString() {
        return "END";
    }
}
