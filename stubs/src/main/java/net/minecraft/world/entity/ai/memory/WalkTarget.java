// Plain stand-in for Minecraft's WalkTarget (net.minecraft.world.entity.ai.memory.WalkTarget).
package net.minecraft.world.entity.ai.memory;

/** Value type of the WALK_TARGET memory; the mod never reads one. */
public class WalkTarget {
}
