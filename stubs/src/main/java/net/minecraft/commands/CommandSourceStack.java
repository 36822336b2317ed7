// Plain stand-in for Minecraft's CommandSourceStack (net.minecraft.commands.CommandSourceStack).
package net.minecraft.commands;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * Who runs a command: the server, level, entity (null for the console), permission level and name,
 * and a sink that receives the feedback (failures come styled red).
 */
public class CommandSourceStack {
    /**
     * This stub uses a literal English message, where the real class uses a translatable message.
     */
    public static final SimpleCommandExceptionType ERROR_NOT_PLAYER =
            new SimpleCommandExceptionType(new LiteralMessage("A player is required to run this command here"));
    public static final SimpleCommandExceptionType ERROR_NOT_ENTITY =
            new SimpleCommandExceptionType(new LiteralMessage("An entity is required to run this command here"));

    private final Consumer<Component> sink;
    private final MinecraftServer server;
    private final ServerLevel level;
    private final Entity entity;
    private final int permissionLevel;
    private final String textName;
    private final boolean silent;

    public CommandSourceStack(Consumer<Component> sink, MinecraftServer server, ServerLevel level, Entity entity,
                              int permissionLevel, String textName) {
        this(sink, server, level, entity, permissionLevel, textName, false);
    }

    private CommandSourceStack(Consumer<Component> sink, MinecraftServer server, ServerLevel level, Entity entity,
                               int permissionLevel, String textName, boolean silent) {
        this.sink = sink == null ? c -> { } : sink;
        this.server = server;
        this.level = level;
        this.entity = entity;
        this.permissionLevel = permissionLevel;
        this.textName = textName;
        this.silent = silent;
    }

    public CommandSourceStack withEntity(Entity entity) {
        return new CommandSourceStack(sink, server, level, entity, permissionLevel,
                entity == null ? textName : entity.getName().getString(), silent);
    }

    public CommandSourceStack withLevel(ServerLevel level) {
        return new CommandSourceStack(sink, server, level, entity, permissionLevel, textName, silent);
    }

    public CommandSourceStack withPermission(int permissionLevel) {
        return new CommandSourceStack(sink, server, level, entity, permissionLevel, textName, silent);
    }

    public CommandSourceStack withMaximumPermission(int permissionLevel) {
        return permissionLevel <= this.permissionLevel ? this : withPermission(permissionLevel);
    }

    public CommandSourceStack withSuppressedOutput() {
        return new CommandSourceStack(sink, server, level, entity, permissionLevel, textName, true);
    }

    public CommandSourceStack withSink(Consumer<Component> sink) {
        return new CommandSourceStack(sink, server, level, entity, permissionLevel, textName, silent);
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public Entity getEntity() {
        return entity;
    }

    public Entity getEntityOrException() throws CommandSyntaxException {
        if (entity == null) {
            throw ERROR_NOT_ENTITY.create();
        }
        return entity;
    }

    public ServerPlayer getPlayer() {
        return entity instanceof ServerPlayer player ? player : null;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer player) {
            return player;
        }
        throw ERROR_NOT_PLAYER.create();
    }

    public boolean isPlayer() {
        return entity instanceof ServerPlayer;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    public int getPermissionLevel() {
        return permissionLevel;
    }

    public String getTextName() {
        return textName;
    }

    /**
     * This stub builds the display name from the text name on each call, where the real class
     * keeps a display name of its own, which can carry styling.
     */
    public Component getDisplayName() {
        return Component.literal(textName);
    }

    public boolean isSilent() {
        return silent;
    }

    /**
     * This stub ignores allowLogging; in the real class, true can also relay the message to other
     * operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        if (!silent) {
            sink.accept(message.get());
        }
    }

    public void sendFailure(Component message) {
        if (!silent) {
            sink.accept(Component.empty().append(message).withStyle(ChatFormatting.RED));
        }
    }

    public void sendSystemMessage(Component message) {
        if (!silent) {
            sink.accept(message);
        }
    }
}
