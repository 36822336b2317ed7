/*
 * Holds a local copy of aquatic guide progress: unlocked item ids, disabled reward keys, best
 * catch weights, first-catch records and a test-mode flag. replace installs a full snapshot, apply
 * merges a single entry delta, setRewardEnabled toggles one reward and clear resets everything.
 * AquacultureMilestoneEffects.hasReward reads it on the client through hasReward.
 */
package net.brivalix.pikafishing.fishing.guide;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class AquacultureMilestoneState {
    /**
     * Item id strings; getUnlockedCount parses them as ResourceLocations.
     */
    private static Set<String> unlocked = new HashSet<>();
    /**
     * Keys are milestoneId + "." + rewardIndex, e.g. "cnidarians.3"; a missing key means enabled.
     */
    private static Set<String> disabledRewards = new HashSet<>();
    private static Map<String, Double> maxCaughtWeights = new HashMap<>();
    private static Map<String, AquaticGuideCatchRecord> firstCatches = new HashMap<>();
    private static boolean milestoneTestMode;

    private AquacultureMilestoneState() {}

    private static void update(final Set<String> unlockedEntries,
                               final Set<String> disabled,
                               final Map<String, Double> weightRecords,
                               final Map<String, AquaticGuideCatchRecord> catchRecords,
                               final boolean testMode) {
        // Copies into fresh mutable collections, so apply and setRewardEnabled can edit them
        // without touching the snapshot's own.
        unlocked = new HashSet<>(unlockedEntries);
        disabledRewards = new HashSet<>(disabled);
        maxCaughtWeights = new HashMap<>(weightRecords);
        firstCatches = new HashMap<>(catchRecords);
        milestoneTestMode = testMode;
    }

    public static void replace(final AquaticGuideStateSnapshot snapshot) {
        update(snapshot.unlocked(),
                snapshot.disabledRewards(),
                snapshot.maxCaughtWeights(),
                snapshot.firstCatches(),
                snapshot.milestoneTestMode());
    }

    /**
     * The unlocked flag is always applied, but weight and first catch are only overwritten when
     * non-null, so a null field keeps the old value and nothing is ever removed from those maps.
     */
    public static void apply(final AquaticGuideEntryDelta delta) {
        if (delta.unlocked()) {
            unlocked.add(delta.itemId());
        } else {
            unlocked.remove(delta.itemId());
        }
        if (delta.maxCaughtWeight() != null) {
            maxCaughtWeights.put(delta.itemId(), delta.maxCaughtWeight());
        }
        if (delta.firstCatch() != null) {
            firstCatches.put(delta.itemId(), delta.firstCatch());
        }
    }

    public static void setRewardEnabled(final String milestoneId, final int rewardIndex, final boolean enabled) {
        final String rewardKey = milestoneId + "." + rewardIndex;
        if (enabled) {
            disabledRewards.remove(rewardKey);
        } else {
            disabledRewards.add(rewardKey);
        }
    }

    public static void clear() {
        unlocked = new HashSet<>();
        disabledRewards = new HashSet<>();
        maxCaughtWeights = new HashMap<>();
        firstCatches = new HashMap<>();
        milestoneTestMode = false;
    }

    public static boolean hasRiverReward(final int rewardIndex) {
        return hasReward("river_fishes", rewardIndex);
    }

    public static boolean isFishUnlocked(final String itemId) {
        return unlocked.contains(itemId);
    }

    public static double getMaxCaughtWeight(final String itemId) {
        return maxCaughtWeights.getOrDefault(itemId, 0.0D);
    }

    public static AquaticGuideCatchRecord getFirstCatch(final String itemId) {
        return firstCatches.get(itemId);
    }

    /**
     * Counts unlocked ids whose item is in the definition's tag; unparsable ids are skipped. Each
     * call does a registry lookup and builds an ItemStack per unlocked id.
     */
    public static int getUnlockedCount(final AquacultureMilestones.Definition definition) {
        int count = 0;
        for (final String itemId : unlocked) {
            final ResourceLocation parsedItemId = ResourceLocation.tryParse(itemId);
            if (parsedItemId == null) {
                continue;
            }
            final Item item = BuiltInRegistries.ITEM.get(parsedItemId);
            if (item != null && new ItemStack(item).is(definition.itemTag())) {
                count++;
            }
        }
        return count;
    }

    public static boolean isRewardEnabled(final String milestoneId, final int rewardIndex) {
        return !disabledRewards.contains(milestoneId + "." + rewardIndex);
    }

    /**
     * Same checks as the server-side hasReward, applied to this stored state.
     */
    public static boolean hasReward(final String milestoneId, final int rewardIndex) {
        final AquacultureMilestones.Definition definition = AquacultureMilestones.get(milestoneId);
        return definition != null
                && rewardIndex >= 0
                && rewardIndex < definition.levels().length
                && !disabledRewards.contains(definition.id() + "." + rewardIndex)
                && (milestoneTestMode
                || getUnlockedCount(definition) >= definition.requiredFor(rewardIndex));
    }

    public static boolean isMilestoneTestMode() {
        return milestoneTestMode;
    }
}
