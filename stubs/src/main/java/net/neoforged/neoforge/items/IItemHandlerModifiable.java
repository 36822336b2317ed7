// Plain stand-in for NeoForge's IItemHandlerModifiable (net.neoforged.neoforge.items.IItemHandlerModifiable).
package net.neoforged.neoforge.items;

import net.minecraft.world.item.ItemStack;

/** An item handler whose slots can be set directly. */
public interface IItemHandlerModifiable extends IItemHandler {
    void setStackInSlot(int slot, ItemStack stack);
}
