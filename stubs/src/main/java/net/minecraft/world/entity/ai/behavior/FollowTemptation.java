// Plain stand-in for Minecraft's FollowTemptation (net.minecraft.world.entity.ai.behavior.FollowTemptation).
package net.minecraft.world.entity.ai.behavior;

import java.util.Map;
import java.util.function.Function;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;

/** Follows the TEMPTING_PLAYER memory at the given speed; no walking is simulated. */
public class FollowTemptation extends Behavior<PathfinderMob> {
    private final Function<LivingEntity, Float> speedModifier;

    public FollowTemptation(Function<LivingEntity, Float> speedModifier) {
        super(Map.of(MemoryModuleType.TEMPTING_PLAYER, MemoryStatus.VALUE_PRESENT));
        this.speedModifier = speedModifier;
    }
}
