/*
 * Gives this mod's code raw get and set access to the three private fields of a walk animation
 * state: the previous speed, the current speed and the position.
 */
package net.brivalix.pikafishing.mixin.client;

import net.minecraft.world.entity.WalkAnimationState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Reads and writes the raw fields of a walk animation state.
 */
@Mixin(WalkAnimationState.class)
public interface WalkAnimationStateAccessor {
    /**
     * Each field has a getter and a setter; the setters write the value directly, without the
     * state's own update logic.
     */
    @Accessor("speedOld")
    float pikafishing$getSpeedOld();

    @Accessor("speedOld")
    void pikafishing$setSpeedOld(float speedOld);

    @Accessor("speed")
    float pikafishing$getSpeed();

    @Accessor("speed")
    void pikafishing$setSpeed(float speed);

    @Accessor("position")
    float pikafishing$getPosition();

    @Accessor("position")
    void pikafishing$setPosition(float position);
}
