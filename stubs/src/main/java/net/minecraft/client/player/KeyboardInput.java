// Plain stand-in for Minecraft's KeyboardInput (net.minecraft.client.player.KeyboardInput).
package net.minecraft.client.player;

import net.minecraft.client.Options;

/** Reads the movement key mappings of the options into the impulses. */
public class KeyboardInput extends Input {
    private final Options options;

    public KeyboardInput(Options options) {
        this.options = options;
    }

    private static float impulse(boolean positive, boolean negative) {
        if (positive == negative) {
            return 0.0F;
        }
        return positive ? 1.0F : -1.0F;
    }

    @Override
    public void tick(boolean slowDown, float movementMultiplier) {
        this.up = options.keyUp.isDown();
        this.down = options.keyDown.isDown();
        this.left = options.keyLeft.isDown();
        this.right = options.keyRight.isDown();
        this.forwardImpulse = impulse(up, down);
        this.leftImpulse = impulse(left, right);
        this.jumping = options.keyJump.isDown();
        this.shiftKeyDown = options.keyShift.isDown();
        if (slowDown) {
            this.leftImpulse *= movementMultiplier;
            this.forwardImpulse *= movementMultiplier;
        }
    }
}
