// Plain stand-in for FML's ConfigTracker (net.neoforged.fml.config.ConfigTracker).
package net.neoforged.fml.config;

import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.neoforged.fml.event.config.ModConfigEvent;

/**
 * Keeps every registered config. {@link #loadConfigs} loads each config of a type from the given
 * folder and posts ModConfigEvent.Loading (first load) or ModConfigEvent.Reloading on its mod's bus.
 */
public class ConfigTracker {
    public static final ConfigTracker INSTANCE = new ConfigTracker();

    private final List<ModConfig> configs = new CopyOnWriteArrayList<>();
    private final Set<ModConfig> loadedOnce = ConcurrentHashMap.newKeySet();

    public void trackConfig(ModConfig config) {
        configs.add(config);
    }

    public List<ModConfig> getConfigs() {
        return List.copyOf(configs);
    }

    public List<ModConfig> getConfigs(ModConfig.Type type) {
        return configs.stream().filter(config -> config.getType() == type).toList();
    }

    public void loadConfigs(ModConfig.Type type, Path configDir) {
        for (ModConfig config : getConfigs(type)) {
            loadConfig(config, configDir.resolve(config.getFileName()));
        }
    }

    /** Loads one config from a file and posts the matching event on its mod's bus. */
    public void loadConfig(ModConfig config, Path file) {
        config.setFullPath(file);
        config.getSpec().load(file);
        boolean first = loadedOnce.add(config);
        ModConfigEvent event = first ? new ModConfigEvent.Loading(config) : new ModConfigEvent.Reloading(config);
        if (config.getContainer() != null && config.getContainer().getEventBus() != null) {
            config.getContainer().getEventBus().post(event);
        }
    }

    /** For the start and tests: forgets every config. */
    public void clear() {
        configs.clear();
        loadedOnce.clear();
    }
}
