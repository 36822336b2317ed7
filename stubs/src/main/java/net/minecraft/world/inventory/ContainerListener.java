// Plain stand-in for Minecraft's ContainerListener (net.minecraft.world.inventory.ContainerListener).
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

public interface ContainerListener {
    void slotChanged(AbstractContainerMenu menu, int slot, ItemStack stack);

    void dataChanged(AbstractContainerMenu menu, int property, int value);
}
