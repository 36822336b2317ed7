// Plain stand-in for Minecraft's FeatureFlagSet (net.minecraft.world.flag.FeatureFlagSet).
package net.minecraft.world.flag;

import java.util.Set;

public final class FeatureFlagSet {
    private static final FeatureFlagSet EMPTY = new FeatureFlagSet(Set.of());

    private final Set<String> flags;

    private FeatureFlagSet(Set<String> flags) {
        this.flags = flags;
    }

    public static FeatureFlagSet of() {
        return EMPTY;
    }

    public static FeatureFlagSet of(String... flags) {
        return new FeatureFlagSet(Set.of(flags));
    }

    public boolean isEmpty() {
        return flags.isEmpty();
    }

    /** True when every flag of the other set is in this one. */
    public boolean isSubsetOf(FeatureFlagSet other) {
        return other.flags.containsAll(flags);
    }

    /**
     * Takes a flag name here; Minecraft's contains takes a FeatureFlag object and tests a bit
     * mask.
     */
    public boolean contains(String flag) {
        return flags.contains(flag);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FeatureFlagSet other && flags.equals(other.flags);
    }

    @Override
    public int hashCode() {
        return flags.hashCode();
    }
}
