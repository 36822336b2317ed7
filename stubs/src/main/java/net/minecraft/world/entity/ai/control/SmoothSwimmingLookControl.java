// Plain stand-in for Minecraft's SmoothSwimmingLookControl (net.minecraft.world.entity.ai.control.SmoothSwimmingLookControl).
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

/** Look control of smooth swimmers. */
public class SmoothSwimmingLookControl extends LookControl {
    private final int maxYRotFromCenter;

    public SmoothSwimmingLookControl(Mob mob, int maxYRotFromCenter) {
        super(mob);
        this.maxYRotFromCenter = maxYRotFromCenter;
    }
}
