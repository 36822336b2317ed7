// Plain stand-in for NeoForge's PlaySoundEvent (net.neoforged.neoforge.client.event.sound.PlaySoundEvent).
package net.neoforged.neoforge.client.event.sound;

import javax.annotation.Nullable;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.neoforged.bus.api.Event;

/** Game-bus event before a sound plays; handlers may replace the sound or set it to null. */
public class PlaySoundEvent extends Event {
    private final String name;
    @Nullable
    private final SoundInstance originalSound;
    @Nullable
    private SoundInstance sound;

    public PlaySoundEvent(@Nullable SoundInstance sound) {
        this.originalSound = sound;
        this.sound = sound;
        this.name = sound == null || sound.getLocation() == null ? "" : sound.getLocation().getPath();
    }

    public String getName() {
        return name;
    }

    @Nullable
    public SoundInstance getOriginalSound() {
        return originalSound;
    }

    @Nullable
    public SoundInstance getSound() {
        return sound;
    }

    public void setSound(@Nullable SoundInstance newSound) {
        this.sound = newSound;
    }
}
