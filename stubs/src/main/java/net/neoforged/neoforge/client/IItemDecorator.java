// Plain stand-in for NeoForge's IItemDecorator (net.neoforged.neoforge.client.IItemDecorator).
package net.neoforged.neoforge.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;

@FunctionalInterface
public interface IItemDecorator {
    /** The decorators registered at client start by item, which GuiGraphics.renderItemDecorations runs. */
    java.util.Map<net.minecraft.world.item.Item, java.util.List<IItemDecorator>> REGISTERED = new java.util.HashMap<>();

    /** Draws over an item in a slot; returns true when it changed the render state. */
    boolean render(GuiGraphics guiGraphics, Font font, ItemStack stack, int xOffset, int yOffset);
}
