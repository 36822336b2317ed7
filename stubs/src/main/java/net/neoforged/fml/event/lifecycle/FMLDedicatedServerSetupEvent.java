// Plain stand-in for FML's FMLDedicatedServerSetupEvent (net.neoforged.fml.event.lifecycle.FMLDedicatedServerSetupEvent).
package net.neoforged.fml.event.lifecycle;

/** Dedicated-server setup, posted on the mod bus on the server side only. */
public class FMLDedicatedServerSetupEvent extends ParallelDispatchEvent {
    public FMLDedicatedServerSetupEvent() {
    }
}
