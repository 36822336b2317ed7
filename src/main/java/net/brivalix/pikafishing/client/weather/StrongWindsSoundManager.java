/*
 * Keeps one non-positional wind sound going while StrongWindsClient reports the winds audible, and
 * re-posts its subtitle. StrongWindsClient calls tick once per client tick, and clear stops and
 * forgets the instance. A finished instance is replaced by a new one. A volatile flag set by
 * onSoundEngineLoad makes the next tick discard the instance from before the reload.
 */
package net.brivalix.pikafishing.client.weather;

import net.brivalix.pikafishing.init.ModSounds;
import net.brivalix.pikafishing.mixin.client.GuiSubtitleOverlayAccessor;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.sounds.WeighedSoundEvents;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.neoforged.neoforge.client.event.sound.SoundEngineLoadEvent;

public final class StrongWindsSoundManager {
  /**
   * Peak volume; each tick it is scaled by the eased strength.
   */
  private static final float VOLUME = 0.7F;
  /**
   * Ticks to wait for a freshly queued sound to become active before queueing another.
   */
  private static final int RETRY_INTERVAL_TICKS = 20;
  private static WindSoundInstance windSound;
  private static int ticksSinceStart;
  /**
   * Countdown until the next subtitle post.
   */
  private static int subtitleTicks;
  /**
   * Once the sound has been seen active, its ending leads to an immediate replacement rather than
   * a wait.
   */
  private static boolean playbackObserved;
  private static volatile boolean engineReloaded;

  private StrongWindsSoundManager() {
  }

  public static void onSoundEngineLoad(SoundEngineLoadEvent event) {
    engineReloaded = true;
  }

  public static void tick(boolean audible) {
    var minecraft = Minecraft.getInstance();
    // The instance from before the reload is dropped, and a new one is queued below.
    if (engineReloaded) {
      engineReloaded = false;
      clear();
    }

    if (!audible || minecraft.level == null || minecraft.player == null) {
      clear();
      return;
    }

    var soundManager = minecraft.getSoundManager();
    if (windSound != null) {
      ticksSinceStart++;
      // For example, a sound queued but never active is replaced on the 20th tick, while one that
      // played and then ended is replaced on the same tick.
      if (windSound.isStopped() || !soundManager.isActive(windSound)) {
        // Give a freshly queued sound some time to start before restarting it
        if (playbackObserved || ticksSinceStart >= RETRY_INTERVAL_TICKS) {
          clear();
        } else {
          return;
        }
      } else {
        playbackObserved = true;
        refreshSubtitle(minecraft, soundManager);
        return;
      }
    }

    // The new instance is bound to the current level, and all counters restart.
    windSound = new WindSoundInstance(minecraft.level);
    soundManager.play(windSound);
    ticksSinceStart = 0;
    playbackObserved = false;
    subtitleTicks = 0;
  }

  // Periodically re-posts the subtitle, since the sound is non-positional and long-running
  private static void refreshSubtitle(Minecraft minecraft, SoundManager soundManager) {
    // With subtitles off the countdown resets, so turning them on posts at once.
    if (!minecraft.options.showSubtitles().get()) {
      subtitleTicks = 0;
      return;
    }
    if (subtitleTicks > 0) {
      subtitleTicks--;
      return;
    }

    // Posted straight to the subtitle overlay through the accessor, using a one-off instance at
    // the player's eye position.
    WeighedSoundEvents resolvedSound = soundManager.getSoundEvent(ModSounds.STRONG_WINDS_AMBIENT.get().getLocation());
    if (resolvedSound != null) {
      SoundInstance subtitleSource = new SimpleSoundInstance(
          ModSounds.STRONG_WINDS_AMBIENT.get(), SoundSource.WEATHER,
          1.0F, 1.0F, RandomSource.create(),
          minecraft.player.getX(), minecraft.player.getEyeY(), minecraft.player.getZ());
      ((GuiSubtitleOverlayAccessor) minecraft.gui).pikafishing$getSubtitleOverlay()
          .onPlaySound(subtitleSource, resolvedSound, 1.0F);
    }
    // The countdown of 20 makes the next post happen on the 21st later call.
    subtitleTicks = 20;
  }

  public static void clear() {
    if (windSound != null) {
      Minecraft.getInstance().getSoundManager().stop(windSound);
      Minecraft.getInstance().getSoundManager().stop(windSound);
      windSound = null;
    }
    ticksSinceStart = 0;
    subtitleTicks = 0;
    playbackObserved = false;
  }

  /**
   * Relative with no attenuation, so it is heard equally wherever the player is. Because it does
   * not loop, the manager's tick queues a new one when the clip ends.
   */
  private static final class WindSoundInstance extends AbstractTickableSoundInstance {
    private final ClientLevel level;

    private WindSoundInstance(ClientLevel level) {
      super(ModSounds.STRONG_WINDS_AMBIENT.get(), SoundSource.WEATHER, RandomSource.create());
      this.level = level;
      this.looping = false;
      this.relative = true;
      this.attenuation = SoundInstance.Attenuation.NONE;
      updateVolume();
    }

    private void updateVolume() {
      // At partialTick 1 this is the current tick's eased strength; for example, strength 0.5
      // gives a volume of 0.35.
      this.volume = VOLUME * StrongWindsClient.visualStrength(1.0F);
    }

    @Override
    public void tick() {
      updateVolume();
      var minecraft = Minecraft.getInstance();
      // Stops after a world change or once the player is gone.
      if (minecraft.level != level || minecraft.player == null) {
        stop();
      }
    }
  }
}
