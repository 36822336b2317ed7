/*
 * Client-side store of per-fish guide data received as NBT. apply parses a compound into an
 * immutable EntryData and stores it under a key built from the item id and entity type id. get
 * returns the stored data or an empty default. Parsing skips unreadable ids, caps list sizes and
 * drops duplicate biomes and weather values. A ConcurrentHashMap backs the store, so apply and get
 * may be called from different threads, and clear removes everything.
 */
package net.brivalix.pikafishing.client.guide;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.brivalix.pikafishing.fishing.guide.GuideLootEntry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/** Stores server-sent data used for rendering the aquatic guide. */
public final class GuideDataCache {
    /**
     * itemId keeps the raw string from the packet alongside the resolved item.
     */
    public record LootEntry(@Nullable Item item, String itemId, int minCount, int maxCount, float chance) {
    }

    public record EntryData(List<ResourceLocation> spawnBiomes, List<ResourceLocation> fishingBiomes,
                            List<String> fishingWeather, List<LootEntry> drops) {
        /**
         * Used for unknown keys: no biomes, no drops, and weather "any".
         */
        private static final EntryData EMPTY = new EntryData(List.of(), List.of(), List.of("any"), List.of());
    }

    private static final Map<String, EntryData> CACHE = new ConcurrentHashMap<>();
    // Caps entries read from a packet so a larger one cannot consume more memory.
    private static final int MAX_DROPS = 4096;

    private GuideDataCache() {
    }

    public static EntryData get(String itemId, String entityTypeId) {
        // A null or blank item id returns the default without a lookup. A null entity type id
        // builds the same key as an empty one.
        if (itemId == null || itemId.isBlank()) {
            return EntryData.EMPTY;
        }
        return CACHE.getOrDefault(key(itemId, entityTypeId), EntryData.EMPTY);
    }

    public static void apply(String itemId, String entityTypeId, CompoundTag data) {
        if (itemId == null || itemId.isBlank() || data == null) {
            return;
        }
        // Replaces any earlier data for the same item and entity pair.
        CACHE.put(key(itemId, entityTypeId), new EntryData(readBiomes(data, "spawn_biomes"),
                readBiomes(data, "fishing_biomes"), readWeather(data), readDrops(data)));
    }

    public static void clear() {
        CACHE.clear();
    }

    private static List<ResourceLocation> readBiomes(CompoundTag data, String key) {
        // A missing key, or a value that is not a list, gives an empty list.
        if (!data.contains(key, Tag.TAG_LIST)) {
            return List.of();
        }
        ListTag list = data.getList(key, Tag.TAG_STRING);
        List<ResourceLocation> biomes = new ArrayList<>(Math.min(list.size(), 4096));
        // Keeps at most 4096 distinct biome ids in packet order and skips strings that do not
        // parse.
        for (int index = 0; index < list.size() && biomes.size() < 4096; index++) {
            ResourceLocation biomeId = ResourceLocation.tryParse(list.getString(index));
            if (biomeId != null && !biomes.contains(biomeId)) {
                biomes.add(biomeId);
            }
        }
        return List.copyOf(biomes);
    }

    private static List<LootEntry> readDrops(CompoundTag data) {
        if (!data.contains("drops", Tag.TAG_LIST)) {
            return List.of();
        }
        ListTag list = data.getList("drops", Tag.TAG_COMPOUND);
        List<LootEntry> drops = new ArrayList<>(Math.min(list.size(), MAX_DROPS));
        // The cap counts only kept entries; entries that GuideLootEntry rejects and item ids that
        // do not parse are skipped.
        for (int index = 0; index < list.size() && drops.size() < MAX_DROPS; index++) {
            CompoundTag entryTag = list.getCompound(index);
            GuideLootEntry entry = GuideLootEntry.fromTag(entryTag);
            if (entry == null) {
                continue;
            }
            ResourceLocation itemId = ResourceLocation.tryParse(entry.itemId());
            if (itemId != null) {
                drops.add(new LootEntry(BuiltInRegistries.ITEM.get(itemId), entry.itemId(),
                        entry.minCount(), entry.maxCount(), entry.chance()));
            }
        }
        return List.copyOf(drops);
    }

    private static List<String> readWeather(CompoundTag data) {
        // A missing weather list means any weather.
        if (!data.contains("fishing_weather", Tag.TAG_LIST)) {
            return List.of("any");
        }

        ListTag list = data.getList("fishing_weather", Tag.TAG_STRING);
        List<String> weather = new ArrayList<>(4);
        for (int index = 0; index < list.size(); index++) {
            String value = list.getString(index);
            // Only the four known values are kept, each once.
            if ((value.equals("clear") || value.equals("rain") || value.equals("thunder") || value.equals("any"))
                    && !weather.contains(value)) {
                weather.add(value);
            }
        }
        // An empty result or the presence of "any" collapses to just "any": ["rain","any"] gives
        // ["any"], while ["rain","bogus"] gives ["rain"].
        return weather.isEmpty() || weather.contains("any") ? List.of("any") : List.copyOf(weather);
    }

    private static String key(String itemId, String entityTypeId) {
        // The NUL separator keeps the pairs ("a","bc") and ("ab","c") from producing the same key.
        return itemId + "\0" + (entityTypeId == null ? "" : entityTypeId);
    }
}
