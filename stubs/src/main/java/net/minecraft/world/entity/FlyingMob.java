// Plain stand-in for Minecraft's FlyingMob (net.minecraft.world.entity.FlyingMob).
package net.minecraft.world.entity;

import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A mob that flies. */
public abstract class FlyingMob extends Mob {
    protected FlyingMob(EntityType<? extends FlyingMob> type, Level level) {
        super(type, level);
    }

    @Override
    public void travel(Vec3 travelVector) {
    }
}
