// Plain stand-in for GeckoLib's GeoAnimatable (software.bernie.geckolib.animatable.GeoAnimatable).
package software.bernie.geckolib.animatable;

import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;

public interface GeoAnimatable {
    void registerControllers(AnimatableManager.ControllerRegistrar controllers);

    AnimatableInstanceCache getAnimatableInstanceCache();

    /**
     * This is fixed at 0 here, while GeckoLib's entities and block entities report real ticks.
     */
    default double getTick(Object object) {
        return 0;
    }

    default double getBoneResetTime() {
        return 1;
    }

    default boolean shouldPlayAnimsWhileGamePaused() {
        return false;
    }
}
