// Plain stand-in for GeckoLib's GeoEntity (software.bernie.geckolib.animatable.GeoEntity).
package software.bernie.geckolib.animatable;

import javax.annotation.Nullable;

public interface GeoEntity extends GeoAnimatable {
    /**
     * Plays the named triggerable animation on the named controller (or on every controller that
     * knows it when the controller name is null), right here; no network sync.
     */
    default void triggerAnim(@Nullable String controllerName, String animName) {
        getAnimatableInstanceCache().getManagerForId(0).tryTriggerAnimation(controllerName, animName);
    }

    default void stopTriggeredAnim(@Nullable String controllerName, @Nullable String animName) {
        getAnimatableInstanceCache().getManagerForId(0).stopTriggeredAnimation(controllerName, animName);
    }
}
