// Plain stand-in for Minecraft's FeatureElement (net.minecraft.world.flag.FeatureElement).
package net.minecraft.world.flag;

public interface FeatureElement {
    default FeatureFlagSet requiredFeatures() {
        return FeatureFlags.VANILLA_SET;
    }

    default boolean isEnabled(FeatureFlagSet enabledFeatures) {
        return true;
    }
}
