// Plain stand-in for Minecraft's HurtBySensor (net.minecraft.world.entity.ai.sensing.HurtBySensor).
package net.minecraft.world.entity.ai.sensing;

import net.minecraft.world.entity.LivingEntity;

/** Would fill the HURT_BY memories; senses nothing here. */
public class HurtBySensor extends Sensor<LivingEntity> {
}
