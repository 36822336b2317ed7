// Plain stand-in for FML's IModBusEvent (net.neoforged.fml.event.IModBusEvent).
package net.neoforged.fml.event;

/** Marker of events posted on a mod's own bus rather than on NeoForge.EVENT_BUS. */
public interface IModBusEvent {
}
