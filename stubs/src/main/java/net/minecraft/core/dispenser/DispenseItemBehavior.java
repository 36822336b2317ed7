// Plain stand-in for Minecraft's DispenseItemBehavior (net.minecraft.core.dispenser.DispenseItemBehavior).
package net.minecraft.core.dispenser;

import net.minecraft.world.item.ItemStack;

public interface DispenseItemBehavior {
    DispenseItemBehavior NOOP = (source, stack) -> stack;

    ItemStack dispense(BlockSource source, ItemStack stack);
}
