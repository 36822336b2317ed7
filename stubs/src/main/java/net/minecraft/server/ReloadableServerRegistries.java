// Plain stand-in for Minecraft's ReloadableServerRegistries (net.minecraft.server.ReloadableServerRegistries).
package net.minecraft.server;

import java.io.IOException;
import java.io.Reader;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.level.storage.loot.LootTable;

public final class ReloadableServerRegistries {
    private ReloadableServerRegistries() {
    }

    /** The loot tables a server has loaded, by id. */
    public static class Holder {
        private final Map<ResourceLocation, LootTable> lootTables = new LinkedHashMap<>();

        /** The table for the key, or the empty table when none was loaded. */
        public LootTable getLootTable(ResourceKey<LootTable> key) {
            return lootTables.getOrDefault(key.location(), LootTable.EMPTY);
        }

        public Collection<ResourceLocation> getKeys() {
            return Collections.unmodifiableSet(lootTables.keySet());
        }

        public void put(ResourceLocation id, LootTable table) {
            lootTables.put(id, table);
        }

        /** Reads every data/<ns>/loot_table/**.json of the manager into tables (broken files are skipped). */
        public void loadFrom(ResourceManager manager) {
            lootTables.clear();
            String prefix = "loot_table/";
            for (Map.Entry<ResourceLocation, Resource> entry : manager.listResources("loot_table", id -> id.getPath().endsWith(".json")).entrySet()) {
                ResourceLocation file = entry.getKey();
                String path = file.getPath();
                ResourceLocation id = ResourceLocation.fromNamespaceAndPath(file.getNamespace(),
                        path.substring(prefix.length(), path.length() - ".json".length()));
                try (Reader reader = entry.getValue().openAsReader()) {
                    JsonElement json = JsonParser.parseReader(reader);
                    lootTables.put(id, LootTable.fromJson(id, json.getAsJsonObject()));
                } catch (IOException | RuntimeException e) {
                    // the game logs and skips a broken table
                }
            }
        }
    }
}
