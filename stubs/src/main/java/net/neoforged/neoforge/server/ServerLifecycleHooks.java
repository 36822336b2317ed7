// Plain stand-in for NeoForge's ServerLifecycleHooks (net.neoforged.neoforge.server.ServerLifecycleHooks).
package net.neoforged.neoforge.server;

import javax.annotation.Nullable;

import net.minecraft.server.MinecraftServer;

/** The running server; the start sets it when the server starts and clears it when it stops. */
public final class ServerLifecycleHooks {
    private static volatile MinecraftServer currentServer;

    private ServerLifecycleHooks() {
    }

    @Nullable
    public static MinecraftServer getCurrentServer() {
        return currentServer;
    }

    /** For the start: sets (or, with null, clears) the running server. */
    public static void setCurrentServer(@Nullable MinecraftServer server) {
        currentServer = server;
    }
}
