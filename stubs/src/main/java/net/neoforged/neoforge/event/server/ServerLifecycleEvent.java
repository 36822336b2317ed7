// Plain stand-in for NeoForge's ServerLifecycleEvent (net.neoforged.neoforge.event.server.ServerLifecycleEvent).
package net.neoforged.neoforge.event.server;

import net.minecraft.server.MinecraftServer;
import net.neoforged.bus.api.Event;

/** An event of the server's life (starting, started, stopping, stopped). */
public class ServerLifecycleEvent extends Event {
    protected final MinecraftServer server;

    public ServerLifecycleEvent(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }
}
