// Plain stand-in for GeckoLib's RawAnimation (software.bernie.geckolib.animation.RawAnimation).
package software.bernie.geckolib.animation;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * An ordered list of stages (animation name, loop type, wait ticks). Two raw animations with the
 * same stages are equal.
 */
public final class RawAnimation {
    /**
     * LoopType is a closed enum here, while GeckoLib's loop type is an interface that also accepts
     * custom types registered by name.
     */
    public enum LoopType {
        DEFAULT,
        PLAY_ONCE,
        HOLD_ON_LAST_FRAME,
        LOOP
    }

    public static final class Stage {
        private final String animationName;
        private final LoopType loopType;
        private final int additionalTicks;

        public Stage(String animationName, LoopType loopType, int additionalTicks) {
            this.animationName = animationName;
            this.loopType = loopType;
            this.additionalTicks = additionalTicks;
        }

        public String animationName() {
            return animationName;
        }

        public LoopType loopType() {
            return loopType;
        }

        public int additionalTicks() {
            return additionalTicks;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Stage stage && stage.animationName.equals(animationName)
                    && stage.loopType == loopType && stage.additionalTicks == additionalTicks;
        }

        @Override
        public int hashCode() {
            return Objects.hash(animationName, loopType, additionalTicks);
        }

        @Override
        public String toString() {
            return animationName + "(" + loopType + (additionalTicks != 0 ? ", " + additionalTicks : "") + ")";
        }
    }

    private final List<Stage> stages = new ArrayList<>();

    private RawAnimation() {
    }

    public static RawAnimation begin() {
        return new RawAnimation();
    }

    public RawAnimation thenPlay(String animationName) {
        return then(animationName, LoopType.PLAY_ONCE);
    }

    public RawAnimation thenLoop(String animationName) {
        return then(animationName, LoopType.LOOP);
    }

    public RawAnimation thenPlayAndHold(String animationName) {
        return then(animationName, LoopType.HOLD_ON_LAST_FRAME);
    }

    public RawAnimation thenPlayXTimes(String animationName, int times) {
        for (int i = 0; i < times; i++) {
            then(animationName, LoopType.PLAY_ONCE);
        }
        return this;
    }

    public RawAnimation thenWait(int ticks) {
        stages.add(new Stage("internal.wait", LoopType.PLAY_ONCE, ticks));
        return this;
    }

    public RawAnimation then(String animationName, LoopType loopType) {
        stages.add(new Stage(animationName, loopType, 0));
        return this;
    }

    public List<Stage> getAnimationStages() {
        return stages;
    }

    public int getStageCount() {
        return stages.size();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof RawAnimation raw && raw.stages.equals(stages);
    }

    @Override
    public int hashCode() {
        return stages.hashCode();
    }

    @Override
    public String toString() {
        return "RawAnimation" + stages;
    }
}
