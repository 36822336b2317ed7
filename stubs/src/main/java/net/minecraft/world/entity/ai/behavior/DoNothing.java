// Plain stand-in for Minecraft's DoNothing (net.minecraft.world.entity.ai.behavior.DoNothing).
package net.minecraft.world.entity.ai.behavior;

import java.util.Map;

import net.minecraft.world.entity.LivingEntity;

/** Idles for a while. */
public class DoNothing extends Behavior<LivingEntity> {
    public DoNothing(int minDuration, int maxDuration) {
        super(Map.of(), maxDuration);
    }
}
