// Plain stand-in for Minecraft's SubtitleOverlay (net.minecraft.client.gui.components.SubtitleOverlay).
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.WeighedSoundEvents;
import net.minecraft.network.chat.Component;

/** Keeps the subtitles posted to it, newest last. */
public class SubtitleOverlay {
    private final Minecraft minecraft;
    private final List<Component> subtitles = new ArrayList<>();

    public SubtitleOverlay(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void onPlaySound(SoundInstance sound, WeighedSoundEvents events, float range) {
        if (events != null && events.getSubtitle() != null) {
            // Each play appends, while Minecraft merges repeats and drops old subtitles.
            subtitles.add(events.getSubtitle());
        }
    }

    public List<Component> getSubtitles() {
        return subtitles;
    }
}
