// Plain stand-in for Minecraft's TextureAtlas (net.minecraft.client.renderer.texture.TextureAtlas).
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

/**
 * Holds only ids; Minecraft's atlas is also the stitched texture.
 */
public class TextureAtlas {
    public static final ResourceLocation LOCATION_BLOCKS = ResourceLocation.withDefaultNamespace("textures/atlas/blocks.png");
    public static final ResourceLocation LOCATION_PARTICLES = ResourceLocation.withDefaultNamespace("textures/atlas/particles.png");
}
