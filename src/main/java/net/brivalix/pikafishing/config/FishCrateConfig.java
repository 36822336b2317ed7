/*
 * Defines the fish crate's capacity and per-item space costs in the common config, and computes
 * how much space an item stack takes. register declares the values, and rebuildCache turns the
 * override strings into an item-keyed cache. getItemWeight combines an override or a size tag with
 * the giant multiplier. Every configured number is passed to PikafishingSyncedConfig as an
 * argument, and the value it returns is the one used.
 */
package net.brivalix.pikafishing.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.brivalix.pikafishing.PikafishingMod;
import net.brivalix.pikafishing.fishing.FishWeightCalculator;
import net.brivalix.pikafishing.init.ModTags;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.ModConfigSpec;

public class FishCrateConfig {
	public static ModConfigSpec.IntValue CAPACITY;
	public static ModConfigSpec.IntValue WEIGHT_SMALL;
	public static ModConfigSpec.IntValue WEIGHT_MEDIUM;
	public static ModConfigSpec.IntValue WEIGHT_LARGE;
	public static ModConfigSpec.IntValue WEIGHT_DEFAULT;
	public static ModConfigSpec.IntValue GIANT_MULTIPLIER;
	public static ModConfigSpec.ConfigValue<List<? extends String>> WEIGHT_OVERRIDES;

	/**
	 * Filled only by rebuildCache. Until that runs it stays empty, and without a client snapshot
	 * getItemWeight falls back to size tags.
	 */
	private static final Map<Item, Integer> weightOverrideCache = new HashMap<>();

	public static void register(ModConfigSpec.Builder builder) {
		builder.comment(
				"鱼板条箱的容量与物品占用权重",
				"Capacity and item weight of the fish crate."
		).push("fish_crate");

		builder.comment(
				"鱼板条箱容量与权重",
				"总存储空间按权重单位计，物品按权重占用空间，占满即转为装满/满溢的鱼板条箱",
				"Fish crate capacity and item weights.",
				"Total crate space is measured in weight units; items occupy space by weight and the crate turns into a full or overflowing crate once it is filled."
		);
		builder.push("crate");

		builder.comment(
				"鱼板条箱的总空间（权重单位）",
				"Total space of a fish crate in weight units."
		);
		CAPACITY = builder.defineInRange("capacity", 256, 1, Integer.MAX_VALUE);

		builder.comment(
				"小型水产占用的空间",
				"Space taken by a small aquatic item."
		);
		// Each range has a minimum of 1, so tag-based weights and the multiplier are never zero.
		// Only an override can be 0, since its pattern accepts any digits.
		WEIGHT_SMALL = builder.defineInRange("weight_small", 2, 1, Integer.MAX_VALUE);
		builder.comment(
				"中型水产占用的空间",
				"Space taken by a medium aquatic item."
		);
		WEIGHT_MEDIUM = builder.defineInRange("weight_medium", 4, 1, Integer.MAX_VALUE);
		builder.comment(
				"大型水产占用的空间",
				"Space taken by a large aquatic item."
		);
		WEIGHT_LARGE = builder.defineInRange("weight_large", 16, 1, Integer.MAX_VALUE);
		builder.comment(
				"未命中体型标签的水产占用的空间",
				"Space taken by an aquatic item that matches no size tag."
		);
		WEIGHT_DEFAULT = builder.defineInRange("weight_default", 4, 1, Integer.MAX_VALUE);
		builder.comment(
				"巨型水产的权重倍率；会将基础权重值乘以这个倍率；",
				"Weight multiplier applied to giant aquatic items."
		);
		GIANT_MULTIPLIER = builder.defineInRange("giant_multiplier", 16, 1, Integer.MAX_VALUE);

		builder.pop();

		builder.comment(
				"每物品权重覆盖",
				"格式: \"modid:item_id=weight\"",
				"示例: \"pikafishing:oarfish=64\"",
				"这些条目会覆盖体型标签映射",
				"Per-item weight overrides.",
				"Format: \"modid:item_id=weight\".",
				"Example: \"pikafishing:oarfish=64\".",
				"These entries override the size tag mapping."
		);
		WEIGHT_OVERRIDES = builder.defineListAllowEmpty("weight_overrides",
				new ArrayList<>(List.of("pikafishing:oarfish=64", "pikafishing:red_oarfish=64")),
				o -> o instanceof String s && s.matches("^[a-z0-9_.-]+:[a-z0-9_/.-]+=\\d+$"));

		builder.pop();
	}

	public static void rebuildCache() {
		// Cleared first so a reload drops removed entries; an item listed twice keeps its last
		// weight.
		weightOverrideCache.clear();
		for (String entry : WEIGHT_OVERRIDES.get()) {
			try {
				int eq = entry.lastIndexOf('=');
				String itemId = entry.substring(0, eq);
				// Digits too large for an int make parseInt throw, and that entry is logged and
				// skipped. Ids that parse but name no registered item are dropped without a
				// warning and are not counted.
				int weight = Integer.parseInt(entry.substring(eq + 1));
				BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse(itemId))
						.ifPresent(item -> weightOverrideCache.put(item, weight));
			} catch (Exception ignored) {
				PikafishingMod.LOGGER.warn("Invalid fish crate weight_override: {}", entry);
			}
		}
		PikafishingMod.LOGGER.info("PikaFishing fish crate config loaded, {} weight overrides", weightOverrideCache.size());
	}

	// Per-item overrides take precedence over size tags; giant fish multiply the base weight
	public static int getItemWeight(ItemStack stack) {
		if (stack.isEmpty()) {
			return 0;
		}
		// A held server snapshot replaces the local override list, even when it has no entry.
		Integer override = PikafishingSyncedConfig.hasClientSnapshot()
				? PikafishingSyncedConfig.fishCrateWeightOverride(stack.getItem())
				: weightOverrideCache.get(stack.getItem());
		// Size tags are tried largest first, so an item tagged both large and small counts as
		// large.
		int weight = override != null ? override
				: stack.is(ModTags.FISHES_LARGE) ? largeWeight()
				: stack.is(ModTags.FISHES_MEDIUM) ? mediumWeight()
				: stack.is(ModTags.FISHES_SMALL) ? smallWeight()
				: defaultWeight();
		// With defaults, a giant fish tagged large weighs 16 × 16 = 256 and fills a 256-unit crate
		// alone. A giant oarfish with its override of 64 weighs 1024.
		if (FishWeightCalculator.isGiantFish(stack)) {
			weight *= giantMultiplier();
		}
		return weight;
	}

	/**
	 * Capacity in weight units, resolved through PikafishingSyncedConfig like each weight getter
	 * below.
	 */
	public static int capacity() {
		return PikafishingSyncedConfig.fishCrateCapacity(CAPACITY.get());
	}

	private static int smallWeight() {
		return PikafishingSyncedConfig.fishCrateWeightSmall(WEIGHT_SMALL.get());
	}

	private static int mediumWeight() {
		return PikafishingSyncedConfig.fishCrateWeightMedium(WEIGHT_MEDIUM.get());
	}

	private static int largeWeight() {
		return PikafishingSyncedConfig.fishCrateWeightLarge(WEIGHT_LARGE.get());
	}

	private static int defaultWeight() {
		return PikafishingSyncedConfig.fishCrateWeightDefault(WEIGHT_DEFAULT.get());
	}

	private static int giantMultiplier() {
		return PikafishingSyncedConfig.fishCrateGiantMultiplier(GIANT_MULTIPLIER.get());
	}
}
