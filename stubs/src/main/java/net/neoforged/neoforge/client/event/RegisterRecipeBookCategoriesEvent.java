// Plain stand-in for NeoForge's RegisterRecipeBookCategoriesEvent (net.neoforged.neoforge.client.event.RegisterRecipeBookCategoriesEvent).
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** Mod-bus event for recipe book categories; the mod's handler registers none. */
public class RegisterRecipeBookCategoriesEvent extends Event implements IModBusEvent {
    public RegisterRecipeBookCategoriesEvent() {
    }
}
