// Plain stand-in for Minecraft's TemptingSensor (net.minecraft.world.entity.ai.sensing.TemptingSensor).
package net.minecraft.world.entity.ai.sensing;

import java.util.Set;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.item.crafting.Ingredient;

/** Senses players holding a tempting item; keeps the ingredient. */
public class TemptingSensor extends Sensor<PathfinderMob> {
    private final Ingredient temptations;

    public TemptingSensor(Ingredient temptations) {
        this.temptations = temptations;
    }

    public Ingredient getTemptations() {
        return temptations;
    }

    @Override
    public Set<MemoryModuleType<?>> requires() {
        return Set.of(MemoryModuleType.TEMPTING_PLAYER);
    }
}
