// Plain stand-in for Minecraft's BehaviorControl (net.minecraft.world.entity.ai.behavior.BehaviorControl).
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

/** One brain behaviour; the brain stand-in keeps them per activity but never runs them by itself. */
public interface BehaviorControl<E extends LivingEntity> {
    boolean tryStart(ServerLevel level, E entity, long gameTime);

    void tickOrStop(ServerLevel level, E entity, long gameTime);

    void doStop(ServerLevel level, E entity, long gameTime);
}
