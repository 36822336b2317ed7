// Plain stand-in for Minecraft's EntitySelector (net.minecraft.commands.arguments.selector.EntitySelector).
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A parsed target: a player name, or @a (all players), @p/@r (one player), @s (the source's own
 * player), @e (all players here, as no other entities are searched).
 */
public class EntitySelector {
    public static final SimpleCommandExceptionType NO_PLAYERS_FOUND =
            new SimpleCommandExceptionType(new LiteralMessage("No player was found"));

    private final String playerName;
    private final char kind;

    /** kind is the selector letter ('a', 'p', 'r', 's', 'e'), or 0 for a player name. */
    public EntitySelector(String playerName, char kind) {
        this.playerName = playerName;
        this.kind = kind;
    }

    public String getPlayerName() {
        return playerName;
    }

    public char getKind() {
        return kind;
    }

    public boolean isSelfSelector() {
        return kind == 's';
    }

    public List<ServerPlayer> findPlayers(CommandSourceStack source) throws CommandSyntaxException {
        List<ServerPlayer> all = source.getServer() == null ? List.of() : source.getServer().getPlayerList().getPlayers();
        List<ServerPlayer> found = new ArrayList<>();
        switch (kind) {
            case 0 -> {
                for (ServerPlayer player : all) {
                    if (player.getGameProfile().getName().equalsIgnoreCase(playerName)) {
                        found.add(player);
                        break;
                    }
                }
            }
            case 's' -> {
                Entity entity = source.getEntity();
                if (entity instanceof ServerPlayer player) {
                    found.add(player);
                }
            }
            // Here @p falls back to the first listed player rather than the nearest one, and @r
            // gives the source's own player when it is listed, where the real selector picks a
            // random player.
            case 'p', 'r' -> {
                if (!all.isEmpty()) {
                    Entity entity = source.getEntity();
                    found.add(entity instanceof ServerPlayer player && all.contains(player) ? player
                            : kind == 'r' ? all.get(new java.util.Random().nextInt(all.size())) : all.get(0));
                }
            }
            default -> found.addAll(all);
        }
        return found;
    }

    public ServerPlayer findSinglePlayer(CommandSourceStack source) throws CommandSyntaxException {
        List<ServerPlayer> players = findPlayers(source);
        if (players.size() != 1) {
            throw NO_PLAYERS_FOUND.create();
        }
        return players.get(0);
    }

    @Override
    public String toString() {
        return kind == 0 ? playerName : "@" + kind;
    }
}
