// Plain stand-in for GeckoLib's AnimationController (software.bernie.geckolib.animation.AnimationController).
package software.bernie.geckolib.animation;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import software.bernie.geckolib.animatable.GeoAnimatable;

/**
 * Keeps its name, transition ticks, handler, triggerable animations, the animation it was last told
 * to play and a plain state. Nothing is interpolated or timed; handleAnimationState runs the
 * handler once so the animation choice can be read back with getCurrentRawAnimation.
 */
public class AnimationController<T extends GeoAnimatable> {
    public enum State {
        RUNNING,
        TRANSITIONING,
        PAUSED,
        STOPPED
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }

    protected final T animatable;
    protected final String name;
    protected final AnimationStateHandler<T> stateHandler;
    protected final Map<String, RawAnimation> triggerableAnimations = new LinkedHashMap<>();
    protected int transitionLength;
    protected double animationSpeed = 1;
    protected State animationState = State.STOPPED;
    @Nullable
    protected RawAnimation currentRawAnimation;
    @Nullable
    protected RawAnimation triggeredAnimation;
    @Nullable
    protected String triggeredAnimationName;
    protected int resetCount;

    public AnimationController(T animatable, int transitionTickTime, AnimationStateHandler<T> animationHandler) {
        this(animatable, "base_controller", transitionTickTime, animationHandler);
    }

    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> animationHandler) {
        this.animatable = animatable;
        this.name = name;
        this.transitionLength = transitionTickTime;
        this.stateHandler = animationHandler;
    }

    public String getName() {
        return name;
    }

    public T getAnimatable() {
        return animatable;
    }

    public int getTransitionTicks() {
        return transitionLength;
    }

    public AnimationController<T> transitionLength(int ticks) {
        this.transitionLength = ticks;
        return this;
    }

    public AnimationController<T> setAnimationSpeed(double speed) {
        this.animationSpeed = speed;
        return this;
    }

    public double getAnimationSpeed() {
        return animationSpeed;
    }

    public AnimationStateHandler<T> getStateHandler() {
        return stateHandler;
    }

    public AnimationController<T> triggerableAnim(String name, RawAnimation animation) {
        triggerableAnimations.put(name, animation);
        return this;
    }

    public Map<String, RawAnimation> getTriggerableAnimations() {
        return triggerableAnimations;
    }

    public State getAnimationState() {
        return animationState;
    }

    @Nullable
    public RawAnimation getCurrentRawAnimation() {
        return currentRawAnimation;
    }

    @Nullable
    public RawAnimation getTriggeredAnimation() {
        return triggeredAnimation;
    }

    @Nullable
    public String getTriggeredAnimationName() {
        return triggeredAnimationName;
    }

    /** How many times forceAnimationReset was called. */
    public int getResetCount() {
        return resetCount;
    }

    public boolean isPlayingTriggeredAnimation() {
        return triggeredAnimation != null && animationState != State.STOPPED;
    }

    /**
     * GeckoLib moves to TRANSITIONING on any change of animation, while here that happens only
     * with positive transition ticks and a previous animation and the state otherwise goes
     * straight to RUNNING; for example, with transitionLength 5 and no current animation, the
     * state becomes RUNNING.
     */
    public void setAnimation(@Nullable RawAnimation animation) {
        if (animation == null || animation.getAnimationStages().isEmpty()) {
            stop();
            return;
        }
        if (!animation.equals(currentRawAnimation)) {
            animationState = transitionLength > 0 && currentRawAnimation != null ? State.TRANSITIONING : State.RUNNING;
        } else if (animationState == State.STOPPED) {
            animationState = State.RUNNING;
        }
        currentRawAnimation = animation;
    }

    /**
     * The state jumps straight to RUNNING and the triggered animation becomes current at once,
     * while GeckoLib starts it on its next animation pass.
     */
    public boolean tryTriggerAnimation(String animName) {
        RawAnimation animation = triggerableAnimations.get(animName);
        if (animation == null) {
            return false;
        }
        triggeredAnimationName = animName;
        triggeredAnimation = animation;
        currentRawAnimation = animation;
        animationState = State.RUNNING;
        return true;
    }

    /** Same as tryTriggerAnimation. */
    public boolean triggerAnimation(String animName) {
        return tryTriggerAnimation(animName);
    }

    public void stopTriggeredAnimation(@Nullable String animName) {
        if (triggeredAnimation != null && (animName == null || animName.equals(triggeredAnimationName))) {
            triggeredAnimation = null;
            triggeredAnimationName = null;
            stop();
        }
    }

    /**
     * This only counts the call and marks a loaded animation RUNNING, while GeckoLib flags the
     * animation to be reloaded on the next setAnimation.
     */
    public void forceAnimationReset() {
        resetCount++;
        if (currentRawAnimation != null) {
            animationState = State.RUNNING;
        }
    }

    public void stop() {
        animationState = State.STOPPED;
    }

    /**
     * Runs the handler with this controller attached to the state. A STOP result stops the
     * controller unless a triggered animation is playing.
     */
    public PlayState handleAnimationState(AnimationState<T> state) {
        // The handler runs even while a triggered animation plays, so its setAnimation can replace
        // the triggered one as current, while GeckoLib plays the triggered animation instead of
        // calling the handler unless triggered-animation handling is switched on.
        state.withController(this);
        PlayState result = stateHandler.handle(state);
        if (result == PlayState.STOP && triggeredAnimation == null) {
            stop();
        }
        return result;
    }
}
