// Plain stand-in for Minecraft's ParticleOptions (net.minecraft.core.particles.ParticleOptions).
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
