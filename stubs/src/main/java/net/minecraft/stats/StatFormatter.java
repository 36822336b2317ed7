// Plain stand-in for Minecraft's StatFormatter (net.minecraft.stats.StatFormatter).
package net.minecraft.stats;

public interface StatFormatter {
    StatFormatter DEFAULT = value -> String.format(java.util.Locale.ROOT, "%,d", value);
    StatFormatter DIVIDE_BY_TEN = value -> String.format(java.util.Locale.ROOT, "%.1f", value * 0.1);
    /**
     * Fixed units here; vanilla picks larger units by size.
     */
    StatFormatter DISTANCE = value -> String.format(java.util.Locale.ROOT, "%.2f m", value / 100.0);
    StatFormatter TIME = value -> String.format(java.util.Locale.ROOT, "%.2f s", value / 20.0);

    String format(int value);
}
