// Plain stand-in for Minecraft's StatType (net.minecraft.stats.StatType).
package net.minecraft.stats;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

// A kind of stat over one registry; makes each Stat on first request and then reuses it.
public class StatType<T> implements Iterable<Stat<T>> {
    private final Registry<T> registry;
    private final Map<T, Stat<T>> map = new IdentityHashMap<>();
    private final Component displayName;

    public StatType(Registry<T> registry, Component displayName) {
        this.registry = registry;
        this.displayName = displayName;
    }

    public boolean contains(T value) {
        return map.containsKey(value);
    }

    public Stat<T> get(T value, StatFormatter formatter) {
        return map.computeIfAbsent(value, v -> new Stat<>(this, v, formatter));
    }

    public Stat<T> get(T value) {
        return get(value, StatFormatter.DEFAULT);
    }

    public Registry<T> getRegistry() {
        return registry;
    }

    public Component getDisplayName() {
        return displayName;
    }

    ResourceLocation getRegistryKeyName() {
        return BuiltInRegistries.STAT_TYPE.getKey(this);
    }

    @Override
    public Iterator<Stat<T>> iterator() {
        return map.values().iterator();
    }
}
