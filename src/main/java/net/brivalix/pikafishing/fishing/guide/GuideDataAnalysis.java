/*
 * Builds and serves, on the server, the data behind a fishing guide page: the biomes an entity
 * naturally spawns in, the biomes and weather in which an item can be fished, and what an entity's
 * default loot table drops. On server start, an immutable Snapshot is built from the biome
 * registry, the fishing fish.json tables, loot injections and the configured biome rules, all
 * under one timed Budget. A global datapack sync only marks the snapshot stale, and the next
 * request rebuilds it. handleRequest checks the item against GuideFishRegistry, packs the three
 * lookups into an NBT tag through buildReply and sends that tag to the requesting player. Drop
 * lists are parsed on first use and cached inside the current snapshot, so each rebuild discards
 * them.
 */
package net.brivalix.pikafishing.fishing.guide;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.brivalix.pikafishing.PikafishingMod;
import net.brivalix.pikafishing.config.FishLootConfig;
import net.brivalix.pikafishing.config.PikafishingConfig;
import net.brivalix.pikafishing.fishing.FishingLootInjectionData;
import net.brivalix.pikafishing.network.GuideDataReplyPacket;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.network.PacketDistributor;

public final class GuideDataAnalysis {
    /**
     * Keys of the compound tag that buildReply fills; the tag always carries all four keys, with
     * empty lists where nothing is known.
     */
    public static final String SPAWN_BIOMES_KEY = "spawn_biomes";
    public static final String FISHING_BIOMES_KEY = "fishing_biomes";
    public static final String FISHING_WEATHER_KEY = "fishing_weather";
    public static final String DROPS_KEY = "drops";
    /**
     * Upper bound on ids written per biome list by writeBiomes; a longer list is cut to its first
     * 4096 ids in list order.
     */
    public static final int MAX_BIOMES = 4096;

    /**
     * listResources scans under this root and keeps only files ending in the suffix below, e.g.
     * loot_table/fishing/ocean/fish.json, which fishSubtableId turns into the sub-table id
     * fishing/ocean.
     */
    private static final String FISHING_TABLE_ROOT = "loot_table/fishing";
    private static final String FISH_TABLE_SUFFIX = "/fish.json";

    /**
     * Loot tables are stored under {@code data/<ns>/loot_table/**} but referenced without the
     * {@code loot_table/} prefix and {@code .json} suffix; this root is re-prepended to turn a
     * reference id back into its resource path.
     */
    private static final String LOOT_TABLE_ROOT = "loot_table/";

    /**
     * Replaced as a whole rather than edited, apart from its loot cache, so readers that copy it
     * to a local once see one consistent set of maps. It starts disabled, so lookups answer empty
     * until the first build.
     */
    private static volatile Snapshot snapshot = Snapshot.disabledSnapshot();
    /** Set on datapack reload and server stop; rebuilt by {@link #ensureBuilt} once we have a server. */
    private static volatile boolean stale = true;

    private GuideDataAnalysis() {
    }

    /**
     * Cheap flag flip: the current snapshot keeps answering until the next ensureBuilt call
     * rebuilds it.
     */
    public static void invalidate() {
        stale = true;
    }

    /** Drops the cached snapshot on server stop. */
    public static void clear() {
        // The disabled snapshot makes lootDrops return empty and the other lookups answer as if
        // nothing were indexed, until rebuild runs again.
        snapshot = Snapshot.disabledSnapshot();
        stale = true;
    }

    /** Rebuilds the snapshot unconditionally (server start). */
    public static void rebuild(MinecraftServer server) {
        // The full build runs on the calling thread and may take up to the configured timeout.
        snapshot = build(server);
        stale = false;
    }

    /** Rebuilds the snapshot only if {@link #invalidate()} was called since the last build. */
    public static void ensureBuilt(MinecraftServer server) {
        if (stale) {
            rebuild(server);
        }
    }

    public static List<ResourceLocation> spawnBiomes(@Nullable EntityType<?> entityType) {
        if (entityType == null) {
            return List.of();
        }
        // Entity types that have no natural spawn entry in any biome get an empty list rather than
        // null.
        return snapshot.spawnBiomes().getOrDefault(entityType, List.of());
    }

    /**
     * Biomes whose fishing table drops {@code itemId}: every fishing sub-table containing an entry
     * of this item is expanded to the biomes matched by the configured rules for that sub-table.
     */
    public static List<ResourceLocation> fishingBiomes(@Nullable ResourceLocation itemId) {
        if (itemId == null) {
            return List.of();
        }
        // Read once so both maps below come from the same snapshot even if a rebuild swaps it
        // mid-call.
        Snapshot current = snapshot;
        List<ResourceLocation> subtables = current.subtablesByItem().get(itemId);
        if (subtables == null || subtables.isEmpty()) {
            return List.of();
        }
        // The set merges biomes shared by several sub-tables while keeping first-seen order, e.g.
        // A=[ocean, deep_ocean] and B=[ocean, river] give [ocean, deep_ocean, river].
        Set<ResourceLocation> biomes = new LinkedHashSet<>();
        for (ResourceLocation subtable : subtables) {
            biomes.addAll(current.biomesBySubtable().getOrDefault(subtable, List.of()));
        }
        return List.copyOf(biomes);
    }

    /** Weather conditions under which any fishing table drops {@code itemId}. {@code ["any"]} = no constraint. */
    public static List<String> fishingWeather(@Nullable ResourceLocation itemId) {
        if (itemId == null) {
            return List.of("any");
        }
        // Bit 1 = clear, 2 = rain, 4 = thunder; 7 = all.
        int mask = snapshot.fishingWeatherMasks().getOrDefault(itemId, 7);
        // Only the low three bits count: 7 or 15 yields [any], while 3 skips this branch and
        // yields [clear, rain]. Items absent from the index default to 7.
        if ((mask & 7) == 7) {
            return List.of("any");
        }
        List<String> weather = new ArrayList<>(3);
        if ((mask & 1) != 0) {
            weather.add("clear");
        }
        if ((mask & 2) != 0) {
            weather.add("rain");
        }
        if ((mask & 4) != 0) {
            weather.add("thunder");
        }
        // A mask with none of the three bits, such as 0 or 8, also reports any.
        return weather.isEmpty() ? List.of("any") : List.copyOf(weather);
    }

    public static List<GuideLootEntry> lootDrops(MinecraftServer server, @Nullable ResourceLocation lootTableId) {
        Snapshot current = snapshot;
        // A disabled snapshot never touches the resource manager, so nothing is parsed or cached
        // while analysis is off or not yet built.
        if (lootTableId == null || current.disabled()) {
            return List.of();
        }
        // The resource path re-prepends the loot_table/ root and .json suffix the reference id omits.
        ResourceLocation resourceId = ResourceLocation.fromNamespaceAndPath(
                lootTableId.getNamespace(), LOOT_TABLE_ROOT + lootTableId.getPath() + ".json");
        // Cached under the reference id, e.g. minecraft:entities/cod is read from
        // minecraft:loot_table/entities/cod.json once per snapshot. A missing file caches an empty
        // list, so later lookups do not retry it.
        return current.lootTableCache().computeIfAbsent(lootTableId,
                id -> readTable(server.getResourceManager(), resourceId));
    }

    public static CompoundTag buildReply(MinecraftServer server, ResourceLocation itemId, @Nullable ResourceLocation entityTypeId) {
        // An unknown or absent entity type leaves spawn biomes and drops empty but still fills the
        // item's fishing biomes and weather.
        EntityType<?> entityType = entityType(entityTypeId);
        CompoundTag data = new CompoundTag();
        data.put(SPAWN_BIOMES_KEY, writeBiomes(spawnBiomes(entityType)));
        data.put(FISHING_BIOMES_KEY, writeBiomes(fishingBiomes(itemId)));
        data.put(FISHING_WEATHER_KEY, writeStrings(fishingWeather(itemId)));
        ListTag drops = new ListTag();
        if (entityType != null) {
            // Drops come from the entity's default loot table only.
            for (GuideLootEntry entry : lootDrops(server, entityType.getDefaultLootTable().location())) {
                drops.add(entry.toTag());
            }
        }
        data.put(DROPS_KEY, drops);
        return data;
    }

    /** Handles a client request: builds the reply lazily and sends it back only to the requester. */
    public static void handleRequest(ServerPlayer player, String itemId, String entityTypeId) {
        MinecraftServer server = player.server;
        // Runs before any lookup so a datapack reload since the last request is reflected in this
        // reply.
        ensureBuilt(server);
        ResourceLocation parsedItemId = ResourceLocation.tryParse(itemId);
        // Malformed ids and items not in the guide list get no reply at all; the registry compares
        // canonical strings, so the parsed id's toString is used.
        if (parsedItemId == null || !GuideFishRegistry.contains(parsedItemId.toString())) {
            return;
        }
        // The packet echoes the raw request strings, not the parsed ids.
        PacketDistributor.sendToPlayer(player,
                new GuideDataReplyPacket(itemId, entityTypeId,
                        buildReply(server, parsedItemId, parseEntityTypeId(entityTypeId))));
    }

    /**
     * spawnBiomes and biomesBySubtable come from the biome registry, subtablesByItem and
     * fishingWeatherMasks from the fishing index, and lootTableCache fills lazily. Only
     * disabledSnapshot sets disabled to true.
     */
    private record Snapshot(Map<EntityType<?>, List<ResourceLocation>> spawnBiomes,
                            Map<ResourceLocation, List<ResourceLocation>> biomesBySubtable,
                            Map<ResourceLocation, List<ResourceLocation>> subtablesByItem,
                            Map<ResourceLocation, Integer> fishingWeatherMasks,
                            Map<ResourceLocation, List<GuideLootEntry>> lootTableCache,
                            boolean disabled) {
        static Snapshot disabledSnapshot() {
            // Each disabled snapshot gets its own fresh cache map; the other maps are the
            // immutable empty map.
            return new Snapshot(Map.of(), Map.of(), Map.of(), Map.of(), new ConcurrentHashMap<>(), true);
        }
    }

    /**
     * Pair returned by buildFishingIndex so both maps come out of a single pass over the tables.
     */
    private record FishingIndex(Map<ResourceLocation, List<ResourceLocation>> subtablesByItem,
                                Map<ResourceLocation, Integer> fishingWeatherMasks) {
    }

    /**
     * Counters shared by all phases so the whole pass stays within a single wall-clock budget.
     * Once the deadline passes, every phase stops at its next boundary and the partial indexes
     * collected so far are kept rather than discarded. Progress fields let the timeout warning
     * report how far each part of the build got.
     */
    private static final class Budget {
        private final long deadlineNanos;
        private boolean exhausted;
        private int biomesProcessed;
        private int biomesTotal;
        private int tablesProcessed;
        private int tablesTotal;
        private int regionsProcessed;
        private int regionsTotal;

        private Budget(int timeoutSeconds) {
            // Long arithmetic avoids int overflow, e.g. 3 s becomes 3_000_000_000 ns.
            this.deadlineNanos = System.nanoTime() + timeoutSeconds * 1_000_000_000L;
        }

        /** True once the wall-clock deadline has passed; checked at each phase's loop boundary. */
        private boolean exhausted() {
            // Comparing the difference with zero stays correct if nanoTime wraps around. The flag
            // latches, so once this returns true it keeps returning true without reading the
            // clock.
            if (!this.exhausted && System.nanoTime() - this.deadlineNanos >= 0L) {
                this.exhausted = true;
            }
            return this.exhausted;
        }
    }

    private static Snapshot build(MinecraftServer server) {
        int timeoutSeconds = PikafishingConfig.getGuideDataAnalysisTimeoutSeconds();
        // Unlike a timeout, this returns before any phase runs, so even injections are not
        // indexed.
        if (timeoutSeconds <= 0) {
            // 0 (or negative) opts out of indexing entirely: natural spawn biomes, fishable biomes
            // and drops stay empty.
            PikafishingMod.LOGGER.info("Aquatic guide data analysis is disabled by config "
                    + "(general.guide_data_analysis_timeout_seconds = 0); natural spawn biomes, fishable biomes and drops stay empty.");
            return Snapshot.disabledSnapshot();
        }
        long startedAtNanos = System.nanoTime();
        Budget budget = new Budget(timeoutSeconds);

        RegistryAccess registryAccess = server.registryAccess();
        Registry<Biome> biomeRegistry = registryAccess.registryOrThrow(Registries.BIOME);
        // The phases run in this order on one shared budget, so a slow spawn scan leaves less time
        // for the later ones; if the deadline has already passed, a later loop stops at its first
        // check with nothing processed.
        Map<EntityType<?>, List<ResourceLocation>> spawnBiomes = buildSpawnBiomes(biomeRegistry, budget);
        FishingIndex fishingIndex = buildFishingIndex(server.getResourceManager(), budget);
        Map<ResourceLocation, List<ResourceLocation>> biomesBySubtable = buildBiomesBySubtable(biomeRegistry, budget);
        long elapsedMillis = (System.nanoTime() - startedAtNanos) / 1_000_000L;
        // This re-reads the clock, so a build whose last phase ends just past the deadline also
        // logs the warning, even though every loop completed.
        if (budget.exhausted()) {
            PikafishingMod.LOGGER.warn("Aquatic guide data analysis stopped at its {} s budget after {} ms; "
                            + "keeping partial data (biomes {}/{}, fish tables {}/{}, biome rules {}/{}). "
                            + "Raise general.guide_data_analysis_timeout_seconds or set it to 0 to disable the feature.",
                    timeoutSeconds, elapsedMillis,
                    budget.biomesProcessed, budget.biomesTotal,
                    budget.tablesProcessed, budget.tablesTotal,
                    budget.regionsProcessed, budget.regionsTotal);
        } else {
            PikafishingMod.LOGGER.info("Aquatic guide data analysis finished in {} ms ({} biomes, {} fish tables, {} biome rules, {} linked items).",
                    elapsedMillis, budget.biomesProcessed, budget.tablesProcessed, budget.regionsProcessed,
                    fishingIndex.subtablesByItem().size());
        }
        // Each build starts with an empty drop cache, so tables are parsed again after a reload.
        return new Snapshot(spawnBiomes, biomesBySubtable, fishingIndex.subtablesByItem(),
                fishingIndex.fishingWeatherMasks(), new ConcurrentHashMap<>(), false);
    }

    /**
     * Indexes the natural spawn settings of every biome. Scanning every {@link MobCategory} bucket
     * covers passive, ambient, water and other natural groups.
     */
    private static Map<EntityType<?>, List<ResourceLocation>> buildSpawnBiomes(Registry<Biome> biomeRegistry, Budget budget) {
        Map<EntityType<?>, List<ResourceLocation>> collected = new HashMap<>();
        // Totals are taken up front so the timeout warning can report processed counts against
        // them.
        budget.biomesTotal = biomeRegistry.size();
        for (var entry : biomeRegistry.entrySet()) {
            if (budget.exhausted()) {
                break;
            }
            // Counted before the try, so a biome that throws still counts as processed.
            budget.biomesProcessed++;
            ResourceLocation biomeId = entry.getKey().location();
            try {
                MobSpawnSettings settings = entry.getValue().getMobSettings();
                for (MobCategory category : MobCategory.values()) {
                    // An entity type listed in several categories of one biome adds that biome
                    // more than once; the duplicates are removed below.
                    for (MobSpawnSettings.SpawnerData spawnerData : settings.getMobs(category).unwrap()) {
                        collected.computeIfAbsent(spawnerData.type, ignored -> new ArrayList<>()).add(biomeId);
                    }
                }
            } catch (Throwable throwable) {
                PikafishingMod.LOGGER.warn("Skipped natural spawn settings of biome {}", biomeId, throwable);
            }
        }
        Map<EntityType<?>, List<ResourceLocation>> frozen = new HashMap<>(collected.size());
        // The LinkedHashSet keeps the first occurrence of each biome id, in the registry's
        // iteration order.
        collected.forEach((type, biomeIds) -> frozen.put(type, List.copyOf(new LinkedHashSet<>(biomeIds))));
        return Map.copyOf(frozen);
    }

    private static FishingIndex buildFishingIndex(ResourceManager resources, Budget budget) {
        Map<ResourceLocation, Resource> found = resources.listResources(FISHING_TABLE_ROOT, id -> id.getPath().endsWith(FISH_TABLE_SUFFIX));
        List<Map.Entry<ResourceLocation, Resource>> ordered = new ArrayList<>(found.entrySet());
        // Sorting by resource id keeps each item's sub-table list in a stable order from one build
        // to the next.
        ordered.sort(Comparator.comparing(Map.Entry::getKey));
        budget.tablesTotal = ordered.size();
        Map<ResourceLocation, List<ResourceLocation>> subtablesByItem = new LinkedHashMap<>();
        // Weather masks are OR-combined per item across all entries.
        Map<ResourceLocation, Integer> weatherMasks = new LinkedHashMap<>();
        for (Map.Entry<ResourceLocation, Resource> entry : ordered) {
            if (budget.exhausted()) {
                break;
            }
            budget.tablesProcessed++;
            // A table that yields no entries, for example one the parser could not read, adds
            // nothing.
            List<GuideLootTableParser.FishingEntry> entries = GuideLootTableParser.readFishing(entry.getValue(), entry.getKey());
            if (entries.isEmpty()) {
                continue;
            }
            ResourceLocation subtableId = fishSubtableId(entry.getKey());
            for (GuideLootTableParser.FishingEntry lootEntry : entries) {
                ResourceLocation itemId = ResourceLocation.tryParse(lootEntry.itemId());
                if (itemId == null) {
                    continue;
                }
                List<ResourceLocation> subtables = subtablesByItem.computeIfAbsent(itemId, ignored -> new ArrayList<>());
                // The contains check keeps a sub-table once per item even when the table lists the
                // item in several entries.
                if (!subtables.contains(subtableId)) {
                    subtables.add(subtableId);
                }
                // OR-merging widens the allowed weather, e.g. a clear-only entry (1) and a
                // rain-only entry (2) give 3.
                weatherMasks.merge(itemId, lootEntry.weatherMask(), (left, right) -> left | right);
            }
        }
        // Injections also inform provenance and weather because they may be the only fishing drop
        // for an item that is absent from the original table.
        FishingLootInjectionData.all().forEach((subtableId, injections) -> {
            for (FishingLootInjectionData.Entry injection : injections) {
                // Injection ids end in /fish, while table ids have that part removed, so five
                // characters are trimmed, e.g. minecraft:fishing/ocean/fish becomes
                // minecraft:fishing/ocean, matching fishSubtableId.
                subtablesByItem.computeIfAbsent(injection.item(), ignored -> new ArrayList<>())
                        .add(subtableId.getPath().endsWith("/fish")
                                ? ResourceLocation.fromNamespaceAndPath(subtableId.getNamespace(),
                                        subtableId.getPath().substring(0, subtableId.getPath().length() - 5))
                                : subtableId);
                weatherMasks.merge(injection.item(), GuideLootTableParser.weatherMask(injection.definition()),
                        (left, right) -> left | right);
            }
        });
        Map<ResourceLocation, List<ResourceLocation>> frozenItems = new LinkedHashMap<>(subtablesByItem.size());
        subtablesByItem.forEach((itemId, subtables) -> frozenItems.put(itemId, List.copyOf(subtables)));
        // Map.copyOf does not keep key order, but lookups are by key and each list keeps its own
        // order.
        return new FishingIndex(Map.copyOf(frozenItems), Map.copyOf(weatherMasks));
    }

    /** Maps each configured rule's loot sub-table to the biomes carrying the rule's biome tag. */
    private static Map<ResourceLocation, List<ResourceLocation>> buildBiomesBySubtable(Registry<Biome> biomeRegistry, Budget budget) {
        // Several rules may share one lootTableId; their biomes merge into a single list.
        List<FishLootConfig.BiomeLootRule> rules = FishLootConfig.allRules();
        List<Holder.Reference<Biome>> biomes = biomeRegistry.holders().toList();
        // Here the region counters track biomes, not rules.
        budget.regionsTotal = biomes.size();
        // LinkedHashMap keeps rule/biome iteration order so output lists are deterministic.
        Map<ResourceLocation, List<ResourceLocation>> collected = new LinkedHashMap<>();
        for (Holder.Reference<Biome> holder : biomes) {
            if (budget.exhausted()) {
                break;
            }
            budget.regionsProcessed++;
            // A holder without a registry key is counted as processed but contributes no biome.
            ResourceLocation biomeId = holder.unwrapKey().map(ResourceKey::location).orElse(null);
            if (biomeId == null) {
                continue;
            }
            for (FishLootConfig.BiomeLootRule rule : rules) {
                // Tag membership is tested against every rule, so one biome can appear under
                // several sub-tables.
                if (holder.is(rule.tag())) {
                    List<ResourceLocation> biomeIds = collected.computeIfAbsent(rule.lootTableId(), ignored -> new ArrayList<>());
                    if (!biomeIds.contains(biomeId)) {
                        biomeIds.add(biomeId);
                    }
                }
            }
        }
        Map<ResourceLocation, List<ResourceLocation>> frozen = new LinkedHashMap<>(collected.size());
        collected.forEach((subtable, biomeIds) -> frozen.put(subtable, List.copyOf(biomeIds)));
        return Map.copyOf(frozen);
    }

    /** Maps a {@code data/ns/loot_table/fishing/<...>/fish.json} resource to its sub-table id. */
    private static ResourceLocation fishSubtableId(ResourceLocation resourceId) {
        String path = resourceId.getPath();
        // Each strip applies independently, so a path missing either part keeps that part, e.g.
        // loot_table/fishing/ocean/fish.json becomes fishing/ocean.
        if (path.startsWith("loot_table/")) {
            path = path.substring("loot_table/".length());
        }
        if (path.endsWith(FISH_TABLE_SUFFIX)) {
            path = path.substring(0, path.length() - FISH_TABLE_SUFFIX.length());
        }
        return ResourceLocation.fromNamespaceAndPath(resourceId.getNamespace(), path);
    }

    private static List<GuideLootEntry> readTable(ResourceManager resources, ResourceLocation resourceId) {
        // An absent resource yields an empty list rather than an error.
        return resources.getResource(resourceId)
                .map(resource -> GuideLootTableParser.read(resource, resourceId))
                .orElse(List.of());
    }

    @Nullable
    private static EntityType<?> entityType(@Nullable ResourceLocation entityTypeId) {
        if (entityTypeId == null) {
            return null;
        }
        // The entity type registry is defaulted and returns its default entry for unknown ids, so
        // containsKey is checked first to make unknown ids yield null.
        return BuiltInRegistries.ENTITY_TYPE.containsKey(entityTypeId)
                ? BuiltInRegistries.ENTITY_TYPE.get(entityTypeId)
                : null;
    }

    @Nullable
    private static ResourceLocation parseEntityTypeId(String raw) {
        // Null, blank or over-long input is rejected before parsing; tryParse returns null for any
        // other malformed id.
        if (raw == null || raw.isBlank() || raw.length() > 256) {
            return null;
        }
        return ResourceLocation.tryParse(raw);
    }

    private static ListTag writeBiomes(List<ResourceLocation> biomeIds) {
        ListTag tag = new ListTag();
        int limit = Math.min(biomeIds.size(), MAX_BIOMES);
        for (int index = 0; index < limit; index++) {
            tag.add(StringTag.valueOf(biomeIds.get(index).toString()));
        }
        return tag;
    }

    private static ListTag writeStrings(List<String> values) {
        ListTag tag = new ListTag();
        for (String value : values) {
            tag.add(StringTag.valueOf(value));
        }
        return tag;
    }

    @EventBusSubscriber(modid = "pikafishing", bus = EventBusSubscriber.Bus.GAME)
    public static final class ForgeEvents {
        private ForgeEvents() {
        }

        @SubscribeEvent
        public static void onServerStarted(ServerStartedEvent event) {
            // A full rebuild on start, whatever the stale flag says.
            rebuild(event.getServer());
        }

        @SubscribeEvent
        public static void onServerStopped(ServerStoppedEvent event) {
            // After stop, lookups answer empty until a server starts again.
            clear();
        }

        @SubscribeEvent
        public static void onDatapackSync(OnDatapackSyncEvent event) {
            // Only a global reload (no specific player) invalidates; per-player re-syncs don't change the data.
            if (event.getPlayer() == null) {
                invalidate();
            }
        }
    }
}
