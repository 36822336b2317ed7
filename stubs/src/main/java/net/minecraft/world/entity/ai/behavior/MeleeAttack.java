// Plain stand-in for Minecraft's MeleeAttack (net.minecraft.world.entity.ai.behavior.MeleeAttack).
package net.minecraft.world.entity.ai.behavior;

import java.util.Map;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;

/** Bites the attack target at close range; no attack is simulated here. */
public final class MeleeAttack {
    private MeleeAttack() {
    }

    public static BehaviorControl<Mob> create(int cooldownBetweenAttacks) {
        return new Behavior<Mob>(Map.of(MemoryModuleType.ATTACK_TARGET, MemoryStatus.VALUE_PRESENT,
                MemoryModuleType.ATTACK_COOLING_DOWN, MemoryStatus.VALUE_ABSENT)) {
        };
    }
}
