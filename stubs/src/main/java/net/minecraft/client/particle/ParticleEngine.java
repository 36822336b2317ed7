// Plain stand-in for Minecraft's ParticleEngine (net.minecraft.client.particle.ParticleEngine).
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.world.entity.Entity;

/** Records the emitters asked for; no particle is simulated. */
public class ParticleEngine {
    public record Emitter(Entity entity, ParticleOptions particle, int lifetime) {
    }

    private final List<Emitter> emitters = new ArrayList<>();
    private final Map<ParticleType<?>, Object> providers = new HashMap<>();

    /** A particle type's provider (or, for a sprite set, the function that makes it), as NeoForge hands it over after RegisterParticleProvidersEvent. */
    public void register(ParticleType<?> type, Object provider) {
        providers.put(type, provider);
    }

    public Map<ParticleType<?>, Object> getProviders() {
        return providers;
    }

    public void createTrackingEmitter(Entity entity, ParticleOptions particle) {
        createTrackingEmitter(entity, particle, 3);
    }

    public void createTrackingEmitter(Entity entity, ParticleOptions particle, int lifetime) {
        emitters.add(new Emitter(entity, particle, lifetime));
    }

    public List<Emitter> getEmitters() {
        return emitters;
    }
}
