// Plain stand-in for Minecraft's CachedOutput (net.minecraft.data.CachedOutput).
package net.minecraft.data;

import com.google.common.hash.HashCode;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public interface CachedOutput {
    // Writes every file as it is asked, creating its folders.
    CachedOutput NO_CACHE = (path, data, hash) -> {
        Path parent = path.getParent();
        if (parent != null) {
            Files.createDirectories(parent);
        }
        Files.write(path, data);
    };

    void writeIfNeeded(Path path, byte[] data, HashCode hash) throws IOException;
}
