// Plain stand-in for Minecraft's MobSpawnType (net.minecraft.world.entity.MobSpawnType).
package net.minecraft.world.entity;

/** Why a mob was spawned. */
public enum MobSpawnType {
    NATURAL, CHUNK_GENERATION, SPAWNER, STRUCTURE, BREEDING, MOB_SUMMONED, JOCKEY, EVENT, CONVERSION, REINFORCEMENT,
    TRIGGERED, BUCKET, SPAWN_EGG, COMMAND, DISPENSER, PATROL, TRIAL_SPAWNER;

    public static boolean isSpawner(MobSpawnType type) {
        return type == SPAWNER || type == TRIAL_SPAWNER;
    }

    public static boolean ignoresLightRequirements(MobSpawnType type) {
        return type == TRIAL_SPAWNER;
    }
}
