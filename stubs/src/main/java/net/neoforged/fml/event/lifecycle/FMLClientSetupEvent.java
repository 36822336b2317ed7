// Plain stand-in for FML's FMLClientSetupEvent (net.neoforged.fml.event.lifecycle.FMLClientSetupEvent).
package net.neoforged.fml.event.lifecycle;

/** Client setup, posted on the mod bus on the client side only. */
public class FMLClientSetupEvent extends ParallelDispatchEvent {
    public FMLClientSetupEvent() {
    }
}
