// Plain stand-in for Minecraft's WorldgenRandom (net.minecraft.world.level.levelgen.WorldgenRandom).
package net.minecraft.world.level.levelgen;

import net.minecraft.util.RandomSource;

public class WorldgenRandom {
    private WorldgenRandom() {
    }

    /** A random seeded from a chunk position, the world seed and a salt (same inputs, same rolls). */
    public static RandomSource seedSlimeChunk(int chunkX, int chunkZ, long levelSeed, long salt) {
        return RandomSource.create(levelSeed
                + (long) (chunkX * chunkX * 4987142)
                + (long) (chunkX * 5947611)
                + (long) (chunkZ * chunkZ) * 4392871L
                + (long) (chunkZ * 389711) ^ salt);
    }
}
