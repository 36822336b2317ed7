/*
 * Loads per-item guide profiles from the JSON resources under aquatic_guide/fish_profiles on every
 * client resource reload and serves them by id. prepare reads and parses each .json file into an
 * unmodifiable map. apply publishes that map with a single assignment to a volatile field, so get
 * sees either the whole old map or the whole new one. Bad files and bad variants are logged and
 * skipped rather than failing the reload. An id with no profile yields an empty profile.
 */
package net.brivalix.pikafishing.client.guide;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.brivalix.pikafishing.PikafishingMod;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimplePreparableReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;

/**
 * Immutable profiles loaded from the guide-book JSON resources.
 */
public final class AquaticGuideProfiles {
	private static final String ROOT = "aquatic_guide/fish_profiles";
	/**
	 * Starts empty so get works before the first reload; volatile so a thread reading profiles
	 * sees the map most recently assigned by apply.
	 */
	private static volatile Map<String, Profile> profiles = Map.of();

	private AquaticGuideProfiles() {
	}

	public static Profile get(String biologyId) {
		return profiles.getOrDefault(biologyId, Profile.empty());
	}

	public static void registerReloadListener(RegisterClientReloadListenersEvent event) {
		event.registerReloadListener(new SimplePreparableReloadListener<Map<String, Profile>>() {
			@Override
			protected Map<String, Profile> prepare(ResourceManager resourceManager, ProfilerFiller profiler) {
				Map<String, Profile> loaded = new LinkedHashMap<>();
				for (var entry : resourceManager.listResources(ROOT, id -> id.getPath().endsWith(".json")).entrySet()) {
					ResourceLocation sourceId = entry.getKey();
					// The file name is the item id, with the first '.' standing for ':'.
					String stem = sourceId.getPath().substring(sourceId.getPath().lastIndexOf('/') + 1, sourceId.getPath().length() - 5);
					int separator = stem.indexOf('.');
					// Rejects stems with no dot (-1) and stems that start with one (0), which
					// would leave an empty namespace.
					if (separator < 1) {
						PikafishingMod.LOGGER.warn("Ignoring aquatic guide profile with invalid file name {}", sourceId);
						continue;
					}
					String biologyId = stem.substring(0, separator) + ':' + stem.substring(separator + 1);
					try (var reader = new InputStreamReader(entry.getValue().open(), StandardCharsets.UTF_8)) {
						// Two files mapping to the same id keep whichever is listed later, since
						// put overwrites; a root that is not an object throws and is logged below.
						loaded.put(biologyId, parse(JsonParser.parseReader(reader).getAsJsonObject()));
					} catch (Exception exception) {
						PikafishingMod.LOGGER.warn("Unable to load aquatic guide profile {}", sourceId, exception);
					}
				}
				// Map.copyOf makes the result unmodifiable and does not keep the LinkedHashMap's
				// insertion order.
				return Map.copyOf(loaded);
			}

			@Override
			protected void apply(Map<String, Profile> loaded, ResourceManager resourceManager, ProfilerFiller profiler) {
				profiles = loaded;
			}
		});
	}

	private static Profile parse(JsonObject root) {
		// A missing or non-primitive entity, or a string tryParse cannot read, leaves entityId
		// null.
		ResourceLocation entityId = root.has("entity") && root.get("entity").isJsonPrimitive()
			? ResourceLocation.tryParse(root.get("entity").getAsString()) : null;
		return new Profile(strings(root, "habitats"), entityId, variants(root));
	}

	private static List<String> strings(JsonObject root, String key) {
		// A missing or non-array key gives an empty list, and non-primitive elements are dropped.
		return root.has(key) && root.get(key).isJsonArray()
			? root.getAsJsonArray(key).asList().stream().filter(JsonElement::isJsonPrimitive).map(JsonElement::getAsString).toList()
			: List.of();
	}

	private static List<CompoundTag> variants(JsonObject root) {
		if (!root.has("display_variants") || !root.get("display_variants").isJsonArray()) {
			return List.of();
		}
		// Each string is parsed as SNBT; a failing entry is logged, mapped to null and filtered
		// out, so one bad variant does not drop the whole profile.
		return root.getAsJsonArray("display_variants").asList().stream()
			.filter(JsonElement::isJsonPrimitive)
			.map(value -> {
				try {
					return TagParser.parseTag(value.getAsString());
				} catch (Exception exception) {
					PikafishingMod.LOGGER.warn("Ignoring invalid aquatic guide display variant {}", value, exception);
					return null;
				}
			})
			.filter(Objects::nonNull)
			.map(CompoundTag::copy)
			.toList();
	}

	/**
	 * entityId is null in empty() and whenever the JSON lacks a readable entity, so callers must
	 * handle null.
	 */
	public record Profile(List<String> habitats, ResourceLocation entityId, List<CompoundTag> displayVariants) {
		public static Profile empty() {
			return new Profile(List.of(), null, List.of());
		}
	}
}
