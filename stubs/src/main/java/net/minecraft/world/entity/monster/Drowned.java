// Plain stand-in for Minecraft's Drowned (net.minecraft.world.entity.monster.Drowned).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** The drowned zombie. */
public class Drowned extends Monster {
    public Drowned(EntityType<? extends Drowned> type, Level level) {
        super(type, level);
    }
}
