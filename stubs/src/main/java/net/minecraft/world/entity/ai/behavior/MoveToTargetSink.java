// Plain stand-in for Minecraft's MoveToTargetSink (net.minecraft.world.entity.ai.behavior.MoveToTargetSink).
package net.minecraft.world.entity.ai.behavior;

import java.util.Map;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;

/** Walks to the WALK_TARGET memory; no path is followed here. */
public class MoveToTargetSink extends Behavior<Mob> {
    public MoveToTargetSink() {
        super(Map.of(MemoryModuleType.WALK_TARGET, MemoryStatus.VALUE_PRESENT));
    }
}
