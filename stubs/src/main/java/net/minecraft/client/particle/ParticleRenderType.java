// Plain stand-in for Minecraft's ParticleRenderType (net.minecraft.client.particle.ParticleRenderType).
package net.minecraft.client.particle;

/** How a particle is drawn; only its name is kept. */
public final class ParticleRenderType {
    public static final ParticleRenderType PARTICLE_SHEET_TRANSLUCENT = new ParticleRenderType("PARTICLE_SHEET_TRANSLUCENT");

    private final String name;

    private ParticleRenderType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
