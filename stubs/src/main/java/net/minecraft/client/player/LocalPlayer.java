// Plain stand-in for Minecraft's LocalPlayer (net.minecraft.client.player.LocalPlayer).
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.neoforged.neoforge.client.event.MovementInputUpdateEvent;
import net.neoforged.neoforge.common.NeoForge;

/** The player this client controls, with the input its keys give. */
public class LocalPlayer extends AbstractClientPlayer {
    public Input input;
    protected final Minecraft minecraft;

    public LocalPlayer(Minecraft minecraft, ClientLevel level, GameProfile profile) {
        super(level, profile);
        this.minecraft = minecraft;
        this.input = new KeyboardInput(minecraft.options);
    }

    /** Crouching slows the input, as the game's movement does. */
    public boolean isMovingSlowly() {
        return isCrouching();
    }

    @Override
    public void aiStep() {
        input.tick(isUsingItem(), 0.2F);
        NeoForge.EVENT_BUS.post(new MovementInputUpdateEvent(this, input));
        super.aiStep();
    }
}
