// Plain stand-in for Minecraft's OwnerHurtTargetGoal (net.minecraft.world.entity.ai.goal.target.OwnerHurtTargetGoal).
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

/** Targets whatever the owner hurt. */
public class OwnerHurtTargetGoal extends TargetGoal {
    private final TamableAnimal tameAnimal;

    public OwnerHurtTargetGoal(TamableAnimal tameAnimal) {
        super(tameAnimal, false);
        this.tameAnimal = tameAnimal;
        this.setFlags(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean canUse() {
        LivingEntity owner = tameAnimal.getOwner();
        if (!tameAnimal.isTame() || tameAnimal.isOrderedToSit() || owner == null) {
            return false;
        }
        // Skips Minecraft's checks that this victim is new and that the animal wants to attack it.
        targetMob = owner.getLastHurtMob();
        return targetMob != null;
    }
}
