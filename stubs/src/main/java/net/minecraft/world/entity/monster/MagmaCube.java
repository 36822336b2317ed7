// Plain stand-in for Minecraft's MagmaCube (net.minecraft.world.entity.monster.MagmaCube).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** The magma cube. */
public class MagmaCube extends Monster {
    private int size = 1;

    public MagmaCube(EntityType<? extends MagmaCube> type, Level level) {
        super(type, level);
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size, boolean resetHealth) {
        // Ignores resetHealth; Minecraft also resizes hitbox and health.
        this.size = size;
    }
}
