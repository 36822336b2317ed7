// Plain stand-in for Minecraft's ProjectileUtil (net.minecraft.world.entity.projectile.ProjectileUtil).
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Projectile hit tests; no collision is computed here, so nothing is ever hit. */
public final class ProjectileUtil {
    private ProjectileUtil() {
    }

    /**
     * The filter is ignored; the game traces blocks and entities along the path.
     */
    public static HitResult getHitResultOnMoveVector(Entity projectile, Predicate<Entity> filter) {
        Vec3 to = projectile.position().add(projectile.getDeltaMovement());
        return BlockHitResult.miss(to, net.minecraft.core.Direction.UP, net.minecraft.core.BlockPos.containing(to.x, to.y, to.z));
    }

    public static HitResult getHitResultOnViewVector(Entity entity, Predicate<Entity> filter, double distance) {
        Vec3 to = entity.getEyePosition().add(entity.getViewVector(1.0F).scale(distance));
        return BlockHitResult.miss(to, net.minecraft.core.Direction.UP, net.minecraft.core.BlockPos.containing(to.x, to.y, to.z));
    }
}
