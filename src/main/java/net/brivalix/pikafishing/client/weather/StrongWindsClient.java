/*
 * Turns a server-synced strong-winds period, a dimension plus an end game time, into a smoothed
 * 0–1 strength. The strength advances once per client tick and is interpolated with partialTick
 * for rendering. That strength desaturates open-air fog, scales down the fourth entry of sunrise
 * colors, fades vanilla rain through a wrapping sound instance, and decides whether
 * StrongWindsSoundManager keeps the wind sound. All state is static and is reset on a level
 * change, logout or client level unload.
 */
package net.brivalix.pikafishing.client.weather;

import net.brivalix.pikafishing.config.PikafishingConfig;
import net.brivalix.pikafishing.config.PikafishingSyncedConfig;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.sounds.WeighedSoundEvents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.material.FogType;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.client.event.sound.PlaySoundEvent;
import net.neoforged.neoforge.event.level.LevelEvent;

@EventBusSubscriber(modid = "pikafishing", value = Dist.CLIENT)
public final class StrongWindsClient {
  /**
   * Null until synced or after clear, which keeps isActive false.
   */
  private static ResourceLocation dimension;
  /**
   * Winds count as active while the level's game time is strictly below this.
   */
  private static long endGameTime;
  /**
   * Level the progress values belong to; when the client's level differs, progress restarts at
   * zero.
   */
  private static ClientLevel visualLevel;
  /**
   * Value from the previous tick, kept so rendering can interpolate between two ticks.
   */
  private static float previousProgress;
  private static float progress;

  private StrongWindsClient() {
  }

  /**
   * Overwrites earlier state, so a sync whose end has already passed turns the winds off at the
   * next check.
   */
  public static void sync(ResourceLocation dimensionId, long end) {
    dimension = dimensionId;
    endGameTime = end;
  }

  public static boolean isActive() {
    var level = Minecraft.getInstance().level;
    return level != null
        && level.dimension().location().equals(dimension)
        && level.getGameTime() < endGameTime;
  }

  /**
   * Lerps the last two ticks' progress by a clamped partialTick, then eases it. For example, 0.25
   * becomes 0.25²·(3−0.5) = 0.15625, and 0.5 stays 0.5.
   */
  public static float visualStrength(float partialTick) {
    var minecraft = Minecraft.getInstance();
    // A new or missing level resets progress so a fresh world does not start mid-transition.
    if (minecraft.level == null || minecraft.level != visualLevel) {
      visualLevel = minecraft.level;
      previousProgress = 0.0F;
      progress = 0.0F;
    }
    float renderProgress = Mth.lerp(Mth.clamp(partialTick, 0.0F, 1.0F), previousProgress, progress);
    // Smoothstep easing
    return renderProgress * renderProgress * (3.0F - 2.0F * renderProgress);
  }

  /**
   * 1 when calm and 0 at full strength.
   */
  public static float weatherVisibility(float partialTick) {
    return 1.0F - visualStrength(partialTick);
  }

  public static Vec3 overcastColor(Vec3 original, float partialTick) {
    // Desaturate toward the perceived brightness of the color
    double gray = original.x * 0.3 + original.y * 0.59 + original.z * 0.11;
    // For example, (1,0,0) has gray 0.3, so full strength gives (0.3,0.3,0.3) and half strength
    // gives (0.65,0.15,0.15).
    return original.lerp(new Vec3(gray, gray, gray), visualStrength(partialTick));
  }

  /**
   * Null passes through; otherwise a copy is scaled, so the caller's array stays untouched.
   */
  public static float[] fadeSunrise(float[] colors, float partialTick) {
    if (colors == null) {
      return null;
    }
    var faded = colors.clone();
    faded[3] *= weatherVisibility(partialTick);
    return faded;
  }

  @SubscribeEvent
  public static void onClientTick(ClientTickEvent.Post event) {
    var minecraft = Minecraft.getInstance();
    // On a world change the wind sound is stopped and progress restarts before anything else runs.
    if (minecraft.level != visualLevel) {
      StrongWindsSoundManager.clear();
      visualLevel = minecraft.level;
      previousProgress = 0.0F;
      progress = 0.0F;
    }
    // Progress does not advance while paused or outside a world.
    if (minecraft.level == null || minecraft.player == null || minecraft.isPaused()) {
      return;
    }

    previousProgress = progress;
    float target = isActive() ? 1.0F : 0.0F;
    double seconds = PikafishingSyncedConfig.strongWindsTransitionSeconds(
        PikafishingConfig.STRONG_WINDS_TRANSITION_SECONDS.get());
    // Step per tick so a full 0-to-1 transition lasts the given seconds at 20 ticks per second.
    // For example, 5 seconds gives 1/100 = 0.01; zero or negative seconds jumps straight to the
    // target.
    float step = seconds <= 0.0 ? 1.0F : (float) (1.0 / (seconds * 20.0));
    // Moves toward the target without overshooting it.
    progress = target > progress ? Math.min(target, progress + step) : Math.max(target, progress - step);
    // Counting the previous tick keeps the sound requested on the tick where progress first
    // reaches zero.
    boolean audible = minecraft.options.getSoundSourceVolume(SoundSource.MASTER) > 0.0F
        && minecraft.options.getSoundSourceVolume(SoundSource.WEATHER) > 0.0F
        && (progress > 0.0F || previousProgress > 0.0F);
    StrongWindsSoundManager.tick(audible);
  }

  @SubscribeEvent
  public static void onFogColor(ViewportEvent.ComputeFogColor event) {
    // Any camera fog type other than NONE keeps its color; only open-air fog is desaturated.
    if (event.getCamera().getFluidInCamera() != FogType.NONE) {
      return;
    }
    var color = overcastColor(
        new Vec3(event.getRed(), event.getGreen(), event.getBlue()),
        (float) event.getPartialTick());
    event.setRed((float) color.x);
    event.setGreen((float) color.y);
    event.setBlue((float) color.z);
  }

  @SubscribeEvent
  public static void onPlaySound(PlaySoundEvent event) {
    var sound = event.getSound();
    // Only the two rain sounds are wrapped. The instanceof check stops an already wrapped instance
    // from being wrapped again when it passes through this event.
    if (sound != null
        && !(sound instanceof FadingRainSoundInstance)
        && (sound.getLocation().equals(SoundEvents.WEATHER_RAIN.getLocation())
        || sound.getLocation().equals(SoundEvents.WEATHER_RAIN_ABOVE.getLocation()))) {
      event.setSound(new FadingRainSoundInstance(sound));
    }
  }

  @SubscribeEvent
  public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
    // Synced winds and the wind sound are dropped so they do not carry over to the next session.
    clear();
  }

  @SubscribeEvent
  public static void onLevelUnload(LevelEvent.Unload event) {
    // This event also fires for server levels, but only a client level resets state.
    if (event.getLevel() instanceof ClientLevel) {
      clear();
    }
  }

  public static void clear() {
    dimension = null;
    endGameTime = 0L;
    progress = 0.0F;
    previousProgress = 0.0F;
    visualLevel = null;
    StrongWindsSoundManager.clear();
  }

  // Wraps vanilla rain sounds so they fade out while strong winds are active
  private static final class FadingRainSoundInstance extends AbstractTickableSoundInstance {
    /**
     * The wrapped instance supplies sound, volume and pitch; level records the world it started
     * in.
     */
    private final SoundInstance original;
    private final ClientLevel level;

    /**
     * Copies position, relativity, attenuation, looping and delay so the wrapper plays where and
     * when the original would.
     */
    private FadingRainSoundInstance(SoundInstance original) {
      super(
          SoundEvent.createVariableRangeEvent(original.getLocation()),
          original.getSource(),
          RandomSource.create());
      this.original = original;
      this.level = Minecraft.getInstance().level;
      this.x = original.getX();
      this.y = original.getY();
      this.z = original.getZ();
      this.relative = original.isRelative();
      this.attenuation = original.getAttenuation();
      this.looping = original.isLooping();
      this.delay = original.getDelay();
    }

    @Override
    public WeighedSoundEvents resolve(SoundManager manager) {
      // The original resolves first so its chosen sound variant exists; the wrapper then plays
      // that same variant.
      var sounds = original.resolve(manager);
      this.sound = original.getSound();
      return sounds;
    }

    @Override
    public float getVolume() {
      // Uses partialTick 1, the current tick's progress, so rain is silent at full strength.
      return original.getVolume() * StrongWindsClient.weatherVisibility(1.0F);
    }

    @Override
    public float getPitch() {
      return original.getPitch();
    }

    @Override
    public void tick() {
      // Stops once the world changes or the player is gone.
      if (Minecraft.getInstance().level != level || Minecraft.getInstance().player == null) {
        stop();
      }
    }

    @Override
    public boolean canStartSilent() {
      // Lets rain that begins during full winds still start at zero volume and fade in later.
      return true;
    }
  }
}
