// Plain stand-in for NeoForge's ServerStartedEvent (net.neoforged.neoforge.event.server.ServerStartedEvent).
package net.neoforged.neoforge.event.server;

import net.minecraft.server.MinecraftServer;

/** Posted on the game bus when the server is started. */
public class ServerStartedEvent extends ServerLifecycleEvent {
    public ServerStartedEvent(MinecraftServer server) {
        super(server);
    }
}
