// Plain stand-in for Minecraft's Behavior (net.minecraft.world.entity.ai.behavior.Behavior).
package net.minecraft.world.entity.ai.behavior;

import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;

/**
 * A behaviour with memory entry conditions and a duration. tryStart/tickOrStop/doStop call the
 * hooks subclasses override; nothing calls them by itself.
 */
public abstract class Behavior<E extends LivingEntity> implements BehaviorControl<E> {
    private final Map<MemoryModuleType<?>, MemoryStatus> entryCondition;
    private final int duration;
    /**
     * Only the end tick is kept, with no running status, unlike Minecraft's Behavior, which
     * records running on start and stopped in doStop.
     */
    private long endTimestamp;

    public Behavior(Map<MemoryModuleType<?>, MemoryStatus> entryCondition) {
        this(entryCondition, 60);
    }

    public Behavior(Map<MemoryModuleType<?>, MemoryStatus> entryCondition, int duration) {
        this.entryCondition = entryCondition;
        this.duration = duration;
    }

    @Override
    public final boolean tryStart(ServerLevel level, E entity, long gameTime) {
        for (Map.Entry<MemoryModuleType<?>, MemoryStatus> entry : entryCondition.entrySet()) {
            if (!entity.getBrain().checkMemory(entry.getKey(), entry.getValue())) {
                return false;
            }
        }
        if (!checkExtraStartConditions(level, entity)) {
            return false;
        }
        endTimestamp = gameTime + duration;
        start(level, entity, gameTime);
        return true;
    }

    @Override
    public final void tickOrStop(ServerLevel level, E entity, long gameTime) {
        if (gameTime <= endTimestamp && canStillUse(level, entity, gameTime)) {
            tick(level, entity, gameTime);
        } else {
            doStop(level, entity, gameTime);
        }
    }

    @Override
    public final void doStop(ServerLevel level, E entity, long gameTime) {
        stop(level, entity, gameTime);
    }

    protected boolean checkExtraStartConditions(ServerLevel level, E owner) {
        return true;
    }

    protected void start(ServerLevel level, E entity, long gameTime) {
    }

    protected boolean canStillUse(ServerLevel level, E entity, long gameTime) {
        return false;
    }

    protected void tick(ServerLevel level, E owner, long gameTime) {
    }

    protected void stop(ServerLevel level, E entity, long gameTime) {
    }
}
