// Plain stand-in for Minecraft's SimpleJsonResourceReloadListener (net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener).
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;

/** Reads every .json file under one folder into a map keyed by id without the folder and suffix. */
public abstract class SimpleJsonResourceReloadListener extends SimplePreparableReloadListener<Map<ResourceLocation, JsonElement>> {
    private final Gson gson;
    private final String directory;

    public SimpleJsonResourceReloadListener(Gson gson, String directory) {
        this.gson = gson;
        this.directory = directory;
    }

    @Override
    protected Map<ResourceLocation, JsonElement> prepare(ResourceManager resourceManager, ProfilerFiller profiler) {
        Map<ResourceLocation, JsonElement> found = new HashMap<>();
        String prefix = directory + "/";
        for (Map.Entry<ResourceLocation, Resource> entry : resourceManager.listResources(directory, id -> id.getPath().endsWith(".json")).entrySet()) {
            ResourceLocation file = entry.getKey();
            String path = file.getPath();
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(file.getNamespace(),
                    path.substring(prefix.length(), path.length() - ".json".length()));
            try (Reader reader = entry.getValue().openAsReader()) {
                // Parsed with JsonParser, not the given Gson, so its settings play no part; the
                // game reads each file through that Gson instance.
                found.put(id, JsonParser.parseReader(reader));
            } catch (IOException | RuntimeException e) {
                // a broken file is skipped, as the game logs and skips it
            }
        }
        return found;
    }

    protected Gson getGson() {
        return gson;
    }

    protected String getDirectory() {
        return directory;
    }
}
