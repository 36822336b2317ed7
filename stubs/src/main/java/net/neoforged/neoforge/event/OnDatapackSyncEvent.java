// Plain stand-in for NeoForge's OnDatapackSyncEvent (net.neoforged.neoforge.event.OnDatapackSyncEvent).
package net.neoforged.neoforge.event;

import java.util.List;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.neoforged.bus.api.Event;

/** Posted when data is sent to one joining player (player set) or to all players after a reload (player null). */
public class OnDatapackSyncEvent extends Event {
    private final PlayerList playerList;
    @Nullable
    private final ServerPlayer player;

    public OnDatapackSyncEvent(PlayerList playerList, @Nullable ServerPlayer player) {
        this.playerList = playerList;
        this.player = player;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    @Nullable
    public ServerPlayer getPlayer() {
        return player;
    }

    /** The players the data goes to. */
    public Stream<ServerPlayer> getRelevantPlayers() {
        return player == null ? List.copyOf(playerList.getPlayers()).stream() : Stream.of(player);
    }
}
