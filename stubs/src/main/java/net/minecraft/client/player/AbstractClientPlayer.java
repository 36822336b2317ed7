// Plain stand-in for Minecraft's AbstractClientPlayer (net.minecraft.client.player.AbstractClientPlayer).
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
    public final ClientLevel clientLevel;

    public AbstractClientPlayer(ClientLevel level, GameProfile profile) {
        // Uses BlockPos.ZERO and yaw 0, not the level spawn.
        super(level, BlockPos.ZERO, 0.0F, profile);
        this.clientLevel = level;
    }
}
