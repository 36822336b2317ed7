// Plain stand-in for Minecraft's IntegratedServer (net.minecraft.client.server.IntegratedServer).
package net.minecraft.client.server;

import net.minecraft.server.MinecraftServer;

/** The server a single-player client runs in the same process. */
public class IntegratedServer {
    private final MinecraftServer server;

    public IntegratedServer(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }
}
