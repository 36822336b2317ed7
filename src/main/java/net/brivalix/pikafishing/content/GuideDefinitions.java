/*
 * Two validated value records: a milestone with an id and per-reward thresholds, and a loot drop
 * whose counts and chance are clamped on construction.
 */
package net.brivalix.pikafishing.content;

import java.util.List;

public final class GuideDefinitions {
    private GuideDefinitions() {
    }

    public record Milestone(String id, List<Integer> thresholds) {
        public Milestone {
            if (id == null || id.isBlank()) {
                throw new IllegalArgumentException("id must not be blank");
            }
            // The list is copied before the sign check, so a null list or element throws
            // NullPointerException, and later changes to the caller's list cannot reach the
            // record.
            thresholds = List.copyOf(thresholds);
            if (thresholds.stream().anyMatch(value -> value < 0)) {
                throw new IllegalArgumentException("thresholds must be non-negative");
            }
        }

        /**
         * With thresholds [1, 5, 10], index 1 needs 5, while index 3 or -1 needs
         * Integer.MAX_VALUE, which ordinary counts never reach.
         */
        public int requiredFor(int rewardIndex) {
            return rewardIndex >= 0 && rewardIndex < thresholds.size()
                    ? thresholds.get(rewardIndex)
                    : Integer.MAX_VALUE;
        }
    }

    public record LootDrop(String itemId, int minCount, int maxCount, double chance) {
        public LootDrop {
            if (itemId == null || itemId.isBlank()) {
                throw new IllegalArgumentException("itemId must not be blank");
            }
            // The counts are clamped into 0..1,048,576 with maxCount never below minCount: min 5
            // and max 2 become 5 and 5, and min -3 becomes 0.
            minCount = Math.max(0, Math.min(1_048_576, minCount));
            maxCount = Math.max(minCount, Math.min(1_048_576, maxCount));
            // NaN or an infinite chance becomes 0, so the drop never happens; 1.5 becomes 1.0.
            chance = Double.isFinite(chance) ? Math.max(0.0D, Math.min(1.0D, chance)) : 0.0D;
        }
    }
}
