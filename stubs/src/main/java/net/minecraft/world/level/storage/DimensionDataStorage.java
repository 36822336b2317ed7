// Plain stand-in for Minecraft's DimensionDataStorage (net.minecraft.world.level.storage.DimensionDataStorage).
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

/** Saved data of one level by name, kept in memory; saved tags can be read back through load. */
public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> stored = new HashMap<>();
    private final HolderLookup.Provider registries;

    public DimensionDataStorage(HolderLookup.Provider registries) {
        this.registries = registries;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        T existing = (T) cache.get(name);
        if (existing != null) {
            return existing;
        }
        CompoundTag tag = stored.get(name);
        T created = tag != null ? factory.deserializer().apply(tag.getCompound("data"), registries) : factory.constructor().get();
        cache.put(name, created);
        return created;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T get(SavedData.Factory<T> factory, String name) {
        T existing = (T) cache.get(name);
        if (existing == null && stored.containsKey(name)) {
            existing = factory.deserializer().apply(stored.get(name).getCompound("data"), registries);
            cache.put(name, existing);
        }
        return existing;
    }

    public void set(String name, SavedData data) {
        cache.put(name, data);
    }

    /** Writes every cached data into its stored tag (as a save would) and clears dirty flags. */
    public void save() {
        for (Map.Entry<String, SavedData> entry : cache.entrySet()) {
            CompoundTag root = new CompoundTag();
            root.put("data", entry.getValue().save(new CompoundTag(), registries));
            stored.put(entry.getKey(), root);
            entry.getValue().setDirty(false);
        }
    }

    /** Forgets the live objects, so the next computeIfAbsent reads the saved tags back. */
    public void reload() {
        cache.clear();
    }
}
