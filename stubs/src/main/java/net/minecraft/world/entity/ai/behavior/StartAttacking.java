// Plain stand-in for Minecraft's StartAttacking (net.minecraft.world.entity.ai.behavior.StartAttacking).
package net.minecraft.world.entity.ai.behavior;

import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;

/** Sets ATTACK_TARGET to what the finder returns. */
public final class StartAttacking {
    private StartAttacking() {
    }

    public static <E extends Mob> BehaviorControl<E> create(Function<E, Optional<? extends LivingEntity>> targetFinder) {
        return new Behavior<E>(Map.of(MemoryModuleType.ATTACK_TARGET, MemoryStatus.VALUE_ABSENT)) {
            @Override
            protected void start(ServerLevel level, E entity, long gameTime) {
                // Sets any found target; Minecraft also requires canAttack and erases
                // CANT_REACH_WALK_TARGET_SINCE.
                targetFinder.apply(entity).ifPresent(target -> entity.getBrain().setMemory(MemoryModuleType.ATTACK_TARGET, target));
            }
        };
    }
}
