// Plain stand-in for Minecraft's AnimationState (net.minecraft.world.entity.AnimationState).
package net.minecraft.world.entity;

import java.util.function.Consumer;

/** Start time of an animation, or stopped. */
public class AnimationState {
    private long lastTime = Long.MAX_VALUE;
    private long accumulatedTime;

    public void start(int tickCount) {
        this.lastTime = tickCount * 1000L / 20L;
        this.accumulatedTime = 0L;
    }

    public void startIfStopped(int tickCount) {
        if (!isStarted()) {
            start(tickCount);
        }
    }

    public void animateWhen(boolean condition, int tickCount) {
        if (condition) {
            startIfStopped(tickCount);
        } else {
            stop();
        }
    }

    public void stop() {
        this.lastTime = Long.MAX_VALUE;
    }

    public void ifStarted(Consumer<AnimationState> action) {
        if (isStarted()) {
            action.accept(this);
        }
    }

    /**
     * Always 0 here, as nothing advances it; vanilla's updateTime adds elapsed time.
     */
    public long getAccumulatedTime() {
        return accumulatedTime;
    }

    public boolean isStarted() {
        return lastTime != Long.MAX_VALUE;
    }
}
