// Plain stand-in for Minecraft's Enemy (net.minecraft.world.entity.monster.Enemy).
package net.minecraft.world.entity.monster;

/** Marker of hostile mobs. */
public interface Enemy {
}
