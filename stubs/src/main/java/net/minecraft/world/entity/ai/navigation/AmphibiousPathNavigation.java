// Plain stand-in for Minecraft's AmphibiousPathNavigation (net.minecraft.world.entity.ai.navigation.AmphibiousPathNavigation).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

/** Navigation of mobs at home on land and in water. */
public class AmphibiousPathNavigation extends PathNavigation {
    public AmphibiousPathNavigation(PathfinderMob mob, Level level) {
        super(mob, level);
    }
}
