/*
 * Builds and serves per-loot-table lists of weighted item entries used to pick a fishing catch.
 * reload reads JSON files under "fishing_injections" and declarations from AquaticExtensionData,
 * puts each target table's own item entries from its loot table JSON in front of them, and
 * publishes one immutable map through a volatile field. roll looks a table up, falling back to its
 * "/fish" sub-path, drops entries whose conditions fail, picks one by luck-adjusted weight, and
 * builds the stack from the entry's JSON. clear, which also runs when the server stops, empties
 * the map so roll returns empty stacks until the next reload.
 */
package net.brivalix.pikafishing.fishing;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.brivalix.pikafishing.PikafishingMod;
import net.brivalix.pikafishing.config.AquaticExtensionData;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.storage.loot.LootContext;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

public final class FishingLootInjectionData {
    /**
     * Cap on weights read from injection files; anything above it, or at most zero, drops the
     * entry, and every kept weight fits the int cast in loadInjectionEntries.
     */
    private static final long MAX_ENTRY_WEIGHT = 1_000_000L;
    /**
     * Replaced as a whole and never mutated, since reload builds it with Map.copyOf and
     * List.copyOf, so readers without a lock see either the old map or the new one, never a
     * half-built map.
     */
    private static volatile Map<ResourceLocation, List<Entry>> entries = Map.of();

    /**
     * definition keeps the raw JSON entry, which conditionsPass and applyFunctions read at roll
     * time; item, weight and quality are pulled out for the weighted pick.
     */
    public record Entry(ResourceLocation item, int weight, int quality, JsonObject definition) { }

    private FishingLootInjectionData() { }

    /**
     * Effective weight is max(0, weight + round(quality * luck)). For example, weights 10 and 5
     * with qualities 2 and 0 at luck 1.5 give 13 and 5, total 18; a roll of 0..12 picks the first
     * entry and 13..17 the second.
     */
    public static ItemStack roll(ResourceLocation tableId, RandomSource random, LootContext context) {
        List<Entry> candidates = entries.get(tableId);
        // Same fallback as hasTarget: an id with no entries is retried as "<path>/fish", matching
        // where reload may have filed its entries.
        if ((candidates == null || candidates.isEmpty()) && !tableId.getPath().endsWith("/fish")) {
            candidates = entries.get(ResourceLocation.fromNamespaceAndPath(
                    tableId.getNamespace(), tableId.getPath() + "/fish"));
        }
        if (candidates == null || candidates.isEmpty()) return ItemStack.EMPTY;
        // Conditions run once per candidate on every roll, so random_chance draws from the same
        // RandomSource before the weighted pick does.
        List<Entry> eligible = candidates.stream()
                .filter(entry -> conditionsPass(entry.definition(), context, random))
                .toList();
        long total = 0L;
        for (Entry entry : eligible)
            total += Math.max(0, entry.weight() + Math.round(entry.quality() * context.getLuck()));
        if (total <= 0L) return ItemStack.EMPTY;
        // roll is uniform in [0, total); subtracting the same weights in the same order picks the
        // first entry whose running sum exceeds it, and a zero-weight entry can never push roll
        // below zero, so it is never picked.
        long roll = nextLong(random, total);
        for (Entry entry : eligible) {
            roll -= Math.max(0, entry.weight() + Math.round(entry.quality() * context.getLuck()));
            if (roll < 0L) {
                Item item = BuiltInRegistries.ITEM.get(entry.item());
                if (item == null) return ItemStack.EMPTY;
                return applyFunctions(new ItemStack(item), entry.definition(), context, random);
            }
        }
        return ItemStack.EMPTY;
    }

    /**
     * Hands out the published map itself; it is immutable, and a later reload swaps in a new map
     * rather than changing this one.
     */
    public static Map<ResourceLocation, List<Entry>> all() {
        return entries;
    }

    /**
     * synchronized keeps two reloads from interleaving; readers take no lock and depend on the
     * single volatile write near the end.
     */
    public static synchronized void reload(ResourceManager manager) {
        Map<ResourceLocation, List<Entry>> loaded = new LinkedHashMap<>();
        // Copied into mutable lists so that extension declarations can be appended under the same
        // table ids.
        loadInjectionEntries(manager).forEach((target, values) -> loaded.put(target, new ArrayList<>(values)));

        AquaticExtensionData.lootEntries().forEach((itemId, declarations) -> {
            ResourceLocation item = ResourceLocation.tryParse(itemId);
            if (item == null) return;
            declarations.forEach(declaration -> {
                ResourceLocation table = ResourceLocation.tryParse(declaration.table());
                if (table == null) return;
                // The deep copy leaves the declaration's own JSON untouched while type, name,
                // weight and quality are added, so roll and applyFunctions can read the result
                // like an entry from a file.
                JsonObject definition = declaration.definition().deepCopy();
                definition.addProperty("type", "minecraft:item");
                definition.addProperty("name", item.toString());
                definition.addProperty("weight", declaration.weight());
                definition.addProperty("quality", declaration.quality());
                loaded.computeIfAbsent(table, ignored -> new ArrayList<>()).add(new Entry(
                        item, declaration.weight(), declaration.quality(), definition));
            });
        });

        Map<ResourceLocation, List<Entry>> merged = new LinkedHashMap<>();
        loaded.forEach((rawTarget, injected) -> {
            // "x/fish_extensions" and "x/fish" both resolve to "x/fish" here; when two raw targets
            // meet, merge keeps the base entries once and concatenates the injected ones.
            ResourceLocation target = normalizeTarget(rawTarget);
            // Example: an injection aimed at "gameplay/fishing" whose loot table lists no plain
            // item entries is filed under "gameplay/fishing/fish" when that table does list some.
            List<Entry> base = readBaseEntries(manager, target);
            if (base.isEmpty() && !target.getPath().endsWith("/fish")) {
                ResourceLocation fishTarget = ResourceLocation.fromNamespaceAndPath(
                        target.getNamespace(), target.getPath() + "/fish");
                List<Entry> fishBase = readBaseEntries(manager, fishTarget);
                if (!fishBase.isEmpty()) {
                    target = fishTarget;
                    base = fishBase;
                }
            }
            // Only a warning: the entries are still published under target.
            if (!hasLootTable(manager, target)) {
                PikafishingMod.LOGGER.warn("Fishing loot injection target {} does not exist; injected entries may never be used", rawTarget);
            }
            List<Entry> values = new ArrayList<>(base);
            values.addAll(injected);
            // Captured in a final local because the merge lambda needs an effectively final value,
            // and base may have been reassigned above.
            final int baseSize = base.size();
            // Example: a first raw target yields base [A, B] plus [X], and a second with the same
            // key yields [A, B] plus [Y]; the published list is [A, B, X, Y].
            merged.merge(target, List.copyOf(values), (previous, next) -> {
                List<Entry> combined = new ArrayList<>(previous);
                combined.addAll(next.subList(baseSize, next.size()));
                return List.copyOf(combined);
            });
        });
        entries = Map.copyOf(merged);
        // loaded holds every injected entry exactly once, whichever key it was merged into.
        int injectedCount = loaded.values().stream().mapToInt(List::size).sum();
        // Base count is derived from the published lists, which hold each table's base entries
        // once.
        int baseCount = merged.values().stream().mapToInt(List::size).sum() - injectedCount;
        PikafishingMod.LOGGER.info("Loaded {} injection entries and {} base entries across {} target tables",
                injectedCount, baseCount, merged.size());
    }

    /**
     * Uses the same "/fish" fallback as roll, so it is true exactly when roll has a list to look
     * at, though that list may be empty.
     */
    public static boolean hasTarget(ResourceLocation target) {
        if (entries.containsKey(target)) return true;
        return !target.getPath().endsWith("/fish")
                && entries.containsKey(ResourceLocation.fromNamespaceAndPath(
                        target.getNamespace(), target.getPath() + "/fish"));
    }

    public static void clear() {
        entries = Map.of();
    }

    /**
     * The annotation registers the static handler below for mod id "pikafishing" without any
     * manual registration.
     */
    @EventBusSubscriber(modid = "pikafishing")
    public static final class ForgeEvents {
        @SubscribeEvent
        public static void onServerStopped(ServerStoppedEvent event) {
            clear();
        }
    }

    /**
     * Gives "" instead of throwing when the key is absent or holds a JSON null, object or array.
     */
    private static String string(JsonObject json, String key) {
        return json.has(key) && json.get(key).isJsonPrimitive() ? json.get(key).getAsString() : "";
    }

    /**
     * Each file has the form {"target": id, "entries": [...]}. An entry is kept only if its item
     * id, taken from "item" or else "name", parses and is registered, its weight is 1 to
     * MAX_ENTRY_WEIGHT (a missing weight counts as 0), and validateDefinition accepts it. An
     * exception ends the rest of that file with a warning, but entries already added from it stay.
     */
    private static Map<ResourceLocation, List<Entry>> loadInjectionEntries(ResourceManager manager) {
        Map<ResourceLocation, List<Entry>> loaded = new LinkedHashMap<>();
        for (Map.Entry<ResourceLocation, Resource> resourceEntry : manager.listResources(
                "fishing_injections", id -> id.getPath().endsWith(".json")).entrySet()) {
            try (InputStreamReader reader = new InputStreamReader(
                    resourceEntry.getValue().open(), StandardCharsets.UTF_8)) {
                JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
                ResourceLocation target = ResourceLocation.tryParse(string(root, "target"));
                if (target == null || !root.has("entries") || !root.get("entries").isJsonArray()) continue;
                // Created before any entry is checked, so a target whose entries are all rejected
                // still appears with an empty list, and reload still reads that table's base
                // entries.
                List<Entry> values = loaded.computeIfAbsent(target, ignored -> new ArrayList<>());
                for (JsonElement element : root.getAsJsonArray("entries")) {
                    if (!element.isJsonObject()) continue;
                    JsonObject entry = element.getAsJsonObject();
                    ResourceLocation item = ResourceLocation.tryParse(entry.has("item") ? string(entry, "item") : string(entry, "name"));
                    // getAsLong throws on a non-numeric weight, which lands in the catch below and
                    // ends that file.
                    long weight = entry.has("weight") ? entry.get("weight").getAsLong() : 0L;
                    if (item == null || weight <= 0L || weight > MAX_ENTRY_WEIGHT
                            || !BuiltInRegistries.ITEM.containsKey(item)
                            || !validateDefinition(entry, resourceEntry.getKey())) continue;
                    int quality = entry.has("quality") ? entry.get("quality").getAsInt() : 0;
                    values.add(new Entry(item, (int) weight, quality, entry.deepCopy()));
                }
            } catch (Exception e) {
                PikafishingMod.LOGGER.warn("Unable to load fishing injection {}", resourceEntry.getKey(), e);
            }
        }
        // Freezes each list so the caller gets immutable lists inside an immutable map.
        loaded.replaceAll((id, values) -> List.copyOf(values));
        return Map.copyOf(loaded);
    }

    /**
     * Reads "<namespace>:loot_table/<path>.json", for example target
     * "minecraft:gameplay/fishing/fish" maps to "minecraft:loot_table/gameplay/fishing/fish.json".
     * Only "minecraft:item" entries sitting directly in a pool are taken, with weight defaulting
     * to 1, and entries with weight at most zero or an unregistered item are skipped. A read or
     * parse error is logged and the entries gathered up to that point are returned.
     */
    private static List<Entry> readBaseEntries(ResourceManager manager, ResourceLocation target) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(
                target.getNamespace(), "loot_table/" + target.getPath() + ".json");
        return manager.getResource(id).map(resource -> {
            List<Entry> values = new ArrayList<>();
            try (InputStreamReader reader = new InputStreamReader(resource.open(), StandardCharsets.UTF_8)) {
                JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
                if (!root.has("pools") || !root.get("pools").isJsonArray()) return values;
                for (JsonElement poolElement : root.getAsJsonArray("pools")) {
                    if (!poolElement.isJsonObject()) continue;
                    JsonObject pool = poolElement.getAsJsonObject();
                    if (!pool.has("entries") || !pool.get("entries").isJsonArray()) continue;
                    for (JsonElement entryElement : pool.getAsJsonArray("entries")) {
                        if (!entryElement.isJsonObject()) continue;
                        JsonObject entry = entryElement.getAsJsonObject();
                        if (!"minecraft:item".equals(string(entry, "type"))) continue;
                        ResourceLocation item = ResourceLocation.tryParse(string(entry, "name"));
                        int weight = entry.has("weight") ? entry.get("weight").getAsInt() : 1;
                        if (item == null || weight <= 0 || !BuiltInRegistries.ITEM.containsKey(item)) continue;
                        int quality = entry.has("quality") ? entry.get("quality").getAsInt() : 0;
                        values.add(new Entry(item, weight, quality, entry.deepCopy()));
                    }
                }
            } catch (Exception e) {
                PikafishingMod.LOGGER.warn("Unable to read base fishing table {}", id, e);
            }
            return values;
        }).orElseGet(List::of);
    }

    /**
     * Uses the same path mapping as readBaseEntries, but only checks that the file exists.
     */
    private static boolean hasLootTable(ResourceManager manager, ResourceLocation target) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(
                target.getNamespace(), "loot_table/" + target.getPath() + ".json");
        return manager.getResource(id).isPresent();
    }

    /**
     * Example: "pikafishing:gameplay/fish_extensions" becomes "pikafishing:gameplay/fish"; any
     * other path is returned unchanged.
     */
    private static ResourceLocation normalizeTarget(ResourceLocation target) {
        String path = target.getPath();
        if (path.endsWith("/fish_extensions")) {
            path = path.substring(0, path.length() - "/fish_extensions".length()) + "/fish";
            return ResourceLocation.fromNamespaceAndPath(target.getNamespace(), path);
        }
        return target;
    }

    /**
     * All conditions must pass. random_chance passes when nextFloat() < chance, so chance 0.25
     * passes about a quarter of the time; weather_check compares only the raining and thundering
     * flags it sets; a non-object element fails the entry; any other condition type is not
     * evaluated and passes.
     */
    private static boolean conditionsPass(JsonObject definition, LootContext context, RandomSource random) {
        if (!definition.has("conditions") || !definition.get("conditions").isJsonArray()) return true;
        for (JsonElement element : definition.getAsJsonArray("conditions")) {
            if (!element.isJsonObject()) return false;
            JsonObject condition = element.getAsJsonObject();
            String type = string(condition, "condition");
            if ("minecraft:random_chance".equals(type)
                    && random.nextFloat() >= condition.get("chance").getAsFloat()) return false;
            if ("minecraft:weather_check".equals(type)) {
                boolean raining = context.getLevel().isRaining();
                if (condition.has("raining") && condition.get("raining").getAsBoolean() != raining) return false;
                if (condition.has("thundering") && condition.get("thundering").getAsBoolean()
                        != context.getLevel().isThundering()) return false;
            }
        }
        return true;
    }

    /**
     * Rejects the whole entry when any condition or function type is outside the supported set
     * (logged) or an element is not an object (not logged); entries without these arrays pass.
     */
    private static boolean validateDefinition(JsonObject entry, ResourceLocation source) {
        if (entry.has("conditions") && entry.get("conditions").isJsonArray()) {
            for (JsonElement element : entry.getAsJsonArray("conditions")) {
                if (!element.isJsonObject()) return false;
                String type = string(element.getAsJsonObject(), "condition");
                if (!"minecraft:random_chance".equals(type) && !"minecraft:weather_check".equals(type)) {
                    PikafishingMod.LOGGER.warn("Ignoring fishing injection {}: unsupported condition {}", source, type);
                    return false;
                }
            }
        }
        if (entry.has("functions") && entry.get("functions").isJsonArray()) {
            for (JsonElement element : entry.getAsJsonArray("functions")) {
                if (!element.isJsonObject()) return false;
                String type = string(element.getAsJsonObject(), "function");
                if (!"minecraft:set_count".equals(type) && !"minecraft:set_nbt".equals(type)
                        && !"minecraft:set_name".equals(type)
                        && !"minecraft:set_enchantments".equals(type)) {
                    PikafishingMod.LOGGER.warn("Ignoring fishing injection {}: unsupported function {}", source, type);
                    return false;
                }
            }
        }
        return true;
    }

    private static long nextLong(RandomSource random, long bound) {
        if (bound <= Integer.MAX_VALUE) return random.nextInt((int) bound);
        // Rejection sampling keeps the result uniform for bounds beyond the int range.
        long limit = Long.MAX_VALUE - (Long.MAX_VALUE % bound);
        long value;
        // Clearing the sign bit makes value non-negative; draws at or above limit are retried
        // because the last partial block would favour small remainders.
        do value = random.nextLong() & Long.MAX_VALUE; while (value >= limit);
        return value % bound;
    }

    /**
     * Applied in order: top-level "count", "nbt" and "enchant", then each function in the array,
     * so a later set_count overwrites an earlier count. A set_count range defaults min to 1 and
     * max to min; {"min": 2, "max": 5} gives 2 + nextInt(4), that is 2 to 5, and max at or below
     * min gives min.
     */
    private static ItemStack applyFunctions(ItemStack stack, JsonObject entry,
            LootContext context, RandomSource random) {
        if (entry.has("count") && entry.get("count").isJsonPrimitive()) {
            stack.setCount(Math.max(0, entry.get("count").getAsInt()));
        }
        if (entry.has("nbt") && entry.get("nbt").isJsonPrimitive()) {
            // A bad nbt string is logged and the stack goes on without it.
            try { mergeCustomData(stack, entry.get("nbt").getAsString()); } catch (Exception e) {
                PikafishingMod.LOGGER.warn("Invalid nbt in fishing injection: {}", entry, e);
            }
        }
        if (entry.has("enchant") && entry.get("enchant").isJsonObject()) {
            applyEnchantments(stack, entry.getAsJsonObject("enchant"), context);
        }
        if (!entry.has("functions") || !entry.get("functions").isJsonArray()) return stack;
        for (JsonElement element : entry.getAsJsonArray("functions")) {
            if (!element.isJsonObject()) continue;
            JsonObject function = element.getAsJsonObject();
            String type = string(function, "function");
            if ("minecraft:set_count".equals(type) && function.has("count")) {
                int value;
                if (function.get("count").isJsonPrimitive()) {
                    value = function.get("count").getAsInt();
                } else {
                    JsonObject range = function.getAsJsonObject("count");
                    int min = range.has("min") ? range.get("min").getAsInt() : 1;
                    int max = range.has("max") ? range.get("max").getAsInt() : min;
                    value = min + (max > min ? random.nextInt(max - min + 1) : 0);
                }
                stack.setCount(Math.max(0, value));
            } else if ("minecraft:set_nbt".equals(type) && function.has("tag")) {
                try { mergeCustomData(stack, function.get("tag").getAsString()); } catch (Exception e) {
                    PikafishingMod.LOGGER.warn("Invalid set_nbt function in fishing injection: {}", function, e);
                }
            } else if ("minecraft:set_name".equals(type) && function.has("name")) {
                // The name is read as text-component JSON using the level's registries.
                stack.set(DataComponents.CUSTOM_NAME, Component.Serializer.fromJson(
                        function.get("name"), context.getLevel().registryAccess()));
            } else if ("minecraft:set_enchantments".equals(type) && function.has("enchantments")) {
                applyEnchantments(stack, function.getAsJsonObject("enchantments"), context);
            }
        }
        return stack;
    }

    /**
     * Copies the existing custom data tag, merges the parsed SNBT over it so keys from snbt win,
     * and stores a new component; a parse failure is rethrown as IllegalArgumentException, which
     * both callers catch and log.
     */
    private static void mergeCustomData(ItemStack stack, String snbt) {
        try {
            CompoundTag existing = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
            existing.merge(TagParser.parseTag(snbt));
            stack.set(DataComponents.CUSTOM_DATA, CustomData.of(existing));
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Keys are enchantment ids and values are levels; an unparseable id, or one missing from the
     * level's enchantment registry, is skipped.
     */
    private static void applyEnchantments(ItemStack stack, JsonObject enchantments,
            LootContext context) {
        for (Map.Entry<String, JsonElement> enchantmentEntry : enchantments.entrySet()) {
            ResourceLocation id = ResourceLocation.tryParse(enchantmentEntry.getKey());
            if (id == null) continue;
            ResourceKey<Enchantment> key = ResourceKey.create(Registries.ENCHANTMENT, id);
            context.getLevel().registryAccess().lookup(Registries.ENCHANTMENT)
                    .flatMap(registry -> registry.get(key))
                    .ifPresent(enchantment -> stack.enchant(enchantment, enchantmentEntry.getValue().getAsInt()));
        }
    }
}
