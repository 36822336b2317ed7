// Plain stand-in for NeoForge's NeoForge class (net.neoforged.neoforge.common.NeoForge).
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

/** Holds the game event bus (a real event bus from net.neoforged:bus). */
public final class NeoForge {
    public static final IEventBus EVENT_BUS = BusBuilder.builder().build();

    private NeoForge() {
    }
}
