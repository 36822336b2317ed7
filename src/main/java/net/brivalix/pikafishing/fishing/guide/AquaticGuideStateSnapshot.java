/*
 * Holds guide state as a record whose compact constructor replaces each collection with an
 * unmodifiable Set.copyOf or Map.copyOf copy, which also throws on null elements, keys or values.
 */
package net.brivalix.pikafishing.fishing.guide;

import java.util.Map;
import java.util.Set;

public record AquaticGuideStateSnapshot(
        Set<String> unlocked,
        Set<String> disabledRewards,
        Map<String, Double> maxCaughtWeights,
        Map<String, AquaticGuideCatchRecord> firstCatches,
        boolean milestoneTestMode
) {
    public AquaticGuideStateSnapshot {
        unlocked = Set.copyOf(unlocked);
        disabledRewards = Set.copyOf(disabledRewards);
        maxCaughtWeights = Map.copyOf(maxCaughtWeights);
        firstCatches = Map.copyOf(firstCatches);
    }
}
