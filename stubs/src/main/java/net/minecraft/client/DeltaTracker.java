// Plain stand-in for Minecraft's DeltaTracker (net.minecraft.client.DeltaTracker).
package net.minecraft.client;

/** The frame's partial tick, as a fixed value. */
public interface DeltaTracker {
    DeltaTracker ZERO = of(0.0F);
    DeltaTracker ONE = of(1.0F);

    float getGameTimeDeltaTicks();

    float getGameTimeDeltaPartialTick(boolean runsNormally);

    float getRealtimeDeltaTicks();

    static DeltaTracker of(float partialTick) {
        return new DeltaTracker() {
            @Override
            public float getGameTimeDeltaTicks() {
                return partialTick;
            }

            @Override
            public float getGameTimeDeltaPartialTick(boolean runsNormally) {
                // runsNormally is ignored; the real frame timer uses it to return the paused
                // partial tick.
                return partialTick;
            }

            @Override
            public float getRealtimeDeltaTicks() {
                return partialTick;
            }
        };
    }
}
