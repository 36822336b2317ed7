// Plain stand-in for Minecraft's SoundManager (net.minecraft.client.sounds.SoundManager).
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;

/**
 * Nothing is heard: play() resolves and records the sound, which stays active until stopped.
 */
public class SoundManager {
    private final Map<ResourceLocation, WeighedSoundEvents> registry = new HashMap<>();
    private final List<SoundInstance> played = new ArrayList<>();
    private final List<SoundInstance> active = new ArrayList<>();

    public void register(WeighedSoundEvents events) {
        registry.put(events.getLocation(), events);
    }

    public WeighedSoundEvents getSoundEvent(ResourceLocation location) {
        return registry.get(location);
    }

    public void play(SoundInstance sound) {
        sound.resolve(this);
        played.add(sound);
        active.add(sound);
    }

    public void playDelayed(SoundInstance sound, int delay) {
        play(sound);
    }

    public void stop(SoundInstance sound) {
        active.remove(sound);
    }

    public void stop() {
        active.clear();
    }

    public void stop(ResourceLocation location, net.minecraft.sounds.SoundSource source) {
        active.removeIf(s -> (location == null || s.getLocation().equals(location)) && (source == null || s.getSource() == source));
    }

    public boolean isActive(SoundInstance sound) {
        return active.contains(sound);
    }

    public List<SoundInstance> getPlayed() {
        return played;
    }

    public List<SoundInstance> getActive() {
        return active;
    }
}
