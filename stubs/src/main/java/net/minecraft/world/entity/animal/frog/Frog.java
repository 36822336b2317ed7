// Plain stand-in for Minecraft's Frog (net.minecraft.world.entity.animal.frog.Frog).
package net.minecraft.world.entity.animal.frog;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.FrogVariant;
import net.minecraft.world.level.Level;

/** The frog with its variant. */
public class Frog extends Animal {
    private Holder<FrogVariant> variant;

    public Frog(EntityType<? extends Animal> type, Level level) {
        super(type, level);
    }

    public Holder<FrogVariant> getVariant() {
        if (variant == null) {
            variant = FrogVariant.getDefault();
        }
        return variant;
    }

    public void setVariant(Holder<FrogVariant> variant) {
        this.variant = variant;
    }
}
