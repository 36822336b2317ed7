// Plain stand-in for Minecraft's FogType (net.minecraft.world.level.material.FogType).
package net.minecraft.world.level.material;

public enum FogType {
    LAVA,
    WATER,
    POWDER_SNOW,
    NONE
}
