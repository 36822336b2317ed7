// Plain stand-in for Minecraft's SoundEvent (net.minecraft.sounds.SoundEvent).
package net.minecraft.sounds;

import java.util.Objects;
import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

// A sound's id and, for fixed-range sounds, its range.
public class SoundEvent {
    private final ResourceLocation location;
    private final Optional<Float> fixedRange;

    protected SoundEvent(ResourceLocation location, Optional<Float> fixedRange) {
        this.location = location;
        this.fixedRange = fixedRange;
    }

    public static SoundEvent createVariableRangeEvent(ResourceLocation location) {
        return new SoundEvent(location, Optional.empty());
    }

    public static SoundEvent createFixedRangeEvent(ResourceLocation location, float range) {
        return new SoundEvent(location, Optional.of(range));
    }

    public ResourceLocation getLocation() {
        return location;
    }

    public ResourceLocation location() {
        return location;
    }

    public Optional<Float> fixedRange() {
        return fixedRange;
    }

    // Variable-range sounds reach 16 blocks, or 16 times the volume above 1.
    public float getRange(float volume) {
        return fixedRange.orElse(volume > 1.0F ? 16.0F * volume : 16.0F);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SoundEvent other && location.equals(other.location) && fixedRange.equals(other.fixedRange);
    }

    @Override
    public int hashCode() {
        return Objects.hash(location, fixedRange);
    }

    @Override
    public String toString() {
        return "SoundEvent[" + location + "]";
    }
}
