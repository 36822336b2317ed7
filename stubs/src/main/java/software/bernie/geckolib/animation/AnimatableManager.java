// Plain stand-in for GeckoLib's AnimatableManager (software.bernie.geckolib.animation.AnimatableManager).
package software.bernie.geckolib.animation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import software.bernie.geckolib.animatable.GeoAnimatable;

/**
 * Holds the controllers an animatable registered (by name, in order) and any data points.
 */
public class AnimatableManager<T extends GeoAnimatable> {
    private final Map<String, AnimationController<T>> controllers = new LinkedHashMap<>();
    private final Map<Object, Object> data = new HashMap<>();

    @SuppressWarnings("unchecked")
    public AnimatableManager(GeoAnimatable animatable) {
        ControllerRegistrar registrar = new ControllerRegistrar(new ArrayList<>());
        animatable.registerControllers(registrar);
        for (AnimationController<? extends GeoAnimatable> controller : registrar.controllers()) {
            controllers.put(controller.getName(), (AnimationController<T>) controller);
        }
    }

    public Map<String, AnimationController<T>> getAnimationControllers() {
        return controllers;
    }

    @Nullable
    public AnimationController<T> getController(String name) {
        return controllers.get(name);
    }

    public void addController(AnimationController<T> controller) {
        controllers.put(controller.getName(), controller);
    }

    public void removeController(String name) {
        controllers.remove(name);
    }

    /**
     * Runs every controller's handler once with a fresh AnimationState (no limb swing, partial
     * tick 0), so the animation each controller chose can be read back.
     */
    public void handleAnimations(T animatable, boolean isMoving) {
        for (AnimationController<T> controller : controllers.values()) {
            controller.handleAnimationState(new AnimationState<>(animatable, 0, 0, 0, isMoving));
        }
    }

    /** Triggers on the named controller, or on every controller when the name is null. */
    public void tryTriggerAnimation(@Nullable String controllerName, String animName) {
        // The loop keeps going after a success, so with a null name every controller that knows
        // animName starts it, while GeckoLib stops at the first controller that accepts the
        // trigger.
        for (AnimationController<T> controller : controllers.values()) {
            if (controllerName == null || controllerName.equals(controller.getName())) {
                controller.tryTriggerAnimation(animName);
            }
        }
    }

    public void stopTriggeredAnimation(@Nullable String controllerName, @Nullable String animName) {
        for (AnimationController<T> controller : controllers.values()) {
            if (controllerName == null || controllerName.equals(controller.getName())) {
                controller.stopTriggeredAnimation(animName);
            }
        }
    }

    /**
     * Any Object works as a key here, while GeckoLib keys data points by DataTicket.
     */
    public void setData(Object key, Object value) {
        data.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <D> D getData(Object key) {
        return (D) data.get(key);
    }

    /** What registerControllers is handed: collects the added controllers. */
    public static final class ControllerRegistrar {
        private final List<AnimationController<? extends GeoAnimatable>> controllers;

        public ControllerRegistrar(List<AnimationController<? extends GeoAnimatable>> controllers) {
            this.controllers = controllers;
        }

        public List<AnimationController<? extends GeoAnimatable>> controllers() {
            return controllers;
        }

        public ControllerRegistrar add(AnimationController<?> controller) {
            controllers.add(controller);
            return this;
        }

        public ControllerRegistrar add(AnimationController<?>... controllers) {
            for (AnimationController<?> controller : controllers) {
                add(controller);
            }
            return this;
        }

        public ControllerRegistrar remove(String name) {
            controllers.removeIf(controller -> controller.getName().equals(name));
            return this;
        }
    }
}
