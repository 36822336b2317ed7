// Plain stand-in for NeoForge's ClientPlayerNetworkEvent (net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent).
package net.neoforged.neoforge.client.event;

import javax.annotation.Nullable;

import net.minecraft.client.player.LocalPlayer;
import net.neoforged.bus.api.Event;

/** Posted on the game bus when the client player logs in, logs out or is respawned. */
public abstract class ClientPlayerNetworkEvent extends Event {
    @Nullable
    private final LocalPlayer player;

    /**
     * Takes only the player; NeoForge's events also carry the game mode controller and the
     * connection.
     */
    protected ClientPlayerNetworkEvent(@Nullable LocalPlayer player) {
        this.player = player;
    }

    @Nullable
    public LocalPlayer getPlayer() {
        return player;
    }

    public static class LoggingIn extends ClientPlayerNetworkEvent {
        public LoggingIn(@Nullable LocalPlayer player) {
            super(player);
        }
    }

    public static class LoggingOut extends ClientPlayerNetworkEvent {
        public LoggingOut(@Nullable LocalPlayer player) {
            super(player);
        }
    }

    public static class Clone extends ClientPlayerNetworkEvent {
        @Nullable
        private final LocalPlayer oldPlayer;

        public Clone(@Nullable LocalPlayer oldPlayer, @Nullable LocalPlayer newPlayer) {
            super(newPlayer);
            this.oldPlayer = oldPlayer;
        }

        @Nullable
        public LocalPlayer getOldPlayer() {
            return oldPlayer;
        }

        @Nullable
        public LocalPlayer getNewPlayer() {
            return getPlayer();
        }
    }
}
