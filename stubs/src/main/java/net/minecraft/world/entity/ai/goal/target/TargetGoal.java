// Plain stand-in for Minecraft's TargetGoal (net.minecraft.world.entity.ai.goal.target.TargetGoal).
package net.minecraft.world.entity.ai.goal.target;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

/** Base of the goals that pick a target. */
public abstract class TargetGoal extends Goal {
    protected final Mob mob;
    protected final boolean mustSee;
    @Nullable
    protected LivingEntity targetMob;

    public TargetGoal(Mob mob, boolean mustSee) {
        this(mob, mustSee, false);
    }

    public TargetGoal(Mob mob, boolean mustSee, boolean mustReach) {
        this.mob = mob;
        this.mustSee = mustSee;
    }

    @Override
    public boolean canContinueToUse() {
        // Skips Minecraft's team, follow-range and sight checks, so a living attackable target is
        // kept at any distance.
        LivingEntity target = mob.getTarget() != null ? mob.getTarget() : targetMob;
        return target != null && target.isAlive() && mob.canAttack(target);
    }

    @Override
    public void start() {
        mob.setTarget(targetMob);
    }

    @Override
    public void stop() {
        mob.setTarget(null);
        targetMob = null;
    }
}
