// Plain stand-in for Minecraft's WaterAvoidingRandomFlyingGoal (net.minecraft.world.entity.ai.goal.WaterAvoidingRandomFlyingGoal).
package net.minecraft.world.entity.ai.goal;

import javax.annotation.Nullable;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

/** Random flying stroll that keeps out of water. */
public class WaterAvoidingRandomFlyingGoal extends WaterAvoidingRandomStrollGoal {
    public WaterAvoidingRandomFlyingGoal(PathfinderMob mob, double speedModifier) {
        super(mob, speedModifier);
    }

    @Nullable
    @Override
    protected Vec3 getPosition() {
        return super.getPosition();
    }
}
