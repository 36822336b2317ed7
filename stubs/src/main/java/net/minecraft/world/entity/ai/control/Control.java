// Plain stand-in for Minecraft's Control (net.minecraft.world.entity.ai.control.Control).
package net.minecraft.world.entity.ai.control;

/** Marker of the mob controls. */
public interface Control {
}
