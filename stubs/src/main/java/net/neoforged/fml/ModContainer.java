// Plain stand-in for FML's ModContainer (net.neoforged.fml.ModContainer).
package net.neoforged.fml;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.ConfigTracker;
import net.neoforged.fml.config.IConfigSpec;
import net.neoforged.fml.config.ModConfig;

/**
 * One mod: its id, its mod bus, the configs it registered and its extension points. The start
 * builds one and hands it to the mod's constructor.
 */
public class ModContainer {
    private final String modId;
    private final IEventBus eventBus;
    private final List<ModConfig> configs = new CopyOnWriteArrayList<>();
    private final Map<Class<?>, Object> extensionPoints = new LinkedHashMap<>();

    public ModContainer(String modId, IEventBus eventBus) {
        this.modId = modId;
        this.eventBus = eventBus;
    }

    public String getModId() {
        return modId;
    }

    public IEventBus getEventBus() {
        return eventBus;
    }

    /** Registers a config with its file name relative to the config folder; the tracker loads it later. */
    public void registerConfig(ModConfig.Type type, IConfigSpec spec, String fileName) {
        ModConfig config = new ModConfig(type, spec, this, fileName);
        configs.add(config);
        ConfigTracker.INSTANCE.trackConfig(config);
    }

    /** Registers a config under the default file name {@code <modid>-<type>.toml}. */
    public void registerConfig(ModConfig.Type type, IConfigSpec spec) {
        registerConfig(type, spec, modId + "-" + type.extension() + ".toml");
    }

    public List<ModConfig> getConfigs() {
        return List.copyOf(configs);
    }

    public <T> void registerExtensionPoint(Class<T> point, T extension) {
        extensionPoints.put(point, extension);
    }

    @SuppressWarnings("unchecked")
    public <T> java.util.Optional<T> getCustomExtension(Class<T> point) {
        return java.util.Optional.ofNullable((T) extensionPoints.get(point));
    }
}
