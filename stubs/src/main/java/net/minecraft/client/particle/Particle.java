// Plain stand-in for Minecraft's Particle (net.minecraft.client.particle.Particle).
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.RandomSource;

/** A client particle: position, motion and life in plain fields. tick() only ages it; nothing moves or draws. */
public abstract class Particle {
    protected final ClientLevel level;
    protected final RandomSource random = RandomSource.create();
    protected double x;
    protected double y;
    protected double z;
    protected double xd;
    protected double yd;
    protected double zd;
    protected float friction = 0.98F;
    protected float gravity;
    protected boolean hasPhysics = true;
    protected int age;
    protected int lifetime;
    protected float alpha = 1.0F;
    private boolean removed;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
        this.lifetime = (int) (4.0F / (random.nextFloat() * 0.9F + 0.1F));
    }

    /**
     * Only ages and removes the particle; Minecraft's also applies gravity, moves it by its motion
     * and slows that motion by friction.
     */
    public void tick() {
        if (age++ >= lifetime) {
            remove();
        }
    }

    public abstract ParticleRenderType getRenderType();

    public boolean isAlive() {
        return !removed;
    }

    public void remove() {
        this.removed = true;
    }
}
