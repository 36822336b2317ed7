// Plain stand-in for FML's IConfigSpec (net.neoforged.fml.config.IConfigSpec).
package net.neoforged.fml.config;

import java.nio.file.Path;

/** A config layout that can be loaded from and saved to one file. */
public interface IConfigSpec {
    /** Reads the file (writing it with defaults when absent or when values were corrected). */
    void load(Path file);

    /** Writes the values held in memory to the file last loaded. */
    void save();

    boolean isLoaded();

    default boolean isEmpty() {
        return false;
    }
}
