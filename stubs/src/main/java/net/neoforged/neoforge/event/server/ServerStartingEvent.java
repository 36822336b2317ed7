// Plain stand-in for NeoForge's ServerStartingEvent (net.neoforged.neoforge.event.server.ServerStartingEvent).
package net.neoforged.neoforge.event.server;

import net.minecraft.server.MinecraftServer;

/** Posted on the game bus when the server is starting. */
public class ServerStartingEvent extends ServerLifecycleEvent {
    public ServerStartingEvent(MinecraftServer server) {
        super(server);
    }
}
