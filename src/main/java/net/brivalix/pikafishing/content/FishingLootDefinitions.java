package net.brivalix.pikafishing.content;

/**
 * Small pure-data rules for Pika's structured loot tables.
 */
public final class FishingLootDefinitions {

    /** One weighted candidate; counts and chance are clamped, chance into the 0..1 range. */
    public record Candidate(String itemId, int minCount, int maxCount, double chance) {
        public Candidate {
            if (itemId == null || itemId.isBlank()) throw new IllegalArgumentException("itemId must not be blank");
            minCount = Math.max(0, Math.min(1_048_576, minCount));
            // A smaller maxCount is raised to minCount: (5, 2) becomes (5, 5).
            maxCount = Math.max(minCount, Math.min(1_048_576, maxCount));
            // NaN and infinities become 0, never 1.
            chance = Double.isFinite(chance) ? Math.max(0D, Math.min(1D, chance)) : 0D;
        }
    }

    private FishingLootDefinitions() {}

    /**
     * Chooses a deterministic integer in [min, max] from a caller-supplied random value.
     * The clamp to the largest double below one prevents the exclusive upper roll from
     * ever producing an off-by-one stack count.
     */
    public static int chooseCount(Candidate candidate, double roll) {
        if (candidate.maxCount() <= candidate.minCount()) return candidate.minCount();
        // With counts 1..3, an unclamped roll of 1.0 would give 1 + 3 = 4.
        double clampedRoll = Math.max(0D, Math.min(Math.nextDown(1D), roll));
        return candidate.minCount() + (int) Math.floor(clampedRoll * (candidate.maxCount() - candidate.minCount() + 1));
    }

    /** Returns -1 for an empty/invalid table, otherwise a cumulative-probability index. */
    public static int weightedIndex(double[] weights, double roll) {
        if (weights == null || weights.length == 0) return -1;
        double total = 0D;
        for (double weight : weights) {
            if (Double.isFinite(weight) && weight > 0D) total += weight;
        }
        if (total <= 0D) return -1;

        // Weights {2, 0, 1} with roll 0.8 give 2.4; 2.4 - 2 = 0.4, the zero is skipped, and 0.4 -
        // 1 < 0, so the result is index 2.
        double remaining = Math.max(0D, Math.min(1D, roll)) * total;
        int lastPositive = -1;
        for (int i = 0; i < weights.length; i++) {
            double weight = weights[i];
            if (!Double.isFinite(weight) || weight <= 0D) continue;
            lastPositive = i;
            remaining -= weight;
            if (remaining < 0D) return i;
        }
        // Reached when remaining never drops below zero, as with roll 1.
        return lastPositive;
    }
}
