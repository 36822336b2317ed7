// Plain stand-in for Minecraft's TagLoader (net.minecraft.tags.TagLoader): reads data/<ns>/tags/<registry>/**.json and binds the tags.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

public final class TagLoader {
    private TagLoader() {
    }

    /**
     * Loads every tag file of the registry's folder ("tags/item", "tags/worldgen/biome" ...) and binds it, on top of
     * the game's own data pack: its tags (tag id to member ids) come first, and the files add to them.
     */
    public static <T> int load(ResourceManager manager, Registry<T> registry, Map<ResourceLocation, List<String>> game) {
        String folder = "tags/" + registry.key().location().getPath();
        Map<ResourceLocation, List<String>> raw = new LinkedHashMap<>();
        game.forEach((tagId, values) -> raw.put(tagId, new ArrayList<>(values)));
        for (Map.Entry<ResourceLocation, Resource> file : manager.listResources(folder, id -> id.getPath().endsWith(".json")).entrySet()) {
            String path = file.getKey().getPath();
            ResourceLocation tagId = ResourceLocation.fromNamespaceAndPath(file.getKey().getNamespace(),
                    path.substring(folder.length() + 1, path.length() - ".json".length()));
            try (InputStreamReader reader = new InputStreamReader(file.getValue().open(), StandardCharsets.UTF_8)) {
                JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
                List<String> values = raw.computeIfAbsent(tagId, id -> new ArrayList<>());
                if (root.has("replace") && root.get("replace").getAsBoolean()) values.clear();
                for (JsonElement value : root.getAsJsonArray("values")) {
                    values.add(value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString());
                }
            } catch (Exception e) {
                // Throws on any unreadable file in this stub; vanilla logs the error and skips
                // that file.
                throw new IllegalStateException("Couldn't load tag " + tagId + " of " + registry.key().location(), e);
            }
        }
        for (ResourceLocation tagId : raw.keySet()) {
            registry.bindTag(TagKey.create(registry.key(), tagId), resolve(registry, raw, tagId, new HashSet<>()));
        }
        return raw.size();
    }

    private static <T> Set<T> resolve(Registry<T> registry, Map<ResourceLocation, List<String>> raw, ResourceLocation tagId, Set<ResourceLocation> seen) {
        Set<T> members = new LinkedHashSet<>();
        if (!seen.add(tagId)) return members;
        for (String value : raw.getOrDefault(tagId, List.of())) {
            if (value.startsWith("#")) {
                members.addAll(resolve(registry, raw, ResourceLocation.parse(value.substring(1)), seen));
            } else if (registry.containsKey(ResourceLocation.parse(value))) {
                members.add(registry.get(ResourceLocation.parse(value)));
            }
        }
        return members;
    }
}
