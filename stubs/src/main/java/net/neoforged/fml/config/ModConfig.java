// Plain stand-in for FML's ModConfig (net.neoforged.fml.config.ModConfig).
package net.neoforged.fml.config;

import java.nio.file.Path;
import java.util.Locale;

import net.neoforged.fml.ModContainer;

/** One registered config: its type, spec, owning mod and file name (relative to the config folder). */
public class ModConfig {
    private final Type type;
    private final IConfigSpec spec;
    private final ModContainer container;
    private final String fileName;
    private Path fullPath;

    public ModConfig(Type type, IConfigSpec spec, ModContainer container, String fileName) {
        this.type = type;
        this.spec = spec;
        this.container = container;
        this.fileName = fileName;
    }

    public Type getType() {
        return type;
    }

    public IConfigSpec getSpec() {
        return spec;
    }

    public String getModId() {
        return container.getModId();
    }

    public ModContainer getContainer() {
        return container;
    }

    public String getFileName() {
        return fileName;
    }

    /** The file last loaded, or null before loading. */
    public Path getFullPath() {
        return fullPath;
    }

    void setFullPath(Path fullPath) {
        this.fullPath = fullPath;
    }

    public enum Type {
        COMMON,
        CLIENT,
        SERVER,
        STARTUP;

        public String extension() {
            return name().toLowerCase(Locale.ROOT);
        }
    }
}
