// Plain stand-in for Minecraft's MultiLineLabel (net.minecraft.client.gui.components.MultiLineLabel).
package net.minecraft.client.gui.components;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** Text wrapped to a width, kept as lines; rendering draws nothing and gives the y after the last line. */
public interface MultiLineLabel {
    MultiLineLabel EMPTY = List::of;

    static MultiLineLabel create(Font font, Component text, int maxWidth) {
        List<String> lines = List.copyOf(font.wrap(text.getString(), maxWidth));
        return () -> lines;
    }

    List<String> lines();

    default int renderCentered(GuiGraphics graphics, int x, int y) {
        return renderCentered(graphics, x, y, 9, 0xFFFFFF);
    }

    default int renderCentered(GuiGraphics graphics, int x, int y, int lineHeight, int color) {
        graphics.drawnTexts().addAll(lines());
        return y + lines().size() * lineHeight;
    }

    default int renderLeftAligned(GuiGraphics graphics, int x, int y, int lineHeight, int color) {
        graphics.drawnTexts().addAll(lines());
        return y + lines().size() * lineHeight;
    }

    default int getLineCount() {
        return lines().size();
    }
}
