// Plain stand-in for Minecraft's WeighedSoundEvents (net.minecraft.client.sounds.WeighedSoundEvents).
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.Sound;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

/** The sounds one sound event may play, with its subtitle. */
public class WeighedSoundEvents {
    private final ResourceLocation location;
    private final Component subtitle;
    private final List<Sound> sounds = new ArrayList<>();

    public WeighedSoundEvents(ResourceLocation location, String subtitleKey) {
        this.location = location;
        this.subtitle = subtitleKey == null ? null : Component.translatable(subtitleKey);
    }

    public void addSound(Sound sound) {
        sounds.add(sound);
    }

    public ResourceLocation getLocation() {
        return location;
    }

    public Component getSubtitle() {
        return subtitle;
    }

    public Sound getSound(RandomSource random) {
        if (sounds.isEmpty()) {
            return new Sound(location, 1.0F, 1.0F);
        }
        // Each sound is equally likely in this stub; the real class draws by the sounds' weights.
        return sounds.get(random.nextInt(sounds.size()));
    }
}
