// Plain stand-in for NeoForge's ServerStoppedEvent (net.neoforged.neoforge.event.server.ServerStoppedEvent).
package net.neoforged.neoforge.event.server;

import net.minecraft.server.MinecraftServer;

/** Posted on the game bus when the server is stopped. */
public class ServerStoppedEvent extends ServerLifecycleEvent {
    public ServerStoppedEvent(MinecraftServer server) {
        super(server);
    }
}
