// Plain stand-in for Minecraft's StopAttackingIfTargetInvalid (net.minecraft.world.entity.ai.behavior.StopAttackingIfTargetInvalid).
package net.minecraft.world.entity.ai.behavior;

import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Predicate;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;

/** Erases ATTACK_TARGET when the target is dead or the predicate says to stop, then calls the callback. */
public final class StopAttackingIfTargetInvalid {
    private StopAttackingIfTargetInvalid() {
    }

    public static <E extends Mob> BehaviorControl<E> create(Predicate<LivingEntity> stopAttackingWhen,
                                                            BiConsumer<E, LivingEntity> onTargetErased,
                                                            boolean canGrowTiredOfTryingToReachTarget) {
        return new Behavior<E>(Map.of(MemoryModuleType.ATTACK_TARGET, MemoryStatus.VALUE_PRESENT)) {
            @Override
            protected void start(ServerLevel level, E entity, long gameTime) {
                LivingEntity target = entity.getBrain().getMemory(MemoryModuleType.ATTACK_TARGET).orElse(null);
                // Only death and the predicate count here; Minecraft also stops for targets the
                // mob can't attack, in another level, or, when allowed, too long unreachable.
                if (target != null && (!target.isAlive() || stopAttackingWhen.test(target))) {
                    entity.getBrain().eraseMemory(MemoryModuleType.ATTACK_TARGET);
                    onTargetErased.accept(entity, target);
                }
            }
        };
    }
}
