// Plain stand-in for Minecraft's FlyingPathNavigation (net.minecraft.world.entity.ai.navigation.FlyingPathNavigation).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/** Navigation of fliers. */
public class FlyingPathNavigation extends PathNavigation {
    private boolean canOpenDoors;
    private boolean canPassDoors;

    public FlyingPathNavigation(Mob mob, Level level) {
        super(mob, level);
    }

    /**
     * Only stores the flag here; Minecraft passes it to the node evaluator.
     */
    public void setCanOpenDoors(boolean canOpenDoors) {
        this.canOpenDoors = canOpenDoors;
    }

    public void setCanPassDoors(boolean canPassDoors) {
        this.canPassDoors = canPassDoors;
    }
}
