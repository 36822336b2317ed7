// Plain stand-in for Minecraft's OwnerHurtByTargetGoal (net.minecraft.world.entity.ai.goal.target.OwnerHurtByTargetGoal).
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

/** Targets whoever hurt the owner. */
public class OwnerHurtByTargetGoal extends TargetGoal {
    private final TamableAnimal tameAnimal;

    public OwnerHurtByTargetGoal(TamableAnimal tameAnimal) {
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
        // Skips Minecraft's checks that this attacker is new and that the animal wants to attack
        // it.
        targetMob = owner.getLastHurtByMob();
        return targetMob != null;
    }
}
