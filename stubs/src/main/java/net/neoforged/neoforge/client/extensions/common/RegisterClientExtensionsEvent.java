// Plain stand-in for NeoForge's RegisterClientExtensionsEvent (net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent).
package net.neoforged.neoforge.client.extensions.common;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.fluids.FluidType;

/** Mod-bus event mapping items and fluid types to their client extensions. */
public class RegisterClientExtensionsEvent extends Event implements IModBusEvent {
    private final Map<Item, IClientItemExtensions> itemExtensions = new LinkedHashMap<>();
    private final Map<FluidType, IClientFluidTypeExtensions> fluidTypeExtensions = new LinkedHashMap<>();

    public RegisterClientExtensionsEvent() {
    }

    /**
     * A repeated item or fluid type overwrites silently here, where NeoForge throws on duplicate
     * registration.
     */
    public void registerItem(IClientItemExtensions extensions, Item... items) {
        for (Item item : items) {
            itemExtensions.put(item, extensions);
        }
    }

    public void registerFluidType(IClientFluidTypeExtensions extensions, FluidType... fluidTypes) {
        for (FluidType fluidType : fluidTypes) {
            fluidTypeExtensions.put(fluidType, extensions);
        }
    }

    public Map<Item, IClientItemExtensions> getItemExtensions() {
        return itemExtensions;
    }

    public Map<FluidType, IClientFluidTypeExtensions> getFluidTypeExtensions() {
        return fluidTypeExtensions;
    }
}
