// Plain stand-in for Minecraft's DummySensor (net.minecraft.world.entity.ai.sensing.DummySensor).
package net.minecraft.world.entity.ai.sensing;

import net.minecraft.world.entity.LivingEntity;

/** A sensor that senses nothing. */
public class DummySensor extends Sensor<LivingEntity> {
}
