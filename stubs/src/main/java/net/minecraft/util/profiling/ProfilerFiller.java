// Plain stand-in for Minecraft's ProfilerFiller (net.minecraft.util.profiling.ProfilerFiller).
package net.minecraft.util.profiling;

import java.util.function.Supplier;

/** Profiler sections; recording does nothing here. */
public interface ProfilerFiller {
    ProfilerFiller EMPTY = new ProfilerFiller() {
    };

    /**
     * These methods are empty defaults here, while the game's interface declares them abstract.
     */
    default void startTick() {
    }

    default void endTick() {
    }

    default void push(String name) {
    }

    default void push(Supplier<String> name) {
    }

    default void pop() {
    }

    default void popPush(String name) {
    }

    default void popPush(Supplier<String> name) {
    }

    default void incrementCounter(String name) {
    }
}
