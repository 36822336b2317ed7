// Plain stand-in for Minecraft's BodyRotationControl (net.minecraft.world.entity.ai.control.BodyRotationControl).
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

/** Turns a mob's body; nothing here. */
public class BodyRotationControl implements Control {
    public BodyRotationControl(Mob mob) {
    }

    public void clientTick() {
    }
}
