// Plain stand-in for Minecraft's CountDownCooldownTicks (net.minecraft.world.entity.ai.behavior.CountDownCooldownTicks).
package net.minecraft.world.entity.ai.behavior;

import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;

/** Counts an integer memory down by one per tick and erases it at zero. */
public class CountDownCooldownTicks extends Behavior<LivingEntity> {
    private final MemoryModuleType<Integer> cooldownTicks;

    public CountDownCooldownTicks(MemoryModuleType<Integer> cooldownTicks) {
        super(Map.of(cooldownTicks, MemoryStatus.VALUE_PRESENT));
        this.cooldownTicks = cooldownTicks;
    }

    @Override
    protected boolean canStillUse(ServerLevel level, LivingEntity entity, long gameTime) {
        return entity.getBrain().getMemory(cooldownTicks).orElse(0) > 0;
    }

    /**
     * Erases the memory itself when it would reach zero; Minecraft instead stores the lowered
     * count and erases only in stop.
     */
    @Override
    protected void tick(ServerLevel level, LivingEntity entity, long gameTime) {
        int left = entity.getBrain().getMemory(cooldownTicks).orElse(0) - 1;
        if (left > 0) {
            entity.getBrain().setMemory(cooldownTicks, left);
        } else {
            entity.getBrain().eraseMemory(cooldownTicks);
        }
    }
}
