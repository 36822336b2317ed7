// Plain stand-in for Minecraft's MoveControl (net.minecraft.world.entity.ai.control.MoveControl).
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

/** Keeps where a mob wants to move and how fast; nothing moves it by itself. */
public class MoveControl implements Control {
    public enum Operation {
        WAIT, MOVE_TO, STRAFE, JUMPING
    }

    protected final Mob mob;
    protected double wantedX;
    protected double wantedY;
    protected double wantedZ;
    protected double speedModifier;
    protected float strafeForwards;
    protected float strafeRight;
    protected Operation operation = Operation.WAIT;

    public MoveControl(Mob mob) {
        this.mob = mob;
    }

    public boolean hasWanted() {
        return operation == Operation.MOVE_TO;
    }

    public double getSpeedModifier() {
        return speedModifier;
    }

    public void setWantedPosition(double x, double y, double z, double speed) {
        this.wantedX = x;
        this.wantedY = y;
        this.wantedZ = z;
        this.speedModifier = speed;
        if (operation != Operation.JUMPING) {
            this.operation = Operation.MOVE_TO;
        }
    }

    public void strafe(float forwards, float right) {
        this.operation = Operation.STRAFE;
        this.strafeForwards = forwards;
        this.strafeRight = right;
        this.speedModifier = 0.25D;
    }

    /**
     * Empty in this stub, unlike Minecraft, which turns and drives the mob toward the wanted
     * position or strafes it. Here nothing moves, and operation keeps whatever was last set.
     */
    public void tick() {
    }

    protected float rotlerp(float from, float to, float maxDelta) {
        float delta = net.minecraft.util.Mth.wrapDegrees(to - from);
        delta = Math.max(-maxDelta, Math.min(maxDelta, delta));
        float result = from + delta;
        if (result < 0.0F) {
            result += 360.0F;
        } else if (result > 360.0F) {
            result -= 360.0F;
        }
        return result;
    }

    public double getWantedX() {
        return wantedX;
    }

    public double getWantedY() {
        return wantedY;
    }

    public double getWantedZ() {
        return wantedZ;
    }
}
