// Plain stand-in for Minecraft's SoundManager (net.minecraft.client.sounds.SoundManager).
package net.minecraft.client.sounds;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.resources.sounds.Sound;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;

/**
 * Nothing is heard: play() resolves and records the sound, which stays active until stopped.
 * The resource reload registers each event of every namespace's sounds.json with its subtitle.
 */
public class SoundManager implements PreparableReloadListener {
    private final Map<ResourceLocation, WeighedSoundEvents> registry = new HashMap<>();
    private final List<SoundInstance> played = new ArrayList<>();
    private final List<SoundInstance> active = new ArrayList<>();

    public void register(WeighedSoundEvents events) {
        registry.put(events.getLocation(), events);
    }

    @Override
    public void reload(ResourceManager manager) {
        registry.clear();
        for (String namespace : manager.getNamespaces()) {
            // Reads one sounds.json per namespace; Minecraft's merges every pack's copy unless one
            // sets replace.
            manager.getResource(ResourceLocation.fromNamespaceAndPath(namespace, "sounds.json")).ifPresent(file -> {
                try (var reader = file.openAsReader()) {
                    JsonParser.parseReader(reader).getAsJsonObject().asMap().forEach((name, json) -> {
                        JsonObject definition = json.getAsJsonObject();
                        WeighedSoundEvents events = new WeighedSoundEvents(ResourceLocation.fromNamespaceAndPath(namespace, name),
                                definition.has("subtitle") ? definition.get("subtitle").getAsString() : null);
                        // Entries are read only as plain names with volume and pitch 1;
                        // Minecraft's also accepts object entries, which getAsString here rejects.
                        definition.getAsJsonArray("sounds").forEach(sound -> events.addSound(new Sound(ResourceLocation.parse(sound.getAsString()), 1.0F, 1.0F)));
                        register(events);
                    });
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
        }
    }

    public WeighedSoundEvents getSoundEvent(ResourceLocation location) {
        return registry.get(location);
    }

    public void play(SoundInstance sound) {
        sound.resolve(this);
        played.add(sound);
        active.add(sound);
    }

    /**
     * The delay is ignored and the sound starts at once; Minecraft's schedules it that many ticks
     * later.
     */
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
