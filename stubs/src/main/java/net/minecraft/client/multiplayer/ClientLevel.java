// Plain stand-in for Minecraft's ClientLevel (net.minecraft.client.multiplayer.ClientLevel).
package net.minecraft.client.multiplayer;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.PrimaryLevelData;

/** The client's copy of a level: a plain level made client side, which keeps the sounds played in it. */
public class ClientLevel extends Level {
    private final java.util.List<net.minecraft.sounds.SoundEvent> playedSounds = new java.util.ArrayList<>();

    public ClientLevel() {
        super(OVERWORLD, true);
    }

    public ClientLevel(ResourceKey<Level> dimension) {
        super(dimension, true);
    }

    public ClientLevel(ResourceKey<Level> dimension, PrimaryLevelData levelData, RegistryAccess registryAccess) {
        super(dimension, true, levelData, registryAccess);
    }

    @Override
    public void playLocalSound(double x, double y, double z, net.minecraft.sounds.SoundEvent sound,
                               net.minecraft.sounds.SoundSource source, float volume, float pitch, boolean distanceDelay) {
        playedSounds.add(sound);
    }

    /** The sounds played in this level so far, oldest first. */
    public java.util.List<net.minecraft.sounds.SoundEvent> getPlayedSounds() {
        return playedSounds;
    }
}
