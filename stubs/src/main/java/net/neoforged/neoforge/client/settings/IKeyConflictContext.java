// Plain stand-in for NeoForge's IKeyConflictContext (net.neoforged.neoforge.client.settings.IKeyConflictContext).
package net.neoforged.neoforge.client.settings;

public interface IKeyConflictContext {
    boolean isActive();

    boolean conflicts(IKeyConflictContext other);
}
