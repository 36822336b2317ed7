package net.brivalix.pikafishing.client.particles;

import javax.annotation.Nonnull;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * One puff of the Kyogra's water spout. The server places a line of these from the Kyogra's eye to
 * its target with zero speed, so each puff brings its own motion: a slight random drift that slows
 * down and sinks, while the sprite plays through the sprite set and the puff fades out.
 */
public class WaterSpoutParticle extends TextureSheetParticle {
    private final SpriteSet sprites;

    protected WaterSpoutParticle(ClientLevel level, double x, double y, double z,
                                 double xSpeed, double ySpeed, double zSpeed, SpriteSet sprites) {
        super(level, x, y, z);
        this.sprites = sprites;
        // The given speed is kept and a small spread of up to ±0.02 blocks per tick is added, so
        // puffs of one line do not move in lockstep.
        this.xd = xSpeed + (this.random.nextDouble() - 0.5D) * 0.04D;
        this.yd = ySpeed + (this.random.nextDouble() - 0.5D) * 0.04D;
        this.zd = zSpeed + (this.random.nextDouble() - 0.5D) * 0.04D;
        // Friction slows the drift by 10% a tick and the small gravity lets the water sink.
        this.friction = 0.9F;
        this.gravity = 0.05F;
        // 8 to 11 ticks, so a line of puffs clears within about half a second.
        this.lifetime = 8 + this.random.nextInt(4);
        this.quadSize *= 1.5F + this.random.nextFloat() * 0.5F;
        this.hasPhysics = false;
        this.setSpriteFromAge(sprites);
    }

    @Override
    public void tick() {
        super.tick();
        if (this.isAlive()) {
            this.setSpriteFromAge(this.sprites);
            // Fully opaque for the first half of its life, then fading linearly to clear.
            float life = (float) this.age / (float) this.lifetime;
            this.alpha = life < 0.5F ? 1.0F : 2.0F * (1.0F - life);
        }
    }

    @Nonnull
    @Override
    public ParticleRenderType getRenderType() {
        // Translucent, so the fading alpha blends.
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    /**
     * Registered with the particle's sprite set, which every puff keeps for its sprite animation.
     */
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle createParticle(@Nonnull SimpleParticleType type, @Nonnull ClientLevel level,
                                       double x, double y, double z,
                                       double xSpeed, double ySpeed, double zSpeed) {
            return new WaterSpoutParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, this.sprites);
        }
    }
}
