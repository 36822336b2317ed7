// Plain stand-in for Minecraft's ClientTooltipPositioner (net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipPositioner).
package net.minecraft.client.gui.screens.inventory.tooltip;

import org.joml.Vector2ic;

public interface ClientTooltipPositioner {
    Vector2ic positionTooltip(int screenWidth, int screenHeight, int mouseX, int mouseY, int tooltipWidth, int tooltipHeight);
}
