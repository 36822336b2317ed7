/*
 * Stateless float helpers for the minigame; every result is clamped, and positions are fractions
 * of a 0..1 bar.
 */
package net.brivalix.pikafishing.content;

public final class MinigameNumerics {
    private MinigameNumerics() {
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    public static float levelMultiplier(int levelDifference, float perLevel, float min, float max) {
        // For a difference of 2 at 0.1 per level, the raw value is 0.8 before clamping; a negative
        // difference raises it above 1.
        return clamp(1.0F - levelDifference * perLevel, min, max);
    }

    public static float zoneWidth(float base, int rodLevelDifference, float perRodLevel, float bonus,
                                  float modifier, float min, float max) {
        return clamp(base + rodLevelDifference * perRodLevel + bonus + modifier, min, max);
    }

    // Places the treasure outside the zone plus a hitbox margin, picking a side weighted by its free length.
    public static float outsideTreasurePosition(float zoneCenter, float zoneWidth, float hitboxWidth,
                                                float sideRoll, float positionRoll) {
        float margin = hitboxWidth * 0.5F;
        float left = Math.max(0F, zoneCenter - zoneWidth * 0.5F - margin);
        float rightStart = zoneCenter + zoneWidth * 0.5F + margin;
        float right = Math.max(0F, 1F - rightStart);
        float total = left + right;
        // The zone plus margins covers the whole bar, so positionRoll is returned unchanged and
        // may fall inside the zone.
        if (total <= 0F) {
            return positionRoll;
        }
        // For center 0.5, width 0.2 and hitbox 0.1, left is 0.35, the right side starts at 0.65
        // with length 0.35, and the total is 0.7. A sideRoll of 0.3 gives 0.21 < 0.35, so the
        // result is positionRoll × 0.35.
        return sideRoll * total < left
                ? positionRoll * left
                : rightStart + positionRoll * right;
    }
}
