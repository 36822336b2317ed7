// Plain stand-in for FML's FMLPaths (net.neoforged.fml.loading.FMLPaths).
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/** Game folders: GAMEDIR is the working folder (or what {@link #setGameDir} set), CONFIGDIR is GAMEDIR/config. */
public enum FMLPaths {
    GAMEDIR(""),
    CONFIGDIR("config"),
    MODSDIR("mods");

    private static volatile Path gameDir = Paths.get("").toAbsolutePath();

    private final String relative;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    public Path get() {
        Path path = relative.isEmpty() ? gameDir : gameDir.resolve(relative);
        if (this == CONFIGDIR) {
            try {
                Files.createDirectories(path);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return path;
    }

    /** For the start and tests: moves the game folder. */
    public static void setGameDir(Path dir) {
        gameDir = dir.toAbsolutePath();
    }
}
