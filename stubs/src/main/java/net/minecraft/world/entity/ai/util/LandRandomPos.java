// Plain stand-in for Minecraft's LandRandomPos (net.minecraft.world.entity.ai.util.LandRandomPos).
package net.minecraft.world.entity.ai.util;

import javax.annotation.Nullable;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

/** Picks a random position near a mob: here, a plain random offset of its position. */
public final class LandRandomPos {
    private LandRandomPos() {
    }

    @Nullable
    public static Vec3 getPos(PathfinderMob mob, int horizontal, int vertical) {
        // Never null here and checks no terrain; Minecraft can return null when it finds no
        // walkable spot.
        RandomSource random = mob.getRandom();
        double dx = random.nextInt(2 * horizontal + 1) - horizontal;
        double dy = random.nextInt(2 * vertical + 1) - vertical;
        double dz = random.nextInt(2 * horizontal + 1) - horizontal;
        return new Vec3(mob.getX() + dx, mob.getY() + dy, mob.getZ() + dz);
    }

    /**
     * Ignores the target here, unlike Minecraft.
     */
    @Nullable
    public static Vec3 getPosTowards(PathfinderMob mob, int horizontal, int vertical, Vec3 target) {
        return getPos(mob, horizontal, vertical);
    }

    @Nullable
    public static Vec3 getPosAway(PathfinderMob mob, int horizontal, int vertical, Vec3 away) {
        return getPos(mob, horizontal, vertical);
    }
}
