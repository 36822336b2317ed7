package net.brivalix.pikafishing.client.interop;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.brivalix.pikafishing.PikafishingMod;
import net.neoforged.fml.loading.FMLPaths;

/**
 * Client-side "do not show again" flag of the auto-fishing warning, kept in
 * config/pikafishing/auto_fishing_warning.properties so it lasts across client runs.
 */
public final class AutoFishingCompatibilityConfig {
    private static final String FILE_NAME = "auto_fishing_warning.properties";
    private static final String KEY_SUPPRESSED = "suppressWarning";

    /**
     * Read from the file on first use and cached, because the warning handler asks on every
     * client tick. Null until then.
     */
    private static Boolean suppressed;

    private AutoFishingCompatibilityConfig() {
    }

    public static synchronized boolean isWarningSuppressed() {
        if (suppressed == null) {
            suppressed = load();
        }
        return suppressed;
    }

    /**
     * Updates the cache at once and writes the file. A failed write is logged and the cached value
     * still holds for this run.
     */
    public static synchronized void setWarningSuppressed(boolean value) {
        suppressed = value;
        save(value);
    }

    private static Path file() {
        return FMLPaths.CONFIGDIR.get().resolve("pikafishing").resolve(FILE_NAME);
    }

    /**
     * A missing or unreadable file counts as not suppressed, so the warning shows.
     */
    private static boolean load() {
        Path path = file();
        if (!Files.isRegularFile(path)) {
            return false;
        }
        Properties properties = new Properties();
        try (InputStream in = Files.newInputStream(path)) {
            properties.load(in);
        } catch (IOException | IllegalArgumentException e) {
            PikafishingMod.LOGGER.warn("Could not read {}", path, e);
            return false;
        }
        return Boolean.parseBoolean(properties.getProperty(KEY_SUPPRESSED, "false"));
    }

    private static void save(boolean value) {
        Path path = file();
        Properties properties = new Properties();
        properties.setProperty(KEY_SUPPRESSED, Boolean.toString(value));
        try {
            Files.createDirectories(path.getParent());
            try (OutputStream out = Files.newOutputStream(path)) {
                properties.store(out, "Pikafishing: hide the auto-fishing mod warning on the title screen");
            }
        } catch (IOException e) {
            PikafishingMod.LOGGER.warn("Could not write {}", path, e);
        }
    }
}
