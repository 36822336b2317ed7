/*
 * Plays one of four conch voice lines at a world position on the client. It picks the localized
 * variant when the selected language code starts with "zh_".
 */
package net.brivalix.pikafishing.client.sound;

import net.brivalix.pikafishing.init.ModSounds;
import net.brivalix.pikafishing.network.MagicConchSoundPacket;
import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public final class MagicConchSoundClient {
  private MagicConchSoundClient() {
  }

  public static void play(MagicConchSoundPacket.Sound result, double x, double y, double z) {
    var minecraft = Minecraft.getInstance();
    // Without a local player there is no client world to play into, so the result is dropped.
    if (minecraft.player == null) {
      return;
    }

    // Chinese locales get the localized voice lines
    boolean chinese = minecraft.getLanguageManager().getSelected().startsWith("zh_");
    // Each result maps to a pair of registered sounds. Because the switch expression over the enum
    // must be exhaustive, adding a result constant requires a new case here.
    SoundEvent sound = switch (result) {
      case SUCCESSFUL -> chinese ? ModSounds.MAGIC_CONCH_SHELL_SUCCESSFUL_ZH_CN.get() : ModSounds.MAGIC_CONCH_SHELL_SUCCESSFUL.get();
      case FAILED -> chinese ? ModSounds.MAGIC_CONCH_SHELL_FAILED_ZH_CN.get() : ModSounds.MAGIC_CONCH_SHELL_FAILED.get();
      case FAILED_2 -> chinese ? ModSounds.MAGIC_CONCH_SHELL_FAILED_2_ZH_CN.get() : ModSounds.MAGIC_CONCH_SHELL_FAILED_2.get();
      case RETRY -> chinese ? ModSounds.MAGIC_CONCH_SHELL_RETRY_ZH_CN.get() : ModSounds.MAGIC_CONCH_SHELL_RETRY.get();
    };
    // Plays only on this client, in the PLAYERS category at full volume and pitch, with no
    // distance delay (the final false).
    minecraft.level.playLocalSound(x, y, z, sound, SoundSource.PLAYERS, 1.0F, 1.0F, false);
  }
}
