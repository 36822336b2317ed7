// Plain stand-in for Minecraft's NearestLivingEntitySensor (net.minecraft.world.entity.ai.sensing.NearestLivingEntitySensor).
package net.minecraft.world.entity.ai.sensing;

import net.minecraft.world.entity.LivingEntity;

/** Would fill the nearest-living-entity memories; senses nothing here. */
public class NearestLivingEntitySensor<T extends LivingEntity> extends Sensor<T> {
}
