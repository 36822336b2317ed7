// Plain stand-in for Minecraft's Dolphin (net.minecraft.world.entity.animal.Dolphin).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** The dolphin. */
public class Dolphin extends WaterAnimal {
    public Dolphin(EntityType<? extends Dolphin> type, Level level) {
        super(type, level);
    }
}
