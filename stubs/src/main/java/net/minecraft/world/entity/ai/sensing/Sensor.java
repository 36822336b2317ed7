// Plain stand-in for Minecraft's Sensor (net.minecraft.world.entity.ai.sensing.Sensor).
package net.minecraft.world.entity.ai.sensing;

import java.util.Set;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

/** A brain sensor; it senses nothing by itself here. */
public abstract class Sensor<E extends LivingEntity> {
    private final int scanRate;

    public Sensor(int scanRate) {
        this.scanRate = scanRate;
    }

    public Sensor() {
        this(20);
    }

    public final void tick(ServerLevel level, E entity) {
    }

    protected void doTick(ServerLevel level, E entity) {
    }

    public Set<MemoryModuleType<?>> requires() {
        return Set.of();
    }
}
