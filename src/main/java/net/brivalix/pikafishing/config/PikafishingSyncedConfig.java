/*
 * Each getter follows the same pattern: on a non-server thread that has received a snapshot, it
 * returns the server's value, and otherwise it returns the local value the caller passes in.
 * update() installs a snapshot and clear() drops it, after which reads fall back to local values.
 * The weight-range getters go through two index-based switch helpers. fishCrateWeightOverride
 * parses its entry list on every call instead of caching the result.
 */
package net.brivalix.pikafishing.config;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.fml.util.thread.SidedThreadGroups;

/**
 * 保存服务器原样下发的权威配置快照，供 common 逻辑在双端取值。
 */
public final class PikafishingSyncedConfig {
	
	/**
	 * Volatile so a snapshot installed on one thread is seen by reads on any other thread. The
	 * whole record is swapped as one reference, so a reader never sees a mix of old and new
	 * fields. Null means no server values are available.
	 */
	private static volatile Snapshot snapshot;
	
	private PikafishingSyncedConfig() {
	}
	
	public static void update(Snapshot syncedSnapshot) {
		snapshot = syncedSnapshot;
	}
	
	/**
	 * After clearing, every getter returns the caller's local value, and fishCrateWeightOverride
	 * returns null.
	 */
	public static void clear() {
		snapshot = null;
	}
	
	private static Snapshot clientSnapshot() {
		// Threads in the server thread group always see null, so server logic uses its own config
		// even in single-player, where server and client share one JVM and this field.
		return Thread.currentThread().getThreadGroup() == SidedThreadGroups.SERVER ? null : snapshot;
	}
	
	/**
	 * True only when called off the server threads after a snapshot has been installed.
	 */
	public static boolean hasClientSnapshot() {
		return clientSnapshot() != null;
	}
	
	public static boolean liteMode(boolean localValue) {
		Snapshot current = clientSnapshot();
		return current != null ? current.liteMode() : localValue;
	}
	
	public static double strongWindsTransitionSeconds(double localValue) {
		Snapshot current = clientSnapshot();
		return current != null ? current.strongWindsTransitionSeconds() : localValue;
	}
	
	public static List<String> guideFish(List<? extends String> localValue) {
		Snapshot current = clientSnapshot();
		// The fallback is copied so both branches return an unmodifiable list; List.copyOf throws
		// on a null list or a null element.
		return current != null ? current.guideFish() : List.copyOf(localValue);
	}
	
	public static List<String> guideTagCategories(List<? extends String> localValue) {
		Snapshot current = clientSnapshot();
		return current != null ? current.guideTagCategories() : List.copyOf(localValue);
	}
	
	public static int fishCrateCapacity(int localValue) {
		Snapshot current = clientSnapshot();
		return current != null ? current.fishCrateCapacity() : localValue;
	}

	public static int fishCrateWeightSmall(int localValue) {
		Snapshot current = clientSnapshot();
		return current != null ? current.fishCrateWeightSmall() : localValue;
	}
	
	public static int fishCrateWeightMedium(int localValue) {
		Snapshot current = clientSnapshot();
		return current != null ? current.fishCrateWeightMedium() : localValue;
	}
	
	public static int fishCrateWeightLarge(int localValue) {
		Snapshot current = clientSnapshot();
		return current != null ? current.fishCrateWeightLarge() : localValue;
	}
	
	public static int fishCrateWeightDefault(int localValue) {
		Snapshot current = clientSnapshot();
		return current != null ? current.fishCrateWeightDefault() : localValue;
	}
	
	public static int fishCrateGiantMultiplier(int localValue) {
		Snapshot current = clientSnapshot();
		return current != null ? current.fishCrateGiantMultiplier() : localValue;
	}
	
	/**
	 * Unlike the other getters, this one has no local fallback. Null means there is no snapshot,
	 * the item is unregistered, no entry matches, or the weight cannot be parsed, and the caller
	 * must handle it.
	 */
	public static Integer fishCrateWeightOverride(Item item) {
		Snapshot current = clientSnapshot();
		if (current == null) {
			return null;
		}
		
		ResourceLocation itemKey = BuiltInRegistries.ITEM.getKey(item);
		if (itemKey == null) {
			return null;
		}
		
		String itemId = itemKey.toString();
		for (String entry : current.fishCrateWeightOverrides()) {
			// Entries take the form itemId=weight and are split at the last '='. An entry with no
			// '=' (separator -1) or with nothing before it (separator 0) is skipped. Example:
			// "minecraft:cod=3" checked for the cod item gives 3.
			int separator = entry.lastIndexOf('=');
			if (separator <= 0 || !itemId.equals(entry.substring(0, separator))) {
				continue;
			}
			
			// The first entry whose id matches decides the result. If its number is malformed, as
			// in "minecraft:cod=abc", null is returned without checking later entries for the same
			// id.
			try {
				return Integer.parseInt(entry.substring(separator + 1));
			} catch (NumberFormatException ignored) {
				return null;
			}
		}
		
		return null;
	}
	
	public static List<String> fishWeightOverrides(List<? extends String> localValue) {
		Snapshot current = clientSnapshot();
		return current != null ? current.fishWeightOverrides() : List.copyOf(localValue);
	}
	
	public static List<String> cryogenicCatchMappings(List<? extends String> localValue) {
		Snapshot current = clientSnapshot();
		return current != null ? current.cryogenicCatchMappings() : List.copyOf(localValue);
	}
	
	public static List<String> specimenItems(List<? extends String> localValue) {
		Snapshot current = clientSnapshot();
		return current != null ? current.specimenItems() : List.copyOf(localValue);
	}
	
	public static List<String> specimenDisplayRules(List<? extends String> localValue) {
		Snapshot current = clientSnapshot();
		return current != null ? current.specimenDisplayRules() : List.copyOf(localValue);
	}
	
	public static List<String> storageBagDisallowedItems(List<? extends String> localValue) {
		Snapshot current = clientSnapshot();
		return current != null ? current.storageBagDisallowedItems() : List.copyOf(localValue);
	}
	
	/**
	 * Indices 0 to 5 select the normal weight bounds in weightRangeValue, and each constant must
	 * agree with the case it maps to there.
	 */
	public static double smallNormalMin(double localValue) {
		return weightRangeValue(localValue, 0);
	}
	
	public static double smallNormalMax(double localValue) {
		return weightRangeValue(localValue, 1);
	}
	
	public static double mediumNormalMin(double localValue) {
		return weightRangeValue(localValue, 2);
	}
	
	public static double mediumNormalMax(double localValue) {
		return weightRangeValue(localValue, 3);
	}
	
	public static double largeNormalMin(double localValue) {
		return weightRangeValue(localValue, 4);
	}
	
	public static double largeNormalMax(double localValue) {
		return weightRangeValue(localValue, 5);
	}
	
	/**
	 * Indices 0 to 7 in giantValue cover the six giant weight bounds, followed by the two visual
	 * scale bounds at 6 and 7.
	 */
	public static double smallGiantMin(double localValue) {
		return giantValue(localValue, 0);
	}
	
	public static double smallGiantMax(double localValue) {
		return giantValue(localValue, 1);
	}
	
	public static double mediumGiantMin(double localValue) {
		return giantValue(localValue, 2);
	}
	
	public static double mediumGiantMax(double localValue) {
		return giantValue(localValue, 3);
	}
	
	public static double largeGiantMin(double localValue) {
		return giantValue(localValue, 4);
	}
	
	public static double largeGiantMax(double localValue) {
		return giantValue(localValue, 5);
	}
	
	public static double giantVisualScaleMin(double localValue) {
		return giantValue(localValue, 6);
	}
	
	public static double giantVisualScaleMax(double localValue) {
		return giantValue(localValue, 7);
	}
	
	/**
	 * Maps the index to the matching record accessor. An index outside 0 to 5 returns the local
	 * value even when a snapshot exists.
	 */
	private static double weightRangeValue(double localValue, int index) {
		Snapshot current = clientSnapshot();
		if (current == null) {
			return localValue;
		}
		
		return switch (index) {
			case 0 -> current.smallNormalMin();
			case 1 -> current.smallNormalMax();
			case 2 -> current.mediumNormalMin();
			case 3 -> current.mediumNormalMax();
			case 4 -> current.largeNormalMin();
			case 5 -> current.largeNormalMax();
			default -> localValue;
		};
	}
	
	/**
	 * Uses the same scheme as weightRangeValue over indices 0 to 7; any other index falls back to
	 * localValue.
	 */
	private static double giantValue(double localValue, int index) {
		Snapshot current = clientSnapshot();
		if (current == null) {
			return localValue;
		}
		
		return switch (index) {
			case 0 -> current.smallGiantMin();
			case 1 -> current.smallGiantMax();
			case 2 -> current.mediumGiantMin();
			case 3 -> current.mediumGiantMax();
			case 4 -> current.largeGiantMin();
			case 5 -> current.largeGiantMax();
			case 6 -> current.giantVisualScaleMin();
			case 7 -> current.giantVisualScaleMax();
			default -> localValue;
		};
	}
	
	/**
	 * Component order is the order in which PikafishingConfigSyncManager.snapshot() passes its
	 * arguments, so reordering components here means updating that call too.
	 */
	public record Snapshot(boolean liteMode,
						   double strongWindsTransitionSeconds,
						   List<String> guideFish,
						   List<String> guideTagCategories,
						   int fishCrateCapacity,
						   int fishCrateWeightSmall,
						   int fishCrateWeightMedium,
						   int fishCrateWeightLarge,
						   int fishCrateWeightDefault,
						   int fishCrateGiantMultiplier,
						   List<String> fishCrateWeightOverrides,
						   double smallNormalMin,
						   double smallNormalMax,
						   double mediumNormalMin,
						   double mediumNormalMax,
						   double largeNormalMin,
						   double largeNormalMax,
						   double smallGiantMin,
						   double smallGiantMax,
						   double mediumGiantMin,
						   double mediumGiantMax,
						   double largeGiantMin,
						   double largeGiantMax,
						   double giantVisualScaleMin,
						   double giantVisualScaleMax,
						   List<String> fishWeightOverrides,
						   List<String> cryogenicCatchMappings,
						   List<String> specimenItems,
						   List<String> specimenDisplayRules,
						   List<String> storageBagDisallowedItems) {
		/**
		 * Copies each list into an unmodifiable one, so a shared snapshot cannot be changed
		 * through the lists it was built from. A null list or null element throws
		 * NullPointerException here.
		 */
		public Snapshot {
			guideFish = List.copyOf(guideFish);
			guideTagCategories = List.copyOf(guideTagCategories);
			fishCrateWeightOverrides = List.copyOf(fishCrateWeightOverrides);
			fishWeightOverrides = List.copyOf(fishWeightOverrides);
			cryogenicCatchMappings = List.copyOf(cryogenicCatchMappings);
			specimenItems = List.copyOf(specimenItems);
			specimenDisplayRules = List.copyOf(specimenDisplayRules);
			storageBagDisallowedItems = List.copyOf(storageBagDisallowedItems);
		}
	}
}
