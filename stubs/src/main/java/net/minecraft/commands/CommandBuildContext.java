// Plain stand-in for Minecraft's CommandBuildContext (net.minecraft.commands.CommandBuildContext).
package net.minecraft.commands;

import net.minecraft.core.HolderLookup;

/** The registries that command argument types look into. */
public interface CommandBuildContext {
    HolderLookup.Provider registries();

    static CommandBuildContext simple(HolderLookup.Provider registries) {
        return () -> registries;
    }
}
