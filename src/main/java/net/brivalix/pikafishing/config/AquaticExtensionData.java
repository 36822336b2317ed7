/*
 * Loads per-fish extension JSON files from data packs on each data reload and merges their
 * settings into lists and maps that other fishing code builds from config. On reload, prepare
 * parses every matching file into an immutable list of Entry records and skips any file that fails
 * a check. apply then publishes that list in the volatile entries field and triggers rebuilds in
 * FishingLootInjectionData, LivingCatchMapper and SpecimenConfig. The public merge methods take
 * the configured list, add what the extensions contribute and return an unmodifiable copy, with
 * configured values kept ahead of or in place of extension values.
 */
package net.brivalix.pikafishing.config;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.brivalix.pikafishing.PikafishingMod;
import net.brivalix.pikafishing.fishing.FishingLootInjectionData;
import net.brivalix.pikafishing.fishing.LivingCatchMapper;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimplePreparableReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

public final class AquaticExtensionData {
	/**
	 * Replaced whole and never mutated: apply swaps in a new immutable list and clear swaps in an
	 * empty one. Each reader method reads the field once, so it works on one consistent snapshot.
	 */
	private static volatile List<Entry> entries = List.of();

	private AquaticExtensionData() {
	}

	/**
	 * Existing names keep their order, then guide-enabled entries follow, sorted by order and then
	 * by item id. Entries without a guide order sort as Integer.MAX_VALUE, after all numbered
	 * ones. An item already listed stays where it was, because the LinkedHashSet ignores the
	 * repeat.
	 */
	public static List<String> guideFish(List<? extends String> existing) {
		var additions = entries.stream()
				.filter(Entry::guide)
				.sorted(Comparator.comparingInt(Entry::order).thenComparing(Entry::item))
				.toList();
		Set<String> merged = new LinkedHashSet<>(existing);
		additions.forEach(entry -> merged.add(entry.item()));
		return List.copyOf(merged);
	}

	/**
	 * Each entry with an entity becomes "item=entity", plus "|nbt" when NBT is present, e.g.
	 * "a:b=c:d|{x:1}". It is added only if no identical string is already present, so the check
	 * covers both configured values and earlier extensions.
	 */
	public static List<String> catchMappings(List<? extends String> existing) {
		List<String> result = new ArrayList<>(existing);
		for (var entry : entries) {
			if (entry.entity() == null || entry.entity().isBlank()) continue;
			var value = entry.item() + "=" + entry.entity();
			if (entry.entityNbt() != null && !entry.entityNbt().isBlank()) {
				value += "|" + entry.entityNbt();
			}
			final var candidate = value;
			if (result.stream().noneMatch(candidate::equals)) result.add(value);
		}
		return List.copyOf(result);
	}

	/**
	 * Lists every item that has a specimen rule, after the existing items; a missing or disabled
	 * specimen section gives no rule and so no item here.
	 */
	public static List<String> specimenItems(List<? extends String> existing) {
		LinkedHashSet<String> result = new LinkedHashSet<>(existing);
		entries.stream().filter(entry -> entry.specimenRule() != null).map(Entry::item).forEach(result::add);
		return List.copyOf(result);
	}

	public static List<String> specimenRules(List<? extends String> existing) {
		List<String> result = new ArrayList<>(existing);
		// Configured rules win; extension rules are only added for items without one
		entries.stream()
				.map(Entry::specimenRule)
				.filter(rule -> rule != null && !rule.isBlank())
				.filter(rule -> {
					// The stream is lazy, so each rule is checked and added before the next is
					// filtered, and of two extension rules for one item only the first is kept.
					// Matching on the item plus '=' keeps "a:b" from matching "a:bc=...".
					var item = rule.substring(0, rule.indexOf('='));
					return result.stream().noneMatch(current -> current.startsWith(item + "="));
				})
				.forEach(result::add);
		return List.copyOf(result);
	}

	/**
	 * This follows the same rule as specimenRules. An extension value such as "a:b=12" is added
	 * only when no existing entry starts with "a:b=", and the first extension for an item wins.
	 */
	public static List<String> xpOverrides(List<? extends String> existing) {
		List<String> result = new ArrayList<>(existing);
		entries.stream()
				.filter(entry -> entry.xp() != null)
				.map(entry -> entry.item() + "=" + entry.xp())
				.filter(rule -> {
					var item = rule.substring(0, rule.indexOf('='));
					return result.stream().noneMatch(current -> current.startsWith(item + "="));
				})
				.forEach(result::add);
		return List.copyOf(result);
	}

	/**
	 * When two files name the same item, the later entry replaces the earlier one. Map.copyOf
	 * returns an unmodifiable map with unspecified iteration order, so the LinkedHashMap's
	 * insertion order is not kept.
	 */
	public static Map<String, List<String>> tagMemberships() {
		Map<String, List<String>> tagValues = new LinkedHashMap<>();
		entries.forEach(entry -> tagValues.put(entry.item(), entry.tags()));
		return Map.copyOf(tagValues);
	}

	/**
	 * Uses the same keying and last-wins rule as tagMemberships; an item without loot maps to an
	 * empty list.
	 */
	public static Map<String, List<Loot>> lootEntries() {
		Map<String, List<Loot>> result = new LinkedHashMap<>();
		entries.forEach(entry -> result.put(entry.item(), entry.loot()));
		return Map.copyOf(result);
	}

	public static void clear() {
		entries = List.of();
	}

	/**
	 * Registers the listener on the game bus so these files load on every data reload, and drops
	 * them when the server stops.
	 */
	@EventBusSubscriber(modid = "pikafishing", bus = EventBusSubscriber.Bus.GAME)
	public static final class NeoForgeEvents {
		@SubscribeEvent
		public static void register(AddReloadListenerEvent event) {
			event.addListener(reloadListener());
		}

		@SubscribeEvent
		public static void onServerStopped(ServerStoppedEvent event) {
			// Drops the entries so nothing carries over into the next server started in the same
			// process.
			clear();
		}

		public static SimplePreparableReloadListener<List<Entry>> reloadListener() {
			return new SimplePreparableReloadListener<>() {
				@Override
				protected List<Entry> prepare(ResourceManager resources, ProfilerFiller profiler) {
					var loaded = new ArrayList<Entry>();
					// Matches files ending in .json under the pikafishing/aquatic_fish folder of
					// every namespace in the loaded data packs.
					for (var resource : resources
							.listResources("pikafishing/aquatic_fish", location -> location.getPath().endsWith(".json"))
							.entrySet()) {
						// Any exception while reading one file is caught below, so only that file
						// is dropped with a warning. This includes a non-object root and a
						// non-numeric xp or order.
						try (var reader = new InputStreamReader(
								resource.getValue().open(),
								StandardCharsets.UTF_8
						)) {
							JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
							var item = string(root, "item");
							var itemId = ResourceLocation.tryParse(item);
							if (itemId == null) {
								PikafishingMod.LOGGER.warn(
										"Ignoring aquatic extension {}: invalid item id",
										resource.getKey()
								);
								continue;
							}
							// Checked before the registry lookup, so a file whose item belongs to
							// an absent mod is skipped at debug level instead of logging a
							// not-registered warning.
							if (!requirementsMet(root)) {
								PikafishingMod.LOGGER.debug(
										"Skipping aquatic extension {} because a required mod is missing",
										resource.getKey()
								);
								continue;
							}
							itemId = ResourceLocation.tryParse(item);
							if (itemId == null || !BuiltInRegistries.ITEM.containsKey(itemId)) {
								PikafishingMod.LOGGER.warn(
										"Ignoring aquatic extension {}: item {} is not registered",
										resource.getKey(),
										itemId
								);
								continue;
							}
							var guide = object(root, "guide");
							// The guide defaults to enabled; only an explicit "enabled": false
							// hides the item.
							boolean guideEnabled = guide == null || !guide.has("enabled") ||
							                       guide.get("enabled").getAsBoolean();
							int order = guide != null && guide.has("order") ? guide.get("order").getAsInt() :
									Integer.MAX_VALUE;
							// The catch mapping may be an "entity" object, a "catch_mapping" object or a plain "entity" string
							var catchMapping = object(root, "entity");
							if (catchMapping == null) catchMapping = object(root, "catch_mapping");
							// An "entity" object takes precedence over "catch_mapping", and inside
							// either object "id" replaces "entity". A missing value yields an
							// empty string, never null.
							var entity = catchMapping == null ? string(root, "entity") :
									string(catchMapping, "entity");
							if (catchMapping != null && catchMapping.has("id")) {
								entity = string(catchMapping, "id");
							}
							// A blank entity means the file has no catch mapping and still loads.
							// A named entity that is not registered rejects the whole file.
							if (!entity.isBlank()) {
								var entityId = ResourceLocation.tryParse(entity);
								if (entityId == null || !BuiltInRegistries.ENTITY_TYPE.containsKey(entityId)) {
									PikafishingMod.LOGGER.warn(
											"Ignoring aquatic extension {}: entity {} is not registered",
											resource.getKey(),
											entity
									);
									continue;
								}
							}
							// Null when there is no mapping object; otherwise "nbt" is preferred
							// over "entity_nbt". An object with neither gives an empty string,
							// which catchMappings treats as no NBT.
							var nbt = catchMapping == null ? null : catchMapping.has("nbt") ?
									string(catchMapping, "nbt") : string(catchMapping, "entity_nbt");
							var specimenRule = specimenRule(item, root);
							var xp = root.has("xp") ? root.get("xp").getAsInt() : null;
							var tags = strings(root, "tags");
							var loot = lootEntries(root, resource.getKey());
							loaded.add(new Entry(
									item,
									order,
									guideEnabled,
									entity,
									nbt,
									specimenRule,
									xp,
									tags,
									loot
							));
						} catch (Exception exception) {
							PikafishingMod.LOGGER.warn("Unable to load aquatic extension {}", resource.getKey(), exception);
						}
					}
					return List.copyOf(loaded);
				}

				@Override
				protected void apply(List<Entry> prepared, ResourceManager resources, ProfilerFiller profiler) {
					// Published before the three rebuild calls run, so any of them that reads this
					// class's accessors sees the new entries.
					entries = prepared;
					PikafishingMod.LOGGER.info("Loaded {} PikaFishing aquatic extension entries", prepared.size());
					FishingLootInjectionData.reload(resources);
					LivingCatchMapper.rebuildConfiguredMappings();
					SpecimenConfig.rebuild();
				}
			};
		}

	}

	// Builds a rule of the form "item=mode|scale=..|offset=x,y,z|rotation=x,y,z|entity_nbt=.."
	private static String specimenRule(String item, JsonObject root) {
		// Example: for item a:b, a specimen section {"scale": 1.5, "offset": [0, 0.1, 0]} gives
		// "a:b=entity|scale=1.5|offset=0,0.1,0", since mode defaults to entity.
		var specimen = object(root, "specimen");
		if (specimen == null) return null;
		if (specimen.has("enabled") && !specimen.get("enabled").getAsBoolean()) return null;
		var mode = specimen.has("mode") ? specimen.get("mode").getAsString() : "entity";
		var result = new StringBuilder(item).append('=').append(mode);
		if (specimen.has("scale")) result.append("|scale=").append(specimen.get("scale").getAsString());
		vector(result, specimen, "offset", "offset");
		vector(result, specimen, "rotation", "rotation");
		if (specimen.has("entity_nbt")) result.append("|entity_nbt=").append(specimen.get("entity_nbt").getAsString());
		return result.toString();
	}

	private static List<String> strings(JsonObject root, String key) {
		if (!root.has(key) || !root.get(key).isJsonArray()) return List.of();
		var result = new ArrayList<String>();
		root.getAsJsonArray(key).forEach(element -> {
			if (!element.isJsonPrimitive()) return;
			var value = element.getAsString();
			if (ResourceLocation.tryParse(value) != null) result.add(value);
		});
		return List.copyOf(result);
	}

	private static List<Loot> lootEntries(JsonObject root, ResourceLocation source) {
		// A declaration needs a parsable table id and a weight above zero. A missing weight
		// defaults to 0 and is therefore rejected; quality defaults to 0.
		if (!root.has("loot") || !root.get("loot").isJsonArray()) return List.of();
		var result = new ArrayList<Loot>();
		root.getAsJsonArray("loot").forEach(element -> {
			if (!element.isJsonObject()) return;
			var object = element.getAsJsonObject();
			var table = string(object, "table");
			int weight = object.has("weight") ? object.get("weight").getAsInt() : 0;
			int quality = object.has("quality") ? object.get("quality").getAsInt() : 0;
			if (ResourceLocation.tryParse(table) == null || weight <= 0) {
				PikafishingMod.LOGGER.warn("Ignoring invalid loot declaration in {}: {}", source, object);
				return;
			}
			result.add(new Loot(table, weight, quality, object.deepCopy()));
		});
		return List.copyOf(result);
	}

	/**
	 * Appends "|name=x,y,z" only for an array of exactly three elements; any other shape leaves
	 * the component out without logging.
	 */
	private static void vector(StringBuilder result, JsonObject specimen, String source, String output) {
		if (!specimen.has(source) || !specimen.get(source).isJsonArray()) return;
		var values = specimen.getAsJsonArray(source);
		if (values.size() != 3) return;
		result.append('|').append(output).append('=')
				.append(values.get(0).getAsString()).append(',')
				.append(values.get(1).getAsString()).append(',')
				.append(values.get(2).getAsString());
	}

	private static JsonObject object(JsonObject root, String key) {
		return root.has(key) && root.get(key).isJsonObject() ? root.getAsJsonObject(key) : null;
	}

	private static String string(JsonObject root, String key) {
		var value = root.get(key);
		return value != null && value.isJsonPrimitive() ? value.getAsString() : "";
	}

	private static boolean requirementsMet(JsonObject root) {
		if (!root.has("requires") || !root.get("requires").isJsonArray()) return true;
		for (var value : root.getAsJsonArray("requires")) {
			// Every listed mod id must be loaded, and a non-string element fails the check; an
			// absent or empty list passes.
			if (!value.isJsonPrimitive() || !ModList.get().isLoaded(value.getAsString())) return false;
		}
		return true;
	}

	public record Loot(String table, int weight, int quality, JsonObject definition) {
	}

	/**
	 * One parsed file. order is Integer.MAX_VALUE when the guide gives none, and entity is empty
	 * when there is no catch mapping; entityNbt, specimenRule and xp are null when absent.
	 */
	public record Entry(
			String item,
			int order,
			boolean guide,
			String entity,
			String entityNbt,
			String specimenRule,
			Integer xp,
			List<String> tags,
			List<Loot> loot
	) {
	}
}
