/*
 * Plays guide interface sounds through the client sound manager as non-positional UI sounds at
 * volume 1.0. The click-on and page-turn cues use a fixed pitch of 0.8, while click-off takes a
 * caller-chosen pitch that defaults to 1.0.
 */
package net.brivalix.pikafishing.client.guide;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

public final class GuideSounds {
    private GuideSounds() {}

    public static void clickOn() {
        play(SoundEvents.WOODEN_BUTTON_CLICK_ON, 0.8f);
    }

    public static void clickOff() {
        clickOff(1.0f);
    }

    public static void clickOff(float pitch) {
        play(SoundEvents.WOODEN_BUTTON_CLICK_OFF, pitch);
    }

    public static void pageTurn() {
        play(SoundEvents.BOOK_PAGE_TURN, 0.8f);
    }

    private static void play(SoundEvent sound, float pitch) {
        Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(sound, 1.0f, pitch));
    }
}
