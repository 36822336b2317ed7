// Plain stand-in for Minecraft's TextureSheetParticle (net.minecraft.client.particle.TextureSheetParticle).
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

/** A particle drawn as one textured quad; no sprite is ever loaded or drawn. */
public abstract class TextureSheetParticle extends Particle {
    protected float quadSize = 0.1F * (random.nextFloat() * 0.5F + 0.5F) * 2.0F;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
    }

    public void setSpriteFromAge(SpriteSet sprites) {
    }
}
