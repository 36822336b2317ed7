// Plain stand-in for Minecraft's HurtByTargetGoal (net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal).
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.PathfinderMob;

/** Targets whoever last hurt the mob. */
public class HurtByTargetGoal extends TargetGoal {
    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
        super(mob, true);
        this.setFlags(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean canUse() {
        return mob.getLastHurtByMob() != null && mob.canAttack(mob.getLastHurtByMob());
    }

    @Override
    public void start() {
        targetMob = mob.getLastHurtByMob();
        super.start();
    }

    /**
     * Stores nothing here, so no other mob is alerted, unlike Minecraft.
     */
    public HurtByTargetGoal setAlertOthers(Class<?>... reinforcementTypes) {
        return this;
    }
}
