// Plain stand-in for Minecraft's ClientPacketListener (net.minecraft.client.multiplayer.ClientPacketListener).
package net.minecraft.client.multiplayer;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.flag.FeatureFlagSet;

/** The client's connection, holding what the mod reads from it. */
public class ClientPacketListener {
    private final RegistryAccess registryAccess;
    private final FeatureFlagSet enabledFeatures;

    public ClientPacketListener(RegistryAccess registryAccess, FeatureFlagSet enabledFeatures) {
        this.registryAccess = registryAccess;
        this.enabledFeatures = enabledFeatures;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public FeatureFlagSet enabledFeatures() {
        return enabledFeatures;
    }
}
