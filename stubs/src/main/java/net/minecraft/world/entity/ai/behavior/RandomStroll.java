// Plain stand-in for Minecraft's RandomStroll (net.minecraft.world.entity.ai.behavior.RandomStroll).
package net.minecraft.world.entity.ai.behavior;

import java.util.Map;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;

/** Sets random walk targets; no target is picked here. */
public final class RandomStroll {
    private RandomStroll() {
    }

    public static BehaviorControl<PathfinderMob> swim(float speedModifier) {
        return new Behavior<PathfinderMob>(Map.of(MemoryModuleType.WALK_TARGET, MemoryStatus.VALUE_ABSENT)) {
        };
    }
}
