// Plain stand-in for Minecraft's RandomLookAroundGoal (net.minecraft.world.entity.ai.goal.RandomLookAroundGoal).
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;

/** Looks around at random. */
public class RandomLookAroundGoal extends Goal {
    private final Mob mob;

    public RandomLookAroundGoal(Mob mob) {
        this.mob = mob;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        return mob.getRandom().nextFloat() < 0.02F;
    }

    /**
     * False here; Minecraft's runs until its look time ends.
     */
    @Override
    public boolean canContinueToUse() {
        return false;
    }
}
