// Plain stand-in for Minecraft's ClientLevel (net.minecraft.client.multiplayer.ClientLevel).
package net.minecraft.client.multiplayer;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.PrimaryLevelData;

/** The client's copy of a level: a plain level made client side. */
public class ClientLevel extends Level {
    public ClientLevel() {
        super(OVERWORLD, true);
    }

    public ClientLevel(ResourceKey<Level> dimension) {
        super(dimension, true);
    }

    public ClientLevel(ResourceKey<Level> dimension, PrimaryLevelData levelData, RegistryAccess registryAccess) {
        super(dimension, true, levelData, registryAccess);
    }
}
