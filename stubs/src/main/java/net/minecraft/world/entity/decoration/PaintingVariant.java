// Plain stand-in for Minecraft's PaintingVariant (net.minecraft.world.entity.decoration.PaintingVariant).
package net.minecraft.world.entity.decoration;

import net.minecraft.resources.ResourceLocation;

/** A painting variant: size in pixels and the asset id. */
public record PaintingVariant(int width, int height, ResourceLocation assetId) {
    public int area() {
        return width * height;
    }
}
