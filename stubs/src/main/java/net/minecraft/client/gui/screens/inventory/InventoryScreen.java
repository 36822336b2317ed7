// Plain stand-in for Minecraft's InventoryScreen (net.minecraft.client.gui.screens.inventory.InventoryScreen).
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;

public class InventoryScreen extends AbstractContainerScreen<InventoryMenu> {
    public InventoryScreen(Player player) {
        super(player.inventoryMenu, player.getInventory(), Component.translatable("container.crafting"));
    }

    /**
     * Draws nothing, unlike Minecraft's, which renders the entity in that box turned toward the
     * mouse.
     */
    public static void renderEntityInInventoryFollowsMouse(GuiGraphics graphics, int x1, int y1, int x2, int y2,
                                                          int scale, float yOffset, float mouseX, float mouseY,
                                                          LivingEntity entity) {
    }
}
