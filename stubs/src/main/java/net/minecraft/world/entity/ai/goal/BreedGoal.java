// Plain stand-in for Minecraft's BreedGoal (net.minecraft.world.entity.ai.goal.BreedGoal).
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.animal.Animal;

/** Seeks a partner while in love. */
public class BreedGoal extends Goal {
    protected final Animal animal;
    private final double speedModifier;

    public BreedGoal(Animal animal, double speedModifier) {
        this.animal = animal;
        this.speedModifier = speedModifier;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        return animal.isInLove();
    }
}
