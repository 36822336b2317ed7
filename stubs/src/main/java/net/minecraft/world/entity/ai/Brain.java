// Plain stand-in for Minecraft's Brain (net.minecraft.world.entity.ai.Brain).
package net.minecraft.world.entity.ai;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import com.google.common.collect.ImmutableList;

import com.mojang.serialization.Dynamic;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.sensing.Sensor;
import net.minecraft.world.entity.ai.sensing.SensorType;
import net.minecraft.world.entity.schedule.Activity;

/** A mob's brain: its memories, sensors and activities kept plainly; ticking runs nothing by itself. */
public class Brain<E extends LivingEntity> {
    private final Map<MemoryModuleType<?>, Optional<?>> memories = new HashMap<>();
    private final Map<SensorType<?>, Sensor<? super E>> sensors = new HashMap<>();
    private final Map<Activity, List<BehaviorControl<? super E>>> activities = new LinkedHashMap<>();
    private final Map<Activity, MemoryModuleType<?>> activityMemories = new HashMap<>();
    private Set<Activity> coreActivities = Set.of();
    private Activity defaultActivity = Activity.IDLE;
    private final Set<Activity> activeActivities = new HashSet<>();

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
        // Stores the value even for a memory type the brain was not built with; the game ignores
        // unregistered types.
        memories.put(type, Optional.ofNullable(value));
    }

    public <U> void setMemory(MemoryModuleType<U> type, Optional<? extends U> value) {
        memories.put(type, value);
    }

    public <U> void setMemoryWithExpiry(MemoryModuleType<U> type, U value, long ticks) {
        // Ignores ticks, so the memory never expires; in the game it is erased once the ticks run
        // out.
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

    /** Keeps the behaviours of an activity; the priority only orders them in the game. */
    public void addActivity(Activity activity, int priority, ImmutableList<? extends BehaviorControl<? super E>> behaviors) {
        activities.put(activity, List.copyOf(behaviors));
    }

    /** As addActivity; the activity is valid only while the memory has a value. */
    public void addActivityAndRemoveMemoryWhenStopped(Activity activity, int priority,
            ImmutableList<? extends BehaviorControl<? super E>> behaviors, MemoryModuleType<?> memory) {
        addActivity(activity, priority, behaviors);
        activityMemories.put(activity, memory);
    }

    public void useDefaultActivity() {
        setActiveActivityIfPossible(defaultActivity);
    }

    public void setCoreActivities(Set<Activity> activities) {
        this.coreActivities = Set.copyOf(activities);
    }

    public void setDefaultActivity(Activity activity) {
        this.defaultActivity = activity;
    }

    public void setActiveActivityIfPossible(Activity activity) {
        MemoryModuleType<?> memory = activityMemories.get(activity);
        if (memory == null || hasMemoryValue(memory)) {
            // Never erases the memory tied to an activity being left; the game erases it when that
            // activity stops.
            activeActivities.clear();
            activeActivities.addAll(coreActivities);
            activeActivities.add(activity);
        }
    }

    public void setActiveActivityToFirstValid(List<Activity> activities) {
        for (Activity activity : activities) {
            MemoryModuleType<?> memory = activityMemories.get(activity);
            if (memory == null || hasMemoryValue(memory)) {
                setActiveActivityIfPossible(activity);
                return;
            }
        }
    }

    public boolean isActive(Activity activity) {
        return activeActivities.contains(activity);
    }

    public Brain<E> copyWithoutBehaviors() {
        // Keeps the memory types but drops their values and every sensor; the game's copy keeps
        // both.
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
            // Ignores the dynamic, so saved memories are not read back; the game decodes them from
            // it.
            return new Brain<>(memoryTypes, sensorTypes);
        }
    }
}
