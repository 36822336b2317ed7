// Plain stand-in for Minecraft's SpriteSet (net.minecraft.client.particle.SpriteSet).
package net.minecraft.client.particle;

/** The sprites of a particle type; none are loaded here. */
public interface SpriteSet {
}
