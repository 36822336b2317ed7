// Plain stand-in for Minecraft's ServerStatsCounter (net.minecraft.stats.ServerStatsCounter).
package net.minecraft.stats;

// The server's per-player stats; kept in memory only.
public class ServerStatsCounter extends StatsCounter {
    public ServerStatsCounter() {
    }
}
