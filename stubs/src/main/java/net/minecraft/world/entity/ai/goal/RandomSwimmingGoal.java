// Plain stand-in for Minecraft's RandomSwimmingGoal (net.minecraft.world.entity.ai.goal.RandomSwimmingGoal).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

/** Random stroll for swimmers. */
public class RandomSwimmingGoal extends RandomStrollGoal {
    public RandomSwimmingGoal(PathfinderMob mob, double speedModifier, int interval) {
        super(mob, speedModifier, interval);
    }
}
