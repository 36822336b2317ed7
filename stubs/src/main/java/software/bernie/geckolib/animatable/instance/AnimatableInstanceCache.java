// Plain stand-in for GeckoLib's AnimatableInstanceCache (software.bernie.geckolib.animatable.instance.AnimatableInstanceCache).
package software.bernie.geckolib.animatable.instance;

import java.util.HashMap;
import java.util.Map;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimatableManager;

/**
 * Keeps one AnimatableManager per instance id; a manager collects its controllers from the
 * animatable's registerControllers the first time it is asked for.
 */
public class AnimatableInstanceCache {
    protected final GeoAnimatable animatable;
    private final Map<Long, AnimatableManager<?>> managers = new HashMap<>();

    public AnimatableInstanceCache(GeoAnimatable animatable) {
        this.animatable = animatable;
    }

    public GeoAnimatable getAnimatable() {
        return animatable;
    }

    @SuppressWarnings("unchecked")
    public <T extends GeoAnimatable> AnimatableManager<T> getManagerForId(long uniqueId) {
        return (AnimatableManager<T>) managers.computeIfAbsent(uniqueId, id -> new AnimatableManager<>(animatable));
    }

    public void addDataPoint(long uniqueId, Object key, Object value) {
        getManagerForId(uniqueId).setData(key, value);
    }

    public <D> D getDataPoint(long uniqueId, Object key) {
        return getManagerForId(uniqueId).getData(key);
    }
}
