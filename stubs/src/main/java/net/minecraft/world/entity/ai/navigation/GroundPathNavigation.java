// Plain stand-in for Minecraft's GroundPathNavigation (net.minecraft.world.entity.ai.navigation.GroundPathNavigation).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/** Navigation of walkers. */
public class GroundPathNavigation extends PathNavigation {
    private boolean avoidSun;
    private boolean canOpenDoors;

    public GroundPathNavigation(Mob mob, Level level) {
        super(mob, level);
    }

    public void setCanOpenDoors(boolean canOpenDoors) {
        this.canOpenDoors = canOpenDoors;
    }

    public boolean canOpenDoors() {
        return canOpenDoors;
    }

    public void setAvoidSun(boolean avoidSun) {
        this.avoidSun = avoidSun;
    }

    /**
     * Ignores its argument in this stub; Minecraft passes the flag to the node evaluator.
     */
    public void setCanWalkOverFences(boolean canWalkOverFences) {
    }
}
