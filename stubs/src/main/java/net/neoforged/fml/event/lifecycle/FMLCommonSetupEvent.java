// Plain stand-in for FML's FMLCommonSetupEvent (net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent).
package net.neoforged.fml.event.lifecycle;

/** Common setup, posted on the mod bus on both sides. */
public class FMLCommonSetupEvent extends ParallelDispatchEvent {
    public FMLCommonSetupEvent() {
    }
}
