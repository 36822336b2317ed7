// Plain stand-in for Minecraft's Brain (net.minecraft.world.entity.ai.Brain).
package net.minecraft.world.entity.ai;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.mojang.serialization.Dynamic;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.sensing.Sensor;
import net.minecraft.world.entity.ai.sensing.SensorType;

/** A mob's brain: its memories and sensors, kept plainly; ticking runs nothing by itself. */
public class Brain<E extends LivingEntity> {
    private final Map<MemoryModuleType<?>, Optional<?>> memories = new HashMap<>();
    private final Map<SensorType<?>, Sensor<? super E>> sensors = new HashMap<>();

    @SuppressWarnings("unchecked")
    public Brain(Collection<? extends MemoryModuleType<?>> memoryTypes, Collection<? extends SensorType<? extends Sensor<? super E>>> sensorTypes) {
        for (MemoryModuleType<?> type : memoryTypes) {
            memories.put(type, Optional.empty());
        }
        for (SensorType<? extends Sensor<? super E>> type : sensorTypes) {
            sensors.put(type, type.create());
        }
    }

    public static <E extends LivingEntity> Provider<E> provider(Collection<? extends MemoryModuleType<?>> memoryTypes,
            Collection<? extends SensorType<? extends Sensor<? super E>>> sensorTypes) {
        return new Provider<>(memoryTypes, sensorTypes);
    }

    public boolean hasMemoryValue(MemoryModuleType<?> type) {
        Optional<?> value = memories.get(type);
        return value != null && value.isPresent();
    }

    @SuppressWarnings("unchecked")
    public <U> Optional<U> getMemory(MemoryModuleType<U> type) {
        Optional<?> value = memories.get(type);
        return value == null ? Optional.empty() : (Optional<U>) value;
    }

    public <U> void setMemory(MemoryModuleType<U> type, U value) {
        memories.put(type, Optional.ofNullable(value));
    }

    public <U> void setMemory(MemoryModuleType<U> type, Optional<? extends U> value) {
        memories.put(type, value);
    }

    public <U> void setMemoryWithExpiry(MemoryModuleType<U> type, U value, long ticks) {
        setMemory(type, value);
    }

    public <U> void eraseMemory(MemoryModuleType<U> type) {
        memories.put(type, Optional.empty());
    }

    public boolean checkMemory(MemoryModuleType<?> type, net.minecraft.world.entity.ai.memory.MemoryStatus status) {
        return switch (status) {
            case VALUE_PRESENT -> hasMemoryValue(type);
            case VALUE_ABSENT -> !hasMemoryValue(type);
            case REGISTERED -> memories.containsKey(type);
        };
    }

    public void tick(ServerLevel level, E entity) {
    }

    public void useDefaultActivity() {
    }

    public void setCoreActivities(java.util.Set<net.minecraft.world.entity.schedule.Activity> activities) {
    }

    public void setDefaultActivity(net.minecraft.world.entity.schedule.Activity activity) {
    }

    public void setActiveActivityIfPossible(net.minecraft.world.entity.schedule.Activity activity) {
    }

    public void setActiveActivityToFirstValid(List<net.minecraft.world.entity.schedule.Activity> activities) {
    }

    public boolean isActive(net.minecraft.world.entity.schedule.Activity activity) {
        return false;
    }

    public Brain<E> copyWithoutBehaviors() {
        return new Brain<>(memories.keySet(), List.of());
    }

    /** Makes brains with the given memories and sensors. */
    public static final class Provider<E extends LivingEntity> {
        private final Collection<? extends MemoryModuleType<?>> memoryTypes;
        private final Collection<? extends SensorType<? extends Sensor<? super E>>> sensorTypes;

        Provider(Collection<? extends MemoryModuleType<?>> memoryTypes, Collection<? extends SensorType<? extends Sensor<? super E>>> sensorTypes) {
            this.memoryTypes = memoryTypes;
            this.sensorTypes = sensorTypes;
        }

        public Brain<E> makeBrain(Dynamic<?> dynamic) {
            return new Brain<>(memoryTypes, sensorTypes);
        }
    }
}
