// Plain stand-in for Minecraft's PositionTracker (net.minecraft.world.entity.ai.behavior.PositionTracker).
package net.minecraft.world.entity.ai.behavior;

/** Value type of the LOOK_TARGET memory; the mod never reads one. */
public interface PositionTracker {
}
