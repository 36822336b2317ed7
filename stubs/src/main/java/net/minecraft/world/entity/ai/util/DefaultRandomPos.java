// Plain stand-in for Minecraft's DefaultRandomPos (net.minecraft.world.entity.ai.util.DefaultRandomPos).
package net.minecraft.world.entity.ai.util;

import javax.annotation.Nullable;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

/** Picks a random position near a mob: here, a plain random offset of its position. */
public final class DefaultRandomPos {
    private DefaultRandomPos() {
    }

    @Nullable
    public static Vec3 getPos(PathfinderMob mob, int horizontal, int vertical) {
        return LandRandomPos.getPos(mob, horizontal, vertical);
    }
}
