/*
 * Plays a magic conch voice line at a position sent by the server. The handler runs on the main
 * thread and only plays the sound for the local player. It picks either the Chinese or the default
 * recording of the requested line.
 */
package net.brivalix.pikafishing.client;

import net.brivalix.pikafishing.init.ModSounds;
import net.brivalix.pikafishing.network.MagicConchSoundPacket;
import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public final class MagicConchSoundClient {
    private MagicConchSoundClient() {
    }

    public static void handle(MagicConchSoundPacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            Minecraft minecraft = Minecraft.getInstance();
            // Packets that arrive while no player or world is loaded, for example during
            // disconnect, are ignored.
            if (minecraft.player == null || minecraft.level == null) {
                return;
            }
            // Any selected language code beginning with "zh_" counts as Chinese, so both "zh_cn"
            // and "zh_tw" get the ZH_CN recordings.
            boolean chinese = minecraft.getLanguageManager().getSelected().startsWith("zh_");
            // The switch has no default, so each of the four sound values must map to a pair of
            // registered sounds.
            SoundEvent sound = switch (packet.sound()) {
                case SUCCESSFUL -> chinese ? ModSounds.MAGIC_CONCH_SHELL_SUCCESSFUL_ZH_CN.get() : ModSounds.MAGIC_CONCH_SHELL_SUCCESSFUL.get();
                case FAILED -> chinese ? ModSounds.MAGIC_CONCH_SHELL_FAILED_ZH_CN.get() : ModSounds.MAGIC_CONCH_SHELL_FAILED.get();
                case FAILED_2 -> chinese ? ModSounds.MAGIC_CONCH_SHELL_FAILED_2_ZH_CN.get() : ModSounds.MAGIC_CONCH_SHELL_FAILED_2.get();
                case RETRY -> chinese ? ModSounds.MAGIC_CONCH_SHELL_RETRY_ZH_CN.get() : ModSounds.MAGIC_CONCH_SHELL_RETRY.get();
            };
            // The sound plays only on this client at volume 1 and pitch 1, in the players
            // category, with no distance delay.
            minecraft.level.playLocalSound(packet.x(), packet.y(), packet.z(), sound, SoundSource.PLAYERS, 1f, 1f, false);
        });
    }
}
