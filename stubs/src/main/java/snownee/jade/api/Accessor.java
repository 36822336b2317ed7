// Plain stand-in for Jade's Accessor (snownee.jade.api.Accessor).
package snownee.jade.api;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * What a provider is told about the thing being looked at: level, player, the server data tag
 * and whether this side is the server.
 */
public abstract class Accessor<T> {
    private final Level level;
    private final Player player;
    private CompoundTag serverData;
    private final boolean serverConnected;
    private final boolean showDetails;

    protected Accessor(Level level, Player player, @Nullable CompoundTag serverData, boolean serverConnected,
                       boolean showDetails) {
        this.level = level;
        this.player = player;
        this.serverData = serverData == null ? new CompoundTag() : serverData;
        this.serverConnected = serverConnected;
        this.showDetails = showDetails;
    }

    public Level getLevel() {
        return level;
    }

    public Player getPlayer() {
        return player;
    }

    public CompoundTag getServerData() {
        return serverData;
    }

    public void setServerData(CompoundTag serverData) {
        this.serverData = serverData;
    }

    public boolean isServerConnected() {
        return serverConnected;
    }

    public boolean showDetails() {
        return showDetails;
    }

    public abstract Object getTarget();
}
