// Plain stand-in for Minecraft's NearestVisibleLivingEntities (net.minecraft.world.entity.ai.memory.NearestVisibleLivingEntities).
package net.minecraft.world.entity.ai.memory;

/** Value type of the NEAREST_VISIBLE_LIVING_ENTITIES memory; the mod never reads one. */
public class NearestVisibleLivingEntities {
}
