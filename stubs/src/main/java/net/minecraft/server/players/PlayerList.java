// Plain stand-in for Minecraft's PlayerList (net.minecraft.server.players.PlayerList).
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

/** The players on a server; broadcasts are handed to each player or recorded. */
public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final List<Component> systemMessages = new ArrayList<>();
    private final List<Packet<?>> broadcastPackets = new ArrayList<>();
    private final java.util.Map<UUID, PlayerAdvancements> advancements = new java.util.HashMap<>();
    private int maxPlayers = 20;

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public List<ServerPlayer> getPlayers() {
        return Collections.unmodifiableList(players);
    }

    public int getPlayerCount() {
        return players.size();
    }

    public int getMaxPlayers() {
        return maxPlayers;
    }

    public void setMaxPlayers(int maxPlayers) {
        this.maxPlayers = maxPlayers;
    }

    /** Adds the player to the list and to its level. */
    public void placeNewPlayer(ServerPlayer player) {
        if (!players.contains(player)) {
            players.add(player);
        }
        player.level().addFreshEntity(player);
    }

    public void remove(ServerPlayer player) {
        players.remove(player);
        player.level().removeEntity(player);
    }

    @Nullable
    public ServerPlayer getPlayer(UUID uuid) {
        for (ServerPlayer player : players) {
            if (player.getUUID().equals(uuid)) {
                return player;
            }
        }
        return null;
    }

    @Nullable
    public ServerPlayer getPlayerByName(String name) {
        for (ServerPlayer player : players) {
            if (player.getName().getString().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    /** The player's advancement progress, kept by UUID (it outlives respawns). */
    public PlayerAdvancements getPlayerAdvancements(ServerPlayer player) {
        PlayerAdvancements found = advancements.computeIfAbsent(player.getUUID(), id -> new PlayerAdvancements(player));
        found.setPlayer(player);
        return found;
    }

    /** Sends a system message to every player and keeps it in the list of broadcast messages. */
    public void broadcastSystemMessage(Component message, boolean overlay) {
        systemMessages.add(message);
        for (ServerPlayer player : players) {
            // The overlay flag is dropped here, where the game sends each player the message with
            // it.
            player.sendSystemMessage(message);
        }
    }

    public List<Component> getBroadcastMessages() {
        return Collections.unmodifiableList(systemMessages);
    }

    /** Packets are only recorded (no connections exist). */
    public void broadcastAll(Packet<?> packet) {
        broadcastPackets.add(packet);
    }

    /**
     * The dimension is ignored here; the game's list sends the packet only to players in that
     * dimension.
     */
    public void broadcastAll(Packet<?> packet, ResourceKey<Level> dimension) {
        broadcastPackets.add(packet);
    }

    public List<Packet<?>> getBroadcastPackets() {
        return Collections.unmodifiableList(broadcastPackets);
    }

    /**
     * Always false here; the game's list answers from its operator list.
     */
    public boolean isOp(Object profile) {
        return false;
    }
}
