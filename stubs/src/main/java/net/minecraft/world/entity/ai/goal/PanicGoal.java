// Plain stand-in for Minecraft's PanicGoal (net.minecraft.world.entity.ai.goal.PanicGoal).
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.PathfinderMob;

/** Runs away when hurt. */
public class PanicGoal extends Goal {
    protected final PathfinderMob mob;
    protected final double speedModifier;

    public PanicGoal(PathfinderMob mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.setFlags(EnumSet.of(Flag.MOVE));
    }

    /**
     * No start or tick here, so nothing flees, unlike Minecraft's goal.
     */
    @Override
    public boolean canUse() {
        return mob.getLastHurtByMob() != null || mob.isOnFire();
    }
}
