// Plain stand-in for NeoForge's ICapabilityProvider (net.neoforged.neoforge.capabilities.ICapabilityProvider).
package net.neoforged.neoforge.capabilities;

import javax.annotation.Nullable;

/** Gives the capability of an object for a context (e.g. a side), or null. */
@FunctionalInterface
public interface ICapabilityProvider<O, C, T> {
    @Nullable
    T getCapability(O object, C context);
}
