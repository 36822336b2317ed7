// Plain stand-in for Minecraft's WalkAnimationState (net.minecraft.world.entity.WalkAnimationState).
package net.minecraft.world.entity;

import net.brivalix.pikafishing.mixin.client.WalkAnimationStateAccessor;

/**
 * Limb-swing state of a living entity. The mod's WalkAnimationStateAccessor mixin exposes the raw
 * speedOld, speed and position fields; this stand-in implements it plainly on its own fields.
 */
public class WalkAnimationState implements WalkAnimationStateAccessor {
    private float speedOld;
    private float speed;
    private float position;

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void update(float newSpeed, float smoothing) {
        this.speedOld = speed;
        this.speed += (newSpeed - speed) * smoothing;
        this.position += speed;
    }

    public float speed() {
        return speed;
    }

    public float speed(float partialTick) {
        return speedOld + (speed - speedOld) * partialTick;
    }

    public float position() {
        return position;
    }

    public float position(float partialTick) {
        return position - speed * (1.0F - partialTick);
    }

    public boolean isMoving() {
        return speed > 1.0E-5F;
    }

    @Override
    public float pikafishing$getSpeedOld() {
        return speedOld;
    }

    @Override
    public void pikafishing$setSpeedOld(float speedOld) {
        this.speedOld = speedOld;
    }

    @Override
    public float pikafishing$getSpeed() {
        return speed;
    }

    @Override
    public void pikafishing$setSpeed(float speed) {
        this.speed = speed;
    }

    @Override
    public float pikafishing$getPosition() {
        return position;
    }

    @Override
    public void pikafishing$setPosition(float position) {
        this.position = position;
    }
}
