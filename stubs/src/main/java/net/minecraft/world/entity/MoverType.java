// Plain stand-in for Minecraft's MoverType (net.minecraft.world.entity.MoverType).
package net.minecraft.world.entity;

/** What moved an entity. */
public enum MoverType {
    SELF, PLAYER, PISTON, SHULKER_BOX, SHULKER
}
