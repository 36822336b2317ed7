// Plain stand-in for Minecraft's LookAtTargetSink (net.minecraft.world.entity.ai.behavior.LookAtTargetSink).
package net.minecraft.world.entity.ai.behavior;

import java.util.Map;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;

/** Turns the head toward the LOOK_TARGET memory; no turning is simulated. */
public class LookAtTargetSink extends Behavior<Mob> {
    public LookAtTargetSink(int minDuration, int maxDuration) {
        super(Map.of(MemoryModuleType.LOOK_TARGET, MemoryStatus.VALUE_PRESENT), maxDuration);
    }
}
