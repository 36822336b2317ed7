// Plain stand-in for Minecraft's SpawnGroupData (net.minecraft.world.entity.SpawnGroupData).
package net.minecraft.world.entity;

/** Data shared by mobs spawned as a group. */
public interface SpawnGroupData {
}
