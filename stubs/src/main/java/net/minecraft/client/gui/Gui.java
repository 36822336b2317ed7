// Plain stand-in for Minecraft's Gui (net.minecraft.client.gui.Gui); the mod's GuiSubtitleOverlayAccessor (client mixin) is implemented plainly on the subtitleOverlay field.
package net.minecraft.client.gui;

import net.brivalix.pikafishing.mixin.client.GuiSubtitleOverlayAccessor;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.SubtitleOverlay;
import net.minecraft.network.chat.Component;

/** The in-game overlay, holding its subtitle overlay and the last overlay message. */
public class Gui implements GuiSubtitleOverlayAccessor {
    private final Minecraft minecraft;
    private final SubtitleOverlay subtitleOverlay;
    private Component overlayMessage;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
        this.subtitleOverlay = new SubtitleOverlay(minecraft);
    }

    @Override
    public SubtitleOverlay pikafishing$getSubtitleOverlay() {
        return subtitleOverlay;
    }

    public void setOverlayMessage(Component message, boolean animateColor) {
        this.overlayMessage = message;
    }

    public Component getOverlayMessage() {
        return overlayMessage;
    }

    public Font getFont() {
        return minecraft.font;
    }
}
