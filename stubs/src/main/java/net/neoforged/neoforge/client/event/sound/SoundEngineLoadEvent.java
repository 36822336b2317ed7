// Plain stand-in for NeoForge's SoundEngineLoadEvent (net.neoforged.neoforge.client.event.sound.SoundEngineLoadEvent).
package net.neoforged.neoforge.client.event.sound;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** Mod-bus event posted when the sound engine (re)loads. */
public class SoundEngineLoadEvent extends Event implements IModBusEvent {
    public SoundEngineLoadEvent() {
    }
}
