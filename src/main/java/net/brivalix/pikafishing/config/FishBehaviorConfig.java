/*
 * Holds per-item overrides of the fishing minigame struggle behavior, read from the common config
 * as "namespace:item=behavior" strings. register declares the list with a validator. Each load or
 * reload of the common config parses it into an immutable map, which getOverride reads, returning
 * null for items without an override.
 */
package net.brivalix.pikafishing.config;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.brivalix.pikafishing.PikafishingMod;
import net.brivalix.pikafishing.content.FishingDefinitions;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

@EventBusSubscriber(modid = "pikafishing", bus = EventBusSubscriber.Bus.MOD)
public final class FishBehaviorConfig {
	public static ModConfigSpec.ConfigValue<List<? extends String>> OVERRIDES;
	/**
	 * Empty until the first config load, so getOverride returns null before then.
	 */
	private static Map<ResourceLocation, FishingDefinitions.FishBehavior> overrides = Map.of();

	private FishBehaviorConfig() {
	}

	public static void register(ModConfigSpec.Builder builder) {
		builder.comment(
				"钓鱼小游戏挣扎性格的覆盖表",
				"Override table for fishing minigame struggle behaviors."
		).push("fish_behavior_overrides");
		builder.comment(
				"钓鱼小游戏挣扎性格的按物品覆盖",
				"格式: \"modid:item_id=性格\"，性格可选 calm、drift、dart、erratic、legendary",
				"此处条目优先于数据包标签",
				"Fish minigame behavior overrides.",
				"Format: \"modid:item_id=behavior\" with behavior one of calm, drift, dart, erratic or legendary.",
				"Overrides take precedence over data tags."
		);
		OVERRIDES = builder.defineListAllowEmpty(
				"overrides",
				List::of,
				FishBehaviorConfig::isValidEntry
		);
		builder.pop();
	}

	public static FishingDefinitions.FishBehavior getOverride(ResourceLocation itemId) {
		return overrides.get(itemId);
	}

	@SubscribeEvent
	public static void onConfigLoad(ModConfigEvent event) {
		// Events arrive for every config of the mod. Only a load of PikafishingCommonConfig.SPEC rebuilds
		// the table.
		if (event.getConfig().getSpec() != PikafishingCommonConfig.SPEC) return;
		var parsed = new HashMap<ResourceLocation, FishingDefinitions.FishBehavior>();
		for (var entry : OVERRIDES.get()) {
			try {
				// A limit of 2 keeps everything after the first '=' as the behavior, which is
				// trimmed and upper-cased, so " Dart" becomes DART. A missing '=' or an unknown
				// name throws, and only that entry is skipped. A repeated item keeps its last
				// value.
				var parts = entry.split("=", 2);
				parsed.put(
						ResourceLocation.parse(parts[0]),
						FishingDefinitions.FishBehavior.valueOf(
								parts[1].trim().toUpperCase(Locale.ROOT)
						)
				);
			} catch (Exception exception) {
				PikafishingMod.LOGGER.warn("Invalid fish behavior override: {}", entry);
			}
		}
		overrides = Map.copyOf(parsed);
	}

	/**
	 * Uses the same parsing as onConfigLoad, so any entry the spec accepts also parses at load
	 * time.
	 */
	private static boolean isValidEntry(Object object) {
		if (!(object instanceof String entry)) return false;
		var parts = entry.split("=", 2);
		if (parts.length != 2) return false;
		try {
			ResourceLocation.parse(parts[0]);
			FishingDefinitions.FishBehavior.valueOf(
					parts[1].trim().toUpperCase(Locale.ROOT)
			);
			return true;
		} catch (Exception ignored) {
			return false;
		}
	}
}
