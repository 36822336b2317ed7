/*
 * Turns loot table JSON into guide data by reading the JSON tree directly. Fishing tables become
 * item ids paired with the weather states they can drop in, and entity tables become drops with
 * count ranges and chances. Both readers follow the same path: pools() lists the pool objects,
 * itemEntries() flattens each pool down to its minecraft:item entries, and a per-pool value
 * (weather mask or chance) is combined with each entry's own. Any exception while reading makes a
 * reader log a warning and return an empty list, so a table that fails partway gives no entries at
 * all.
 */
package net.brivalix.pikafishing.fishing.guide;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.brivalix.pikafishing.PikafishingMod;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;

/**
 * Reads loot table JSON for the guide: the item entries of fishing tables with the weather they need,
 * and the drops of entity tables with their counts and chances.
 */
final class GuideLootTableParser {
    /** Bit 1 = clear, 2 = rain, 4 = thunder. */
    private static final int ANY_WEATHER = 7;

    private GuideLootTableParser() {
    }

    /**
     * weatherMask is a subset of ANY_WEATHER. A value of 0 means the conditions exclude each other
     * and the item can never drop.
     */
    record FishingEntry(String itemId, int weatherMask) {
    }

    /** One entry per {@code minecraft:item} entry, nested entries included; pool conditions narrow the weather too. */
    static List<FishingEntry> readFishing(Resource resource, ResourceLocation resourceId) {
        List<FishingEntry> values = new ArrayList<>();
        try (InputStreamReader reader = new InputStreamReader(resource.open(), StandardCharsets.UTF_8)) {
            for (JsonObject pool : pools(JsonParser.parseReader(reader))) {
                // Pool conditions apply to all of the pool's entries, so the pool mask is ANDed
                // with each entry's mask. For example, a pool limited to rain (2) and an entry
                // limited to rain or thunder (6) give 2.
                int poolMask = weatherMask(pool);
                for (JsonObject entry : itemEntries(pool)) {
                    // itemEntries only returns entries that have a name, so this get is non-null;
                    // a name that is not a primitive throws and empties the whole result.
                    values.add(new FishingEntry(entry.get("name").getAsString(), poolMask & weatherMask(entry)));
                }
            }
        } catch (Exception e) {
            PikafishingMod.LOGGER.warn("Unable to read fishing table {} for the guide", resourceId, e);
            return List.of();
        }
        return values;
    }

    /** The weather states in which every {@code minecraft:weather_check} condition of the definition passes. */
    static int weatherMask(JsonObject definition) {
        // Each weather_check condition can only clear bits, so several conditions combine as AND.
        // A definition with none allows all three states.
        int mask = ANY_WEATHER;
        if (!definition.has("conditions") || !definition.get("conditions").isJsonArray()) {
            return mask;
        }
        for (JsonElement element : definition.getAsJsonArray("conditions")) {
            if (!element.isJsonObject()) {
                continue;
            }
            JsonObject condition = element.getAsJsonObject();
            if (!"minecraft:weather_check".equals(string(condition, "condition"))) {
                continue;
            }
            int allowed = 0;
            // Clear is neither raining nor thundering, rain is raining alone, thunder is both.
            boolean[][] states = {{false, false}, {true, false}, {true, true}};
            // Each state is tested against the condition's keys, and a missing key places no limit
            // on that flag. For example, {"raining": true} rejects clear and accepts rain and
            // thunder (allowed 6), while {"thundering": false} accepts clear and rain (allowed 3).
            for (int i = 0; i < states.length; i++) {
                boolean raining = states[i][0];
                boolean thundering = states[i][1];
                if (condition.has("raining") && condition.get("raining").getAsBoolean() != raining) continue;
                if (condition.has("thundering") && condition.get("thundering").getAsBoolean() != thundering) continue;
                allowed |= 1 << i;
            }
            mask &= allowed;
        }
        return mask;
    }

    /** Each item entry of an entity loot table as a drop with its count range and chance. */
    static List<GuideLootEntry> read(Resource resource, ResourceLocation resourceId) {
        List<GuideLootEntry> values = new ArrayList<>();
        try (InputStreamReader reader = new InputStreamReader(resource.open(), StandardCharsets.UTF_8)) {
            for (JsonObject pool : pools(JsonParser.parseReader(reader))) {
                // The pool chance multiplies the entry chance at the add below. For example, a
                // pool at 0.5 with an entry at 0.2 gives 0.1.
                float poolChance = chance(pool);
                for (JsonObject entry : itemEntries(pool)) {
                    // Without a set_count function the drop count is exactly one.
                    int min = 1;
                    int max = 1;
                    if (entry.has("functions") && entry.get("functions").isJsonArray()) {
                        // Each set_count overwrites min and max, so the last one in the array
                        // wins.
                        for (JsonElement element : entry.getAsJsonArray("functions")) {
                            if (!element.isJsonObject()
                                    || !"minecraft:set_count".equals(string(element.getAsJsonObject(), "function"))) {
                                continue;
                            }
                            JsonElement count = element.getAsJsonObject().get("count");
                            if (count != null && count.isJsonPrimitive()) {
                                // A constant count is truncated to an int, so 2.7 becomes 2..2.
                                min = max = (int) count.getAsFloat();
                            } else if (count != null && count.isJsonObject()) {
                                JsonObject range = count.getAsJsonObject();
                                // A missing max falls back to the just-updated min: {"min":2}
                                // gives 2..2, {"max":3} gives 1..3, and {"min":2,"max":5} gives
                                // 2..5. An object with neither key, such as a binomial count, sets
                                // max to the current min.
                                min = range.has("min") ? (int) range.get("min").getAsFloat() : min;
                                max = range.has("max") ? (int) range.get("max").getAsFloat() : min;
                            }
                        }
                    }
                    values.add(GuideLootEntry.of(entry.get("name").getAsString(), min, max, poolChance * chance(entry)));
                }
            }
        } catch (Exception e) {
            PikafishingMod.LOGGER.warn("Unable to read loot table {} for the guide", resourceId, e);
            return List.of();
        }
        return values;
    }

    private static List<JsonObject> pools(JsonElement root) {
        List<JsonObject> pools = new ArrayList<>();
        // A non-object root, or a root without a pools array, yields an empty list. Pool elements
        // that are not objects are skipped.
        if (root.isJsonObject() && root.getAsJsonObject().has("pools") && root.getAsJsonObject().get("pools").isJsonArray()) {
            for (JsonElement element : root.getAsJsonObject().getAsJsonArray("pools")) {
                if (element.isJsonObject()) pools.add(element.getAsJsonObject());
            }
        }
        return pools;
    }

    /** Item entries of a pool, following the children of alternatives, group and sequence entries. */
    private static List<JsonObject> itemEntries(JsonObject parent) {
        List<JsonObject> items = new ArrayList<>();
        // Pools list their entries under "entries" and composite entries use "children". If an
        // object has both, "entries" is used.
        String key = parent.has("entries") ? "entries" : "children";
        if (!parent.has(key) || !parent.get(key).isJsonArray()) {
            return items;
        }
        for (JsonElement element : parent.getAsJsonArray(key)) {
            if (!element.isJsonObject()) continue;
            JsonObject entry = element.getAsJsonObject();
            // Only item entries are collected. Conditions on a composite parent are not passed
            // down; the callers read only the pool's conditions and the item's own.
            if ("minecraft:item".equals(string(entry, "type")) && entry.has("name")) {
                items.add(entry);
            } else if (entry.has("children")) {
                // Recursion goes as deep as the entries are nested.
                items.addAll(itemEntries(entry));
            }
        }
        return items;
    }

    /** The product of the random_chance conditions; other conditions don't change it. */
    private static float chance(JsonObject definition) {
        // With no conditions the chance is 1.0. Two random_chance conditions of 0.5 and 0.4 give
        // 0.2, and other condition types leave the value unchanged.
        float chance = 1.0F;
        if (definition.has("conditions") && definition.get("conditions").isJsonArray()) {
            for (JsonElement element : definition.getAsJsonArray("conditions")) {
                if (element.isJsonObject()
                        && "minecraft:random_chance".equals(string(element.getAsJsonObject(), "condition"))
                        && element.getAsJsonObject().has("chance")
                        && element.getAsJsonObject().get("chance").isJsonPrimitive()) {
                    chance *= element.getAsJsonObject().get("chance").getAsFloat();
                }
            }
        }
        return chance;
    }

    private static String string(JsonObject object, String key) {
        // Returns an empty string for a missing or non-primitive value, so callers can compare
        // with equals without null checks.
        return object.has(key) && object.get(key).isJsonPrimitive() ? object.get(key).getAsString() : "";
    }
}
