// Plain stand-in for Minecraft's HitResult (net.minecraft.world.phys.HitResult).
package net.minecraft.world.phys;

public class HitResult {
    public enum Type {
        MISS,
        BLOCK,
        ENTITY
    }

    protected final Vec3 location;

    protected HitResult(Vec3 location) {
        this.location = location;
    }

    public Vec3 getLocation() {
        return location;
    }

    /**
     * Minecraft's HitResult is abstract and leaves getType to its subclasses; this stub is
     * concrete and answers MISS.
     */
    public Type getType() {
        return Type.MISS;
    }
}
