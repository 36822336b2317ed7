// Plain stand-in for Minecraft's MenuProvider (net.minecraft.world.MenuProvider).
package net.minecraft.world;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public interface MenuProvider {
    Component getDisplayName();

    @Nullable
    AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player);

    default boolean shouldTriggerClientSideContainerClosingOnOpen() {
        return true;
    }
}
