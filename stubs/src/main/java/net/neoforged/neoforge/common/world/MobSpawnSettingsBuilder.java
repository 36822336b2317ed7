// Plain stand-in for NeoForge's MobSpawnSettingsBuilder (net.neoforged.neoforge.common.world.MobSpawnSettingsBuilder).
package net.neoforged.neoforge.common.world;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.MobSpawnSettings;

/** The spawn lists of a biome being modified, per mob category. */
public class MobSpawnSettingsBuilder {
    private final Map<MobCategory, List<MobSpawnSettings.SpawnerData>> spawners = new EnumMap<>(MobCategory.class);

    public MobSpawnSettingsBuilder() {
    }

    /** A builder holding a copy of the given spawn lists. */
    public MobSpawnSettingsBuilder(MobSpawnSettings original) {
        for (MobCategory category : MobCategory.values()) {
            original.getMobs(category).unwrap().forEach(data -> addSpawn(category, data));
        }
    }

    public MobSpawnSettingsBuilder addSpawn(MobCategory category, MobSpawnSettings.SpawnerData data) {
        spawners.computeIfAbsent(category, c -> new ArrayList<>()).add(data);
        return this;
    }

    public List<MobSpawnSettings.SpawnerData> getSpawner(MobCategory category) {
        return spawners.computeIfAbsent(category, c -> new ArrayList<>());
    }

    public Map<MobCategory, List<MobSpawnSettings.SpawnerData>> getSpawners() {
        return Collections.unmodifiableMap(spawners);
    }
}
