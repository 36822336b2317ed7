// Plain stand-in for Minecraft's PlayerSensor (net.minecraft.world.entity.ai.sensing.PlayerSensor).
package net.minecraft.world.entity.ai.sensing;

import net.minecraft.world.entity.LivingEntity;

/** Would fill the nearest-player memories; senses nothing here. */
public class PlayerSensor extends Sensor<LivingEntity> {
}
