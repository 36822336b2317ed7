// Plain stand-in for NeoForge's IKeyMappingExtension (net.neoforged.neoforge.client.extensions.IKeyMappingExtension).
package net.neoforged.neoforge.client.extensions;

import net.neoforged.neoforge.client.settings.IKeyConflictContext;
import net.neoforged.neoforge.client.settings.KeyConflictContext;

/** What NeoForge adds to KeyMapping: a conflict context that decides whether the key counts. */
public interface IKeyMappingExtension {
    default IKeyConflictContext getKeyConflictContext() {
        return KeyConflictContext.UNIVERSAL;
    }

    default boolean isConflictContextAndModifierActive() {
        return getKeyConflictContext().isActive();
    }
}
