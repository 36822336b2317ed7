// Plain stand-in for Minecraft's BakedModel (net.minecraft.client.resources.model.BakedModel).
package net.minecraft.client.resources.model;

/** A model ready to draw; the stand-in only tells models apart. */
public interface BakedModel {
}
