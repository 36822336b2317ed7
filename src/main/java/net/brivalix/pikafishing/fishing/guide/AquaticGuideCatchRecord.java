/*
 * Immutable snapshot of where, when and under what weather a catch happened, with its weight.
 */
package net.brivalix.pikafishing.fishing.guide;

public record AquaticGuideCatchRecord(
        long gameDay,
        long gameTime,
        String dimension,
        String biome,
        int x,
        int y,
        int z,
        String weather,
        double weightKg,
        boolean giant
) {
}
