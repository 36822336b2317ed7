// Plain stand-in for Minecraft's WaterBoundPathNavigation (net.minecraft.world.entity.ai.navigation.WaterBoundPathNavigation).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/** Navigation of swimmers. */
public class WaterBoundPathNavigation extends PathNavigation {
    private boolean allowBreaching;

    public WaterBoundPathNavigation(Mob mob, Level level) {
        super(mob, level);
    }

    /**
     * The flag is only stored here, while the game reads it when deciding whether a path may
     * update.
     */
    public void setCanBreach(boolean allowBreaching) {
        this.allowBreaching = allowBreaching;
    }
}
