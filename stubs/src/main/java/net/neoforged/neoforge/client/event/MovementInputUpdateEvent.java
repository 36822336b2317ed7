// Plain stand-in for NeoForge's MovementInputUpdateEvent (net.neoforged.neoforge.client.event.MovementInputUpdateEvent).
package net.neoforged.neoforge.client.event;

import net.minecraft.client.player.Input;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.bus.api.Event;

/** Game-bus event posted right after the local player's movement input was read. */
public class MovementInputUpdateEvent extends Event {
    private final LocalPlayer player;
    private final Input input;

    public MovementInputUpdateEvent(LocalPlayer player, Input input) {
        this.player = player;
        this.input = input;
    }

    public LocalPlayer getEntity() {
        return player;
    }

    public Input getInput() {
        return input;
    }
}
