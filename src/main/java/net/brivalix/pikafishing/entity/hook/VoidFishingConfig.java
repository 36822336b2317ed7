/*
 * Holds a static lookup from entity type to its void-fishing settings; register overwrites any
 * earlier entry, and get returns null for a type never registered.
 */
package net.brivalix.pikafishing.entity.hook;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.EntityType;

public record VoidFishingConfig(
        int scanDepth,
        ParticleOptions approachParticle,
        ParticleOptions biteParticle,
        ParticleOptions ambientParticle) {

    private static final Map<EntityType<?>, VoidFishingConfig> REGISTRY = new HashMap<>();

    public static void register(EntityType<?> type, VoidFishingConfig config) {
        REGISTRY.put(type, config);
    }

    public static VoidFishingConfig get(EntityType<?> type) {
        return REGISTRY.get(type);
    }
}
