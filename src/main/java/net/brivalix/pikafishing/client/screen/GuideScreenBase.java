package net.brivalix.pikafishing.client.screen;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Base of the guide book screens. A subclass paints the whole book, including its own dim over
 * the world, in renderGuide; this base draws nothing else behind it.
 */
public abstract class GuideScreenBase extends Screen {

    protected GuideScreenBase(Component title) {
        super(title);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The book comes first. super.render then only draws added widgets on top, because the
        // background it would paint first is switched off below.
        renderGuide(graphics, mouseX, mouseY, partialTick);
        super.render(graphics, mouseX, mouseY, partialTick);
    }

    /**
     * Does nothing. renderGuide dims the world itself, so the vanilla blur and menu background
     * would blur or darken it twice.
     */
    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }

    /**
     * Paints one frame of the guide. Called by render before any widget.
     */
    protected abstract void renderGuide(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);
}
