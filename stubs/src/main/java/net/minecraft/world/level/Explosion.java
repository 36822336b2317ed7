// Plain stand-in for Minecraft's Explosion (net.minecraft.world.level.Explosion).
package net.minecraft.world.level;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** Where an explosion is, how big, and what caused it; it destroys nothing by itself. */
public class Explosion {
    private final Level level;
    @Nullable
    private final Entity source;
    private final double x;
    private final double y;
    private final double z;
    private final float radius;

    public Explosion(Level level, @Nullable Entity source, double x, double y, double z, float radius) {
        this.level = level;
        this.source = source;
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
    }

    public Level getLevel() {
        return level;
    }

    @Nullable
    public Entity getDirectSourceEntity() {
        return source;
    }

    /**
     * Returns the direct source as is; the game follows it to the owner, such as whoever lit the
     * TNT.
     */
    @Nullable
    public Entity getIndirectSourceEntity() {
        return source;
    }

    public Vec3 center() {
        return new Vec3(x, y, z);
    }

    public float radius() {
        return radius;
    }
}
