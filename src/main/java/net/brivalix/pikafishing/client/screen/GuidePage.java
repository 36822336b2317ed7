/*
 * Contract for guide book pages: each must render, while clicks and back requests default to
 * false, meaning unhandled.
 */
package net.brivalix.pikafishing.client.screen;

import net.minecraft.client.gui.GuiGraphics;

interface GuidePage {
    void render(GuiGraphics graphics, int mouseX, int mouseY);

    default boolean mouseClicked(double mouseX, double mouseY, int button) {
        return false;
    }

    default boolean back() {
        return false;
    }
}
