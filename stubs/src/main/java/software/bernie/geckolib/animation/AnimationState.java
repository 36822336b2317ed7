// Plain stand-in for GeckoLib's AnimationState (software.bernie.geckolib.animation.AnimationState).
package software.bernie.geckolib.animation;

import java.util.HashMap;
import java.util.Map;

import software.bernie.geckolib.animatable.GeoAnimatable;

/**
 * What a controller's handler is given: the animatable, its motion values and the controller.
 */
public class AnimationState<T extends GeoAnimatable> {
    private final T animatable;
    private final float limbSwing;
    private final float limbSwingAmount;
    private final float partialTick;
    private final boolean isMoving;
    private final Map<Object, Object> extraData = new HashMap<>();
    private AnimationController<T> controller;
    /**
     * This stays 0 unless a caller assigns it, while GeckoLib fills it with the animatable's tick.
     */
    public double animationTick;

    public AnimationState(T animatable, float limbSwing, float limbSwingAmount, float partialTick, boolean isMoving) {
        this.animatable = animatable;
        this.limbSwing = limbSwing;
        this.limbSwingAmount = limbSwingAmount;
        this.partialTick = partialTick;
        this.isMoving = isMoving;
    }

    public T getAnimatable() {
        return animatable;
    }

    public float getLimbSwing() {
        return limbSwing;
    }

    public float getLimbSwingAmount() {
        return limbSwingAmount;
    }

    public float getPartialTick() {
        return partialTick;
    }

    public boolean isMoving() {
        return isMoving;
    }

    public double getAnimationTick() {
        return animationTick;
    }

    public AnimationController<T> getController() {
        return controller;
    }

    public AnimationState<T> withController(AnimationController<T> controller) {
        this.controller = controller;
        return this;
    }

    /**
     * Any Object works as a key here, while GeckoLib takes a DataTicket.
     */
    @SuppressWarnings("unchecked")
    public <D> D getData(Object key) {
        return (D) extraData.get(key);
    }

    public <D> void setData(Object key, D value) {
        extraData.put(key, value);
    }

    public void setAnimation(RawAnimation animation) {
        controller.setAnimation(animation);
    }

    public PlayState setAndContinue(RawAnimation animation) {
        setAnimation(animation);
        return PlayState.CONTINUE;
    }

    public boolean isCurrentAnimation(RawAnimation animation) {
        return controller != null && animation.equals(controller.getCurrentRawAnimation());
    }

    /**
     * This matches any stage of the current raw animation, while GeckoLib compares only the stage
     * now playing.
     */
    public boolean isCurrentAnimationStage(String name) {
        RawAnimation current = controller == null ? null : controller.getCurrentRawAnimation();
        return current != null && current.getAnimationStages().stream().anyMatch(stage -> stage.animationName().equals(name));
    }

    public void resetCurrentAnimation() {
        controller.forceAnimationReset();
    }
}
