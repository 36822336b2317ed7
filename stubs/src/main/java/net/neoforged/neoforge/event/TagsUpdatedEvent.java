// Plain stand-in for NeoForge's TagsUpdatedEvent (net.neoforged.neoforge.event.TagsUpdatedEvent).
package net.neoforged.neoforge.event;

import net.minecraft.core.RegistryAccess;
import net.neoforged.bus.api.Event;

/** Posted after tags were (re)bound, on the server after a data load or on the client after receiving them. */
public class TagsUpdatedEvent extends Event {
    private final RegistryAccess registryAccess;
    private final UpdateCause updateCause;

    public TagsUpdatedEvent(RegistryAccess registryAccess, UpdateCause updateCause) {
        this.registryAccess = registryAccess;
        this.updateCause = updateCause;
    }

    public RegistryAccess getRegistryAccess() {
        return registryAccess;
    }

    public UpdateCause getUpdateCause() {
        return updateCause;
    }

    public enum UpdateCause {
        SERVER_DATA_LOAD,
        CLIENT_PACKET_RECEIVED
    }
}
