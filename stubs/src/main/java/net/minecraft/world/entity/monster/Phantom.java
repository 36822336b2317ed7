// Plain stand-in for Minecraft's Phantom (net.minecraft.world.entity.monster.Phantom).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.FlyingMob;
import net.minecraft.world.level.Level;

/** The phantom. */
public class Phantom extends FlyingMob implements Enemy {
    private int phantomSize;

    public Phantom(EntityType<? extends Phantom> type, Level level) {
        super(type, level);
    }

    public int getUniqueFlapTickOffset() {
        return getId() * 3;
    }

    public int getPhantomSize() {
        return phantomSize;
    }

    public void setPhantomSize(int size) {
        // Not clamped here; Minecraft keeps the size within 0 to 64.
        this.phantomSize = size;
    }
}
