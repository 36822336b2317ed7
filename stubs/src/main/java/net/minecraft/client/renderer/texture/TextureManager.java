// Plain stand-in for Minecraft's TextureManager (net.minecraft.client.renderer.texture.TextureManager).
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** Keeps the ids of the textures asked for; nothing is loaded. */
public class TextureManager {
    private final Map<ResourceLocation, Object> textures = new HashMap<>();

    public void register(ResourceLocation id, Object texture) {
        textures.put(id, texture);
    }

    public Object getTexture(ResourceLocation id) {
        return textures.get(id);
    }

    public void bindForSetup(ResourceLocation id) {
    }
}
