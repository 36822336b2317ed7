package net.brivalix.pikafishing.entity.hook;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Block;

/**
 * Holds configuration for block-based fishing entities.
 * Each fishing hook entity type registers a config with the block it fishes from
 * and the particle effects to show.
 */
public record BlockFishingConfig(
    TagKey<Block> blockTag,
    ParticleOptions approachParticle,
    ParticleOptions biteParticle,
    ParticleOptions ambientParticle
) {
    /**
     * Static map shared by all hook types. A second register call for the same type replaces the
     * earlier config.
     */
    private static final Map<EntityType<?>, BlockFishingConfig> REGISTRY = new HashMap<>();

    public static void register(EntityType<?> type, BlockFishingConfig config) {
        REGISTRY.put(type, config);
    }

    public static BlockFishingConfig get(EntityType<?> type) {
        // Returns null for an unregistered type; the hook entity turns that into an exception.
        return REGISTRY.get(type);
    }
}
