// Plain stand-in for GeckoLib's GeoBlockEntity (software.bernie.geckolib.animatable.GeoBlockEntity).
package software.bernie.geckolib.animatable;

import javax.annotation.Nullable;

/**
 * Triggers locally only, while GeckoLib syncs server-side triggers to clients.
 */
public interface GeoBlockEntity extends GeoAnimatable {
    default void triggerAnim(@Nullable String controllerName, String animName) {
        getAnimatableInstanceCache().getManagerForId(0).tryTriggerAnimation(controllerName, animName);
    }
}
