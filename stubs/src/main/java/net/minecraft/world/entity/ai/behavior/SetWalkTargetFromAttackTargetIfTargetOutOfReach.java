// Plain stand-in for Minecraft's SetWalkTargetFromAttackTargetIfTargetOutOfReach (net.minecraft.world.entity.ai.behavior.SetWalkTargetFromAttackTargetIfTargetOutOfReach).
package net.minecraft.world.entity.ai.behavior;

import java.util.Map;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;

/** Walks toward the attack target; no walk target is set here. */
public final class SetWalkTargetFromAttackTargetIfTargetOutOfReach {
    private SetWalkTargetFromAttackTargetIfTargetOutOfReach() {
    }

    public static BehaviorControl<Mob> create(float speedModifier) {
        return new Behavior<Mob>(Map.of(MemoryModuleType.ATTACK_TARGET, MemoryStatus.VALUE_PRESENT)) {
        };
    }
}
