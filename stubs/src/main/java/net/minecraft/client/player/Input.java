// Plain stand-in for Minecraft's Input (net.minecraft.client.player.Input).
package net.minecraft.client.player;

/** The movement the player's keys ask for this tick. */
public class Input {
    public float leftImpulse;
    public float forwardImpulse;
    public boolean up;
    public boolean down;
    public boolean left;
    public boolean right;
    public boolean jumping;
    public boolean shiftKeyDown;

    public void tick(boolean slowDown, float movementMultiplier) {
    }

    public boolean hasForwardImpulse() {
        return forwardImpulse > 1.0E-5F;
    }
}
