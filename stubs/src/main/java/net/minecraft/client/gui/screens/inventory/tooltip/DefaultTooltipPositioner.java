// Plain stand-in for Minecraft's DefaultTooltipPositioner (net.minecraft.client.gui.screens.inventory.tooltip.DefaultTooltipPositioner).
package net.minecraft.client.gui.screens.inventory.tooltip;

import org.joml.Vector2i;
import org.joml.Vector2ic;

/** Puts a tooltip right of and above the mouse, flipped left or pushed down to stay on screen. */
public class DefaultTooltipPositioner implements ClientTooltipPositioner {
    public static final ClientTooltipPositioner INSTANCE = new DefaultTooltipPositioner();

    private DefaultTooltipPositioner() {
    }

    @Override
    public Vector2ic positionTooltip(int screenWidth, int screenHeight, int mouseX, int mouseY,
                                     int tooltipWidth, int tooltipHeight) {
        Vector2i position = new Vector2i(mouseX, mouseY).add(12, -12);
        if (position.x + tooltipWidth > screenWidth) {
            position.x = Math.max(mouseX - 24 - tooltipWidth, 4);
        }
        int bottom = tooltipHeight + 3;
        if (position.y + bottom > screenHeight) {
            position.y = screenHeight - bottom;
        }
        position.y = Math.max(position.y, 4);
        return position;
    }
}
