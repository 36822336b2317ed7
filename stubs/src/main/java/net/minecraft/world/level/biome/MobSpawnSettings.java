// Plain stand-in for Minecraft's MobSpawnSettings (net.minecraft.world.level.biome.MobSpawnSettings).
package net.minecraft.world.level.biome;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

/** The natural spawn entries of a biome, by mob category. */
public class MobSpawnSettings {
    public static final MobSpawnSettings EMPTY = new MobSpawnSettings(new EnumMap<>(MobCategory.class));

    private final Map<MobCategory, List<SpawnerData>> spawners;

    public MobSpawnSettings(Map<MobCategory, List<SpawnerData>> spawners) {
        this.spawners = spawners;
    }

    public SpawnList<SpawnerData> getMobs(MobCategory category) {
        return new SpawnList<>(spawners.getOrDefault(category, List.of()));
    }

    /** A list of weighted entries (plain: the entries in order). */
    public static final class SpawnList<E> {
        private final List<E> items;

        public SpawnList(List<E> items) {
            this.items = List.copyOf(items);
        }

        public List<E> unwrap() {
            return items;
        }

        public boolean isEmpty() {
            return items.isEmpty();
        }
    }

    public static class SpawnerData {
        public final EntityType<?> type;
        public final int minCount;
        public final int maxCount;
        private final int weight;

        /**
         * The type is stored as given in this stub, whereas Minecraft swaps a type of the MISC
         * category for the pig.
         */
        public SpawnerData(EntityType<?> type, int weight, int minCount, int maxCount) {
            this.type = type;
            this.weight = weight;
            this.minCount = minCount;
            this.maxCount = maxCount;
        }

        public int getWeight() {
            return weight;
        }

        @Override
        public String toString() {
            return net.minecraft.core.registries.BuiltInRegistries.ENTITY_TYPE.getKey(type) + "*(" + minCount + "-" + maxCount + "):" + weight;
        }
    }

    public static class Builder {
        protected final Map<MobCategory, List<SpawnerData>> spawners = new EnumMap<>(MobCategory.class);

        public Builder() {
        }

        public Builder addSpawn(MobCategory category, SpawnerData data) {
            spawners.computeIfAbsent(category, ignored -> new ArrayList<>()).add(data);
            return this;
        }

        public List<SpawnerData> getSpawner(MobCategory category) {
            return spawners.computeIfAbsent(category, ignored -> new ArrayList<>());
        }

        public MobSpawnSettings build() {
            Map<MobCategory, List<SpawnerData>> copy = new EnumMap<>(MobCategory.class);
            spawners.forEach((category, list) -> copy.put(category, List.copyOf(list)));
            return new MobSpawnSettings(copy);
        }
    }
}
