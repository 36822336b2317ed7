// Plain stand-in for FML's ModList (net.neoforged.fml.ModList).
package net.neoforged.fml;

import java.util.Collection;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** The set of loaded mod ids; the start fills it. */
public class ModList {
    private static final ModList INSTANCE = new ModList();

    private final Set<String> loaded = ConcurrentHashMap.newKeySet();
    private final java.util.Map<String, ModContainer> containers = new ConcurrentHashMap<>();

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return loaded.contains(modId);
    }

    /** Called by the start: marks a mod id as loaded. */
    public void add(String modId) {
        loaded.add(modId);
    }

    /** Called by the start: marks a mod as loaded together with its container. */
    public void add(ModContainer container) {
        loaded.add(container.getModId());
        containers.put(container.getModId(), container);
    }

    public void addAll(Collection<String> modIds) {
        loaded.addAll(modIds);
    }

    public void remove(String modId) {
        loaded.remove(modId);
        containers.remove(modId);
    }

    public Set<String> getLoadedIds() {
        return Set.copyOf(loaded);
    }

    public Optional<? extends ModContainer> getModContainerById(String modId) {
        return Optional.ofNullable(containers.get(modId));
    }

    public int size() {
        return loaded.size();
    }
}
