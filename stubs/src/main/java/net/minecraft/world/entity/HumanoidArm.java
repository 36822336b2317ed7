// Plain stand-in for Minecraft's HumanoidArm (net.minecraft.world.entity.HumanoidArm).
package net.minecraft.world.entity;

/** Left or right arm. */
public enum HumanoidArm {
    LEFT, RIGHT;

    public HumanoidArm getOpposite() {
        return this == LEFT ? RIGHT : LEFT;
    }
}
