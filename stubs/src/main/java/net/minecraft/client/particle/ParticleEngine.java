// Plain stand-in for Minecraft's ParticleEngine (net.minecraft.client.particle.ParticleEngine).
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;

/** Records the emitters asked for; no particle is simulated. */
public class ParticleEngine {
    public record Emitter(Entity entity, ParticleOptions particle, int lifetime) {
    }

    private final List<Emitter> emitters = new ArrayList<>();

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
