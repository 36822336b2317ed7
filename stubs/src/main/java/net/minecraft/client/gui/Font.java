// Plain stand-in for Minecraft's Font (net.minecraft.client.gui.Font).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/** Measures text at a plain width per character; drawing is left to GuiGraphics, which draws nothing. */
public class Font {
    /**
     * Every character counts six pixels wide; the real font sums each glyph's own advance.
     */
    public static final int CHAR_WIDTH = 6;
    public final int lineHeight = 9;

    public int width(String text) {
        return text == null ? 0 : text.length() * CHAR_WIDTH;
    }

    public int width(Component text) {
        return width(text.getString());
    }

    public int width(FormattedCharSequence text) {
        return width(plainText(text));
    }

    public String plainSubstrByWidth(String text, int maxWidth) {
        int chars = Math.max(0, maxWidth / CHAR_WIDTH);
        return text.length() <= chars ? text : text.substring(0, chars);
    }

    /** Wraps the text at word boundaries (or mid-word when a word is too long) to lines no wider than maxWidth. */
    public List<FormattedCharSequence> split(Component text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        for (String line : wrap(text.getString(), maxWidth)) {
            // Styles are lost, since each line is rebuilt from plain text; the real split keeps
            // each run's style.
            lines.add(Component.literal(line).getVisualOrderText());
        }
        return lines;
    }

    public List<String> wrap(String text, int maxWidth) {
        int perLine = Math.max(1, maxWidth / CHAR_WIDTH);
        List<String> lines = new ArrayList<>();
        for (String paragraph : text.split("\n", -1)) {
            StringBuilder current = new StringBuilder();
            for (String word : paragraph.split(" ", -1)) {
                while (word.length() > perLine) {
                    if (current.length() > 0) {
                        lines.add(current.toString());
                        current.setLength(0);
                    }
                    lines.add(word.substring(0, perLine));
                    word = word.substring(perLine);
                }
                int extra = current.length() == 0 ? word.length() : current.length() + 1 + word.length();
                if (extra > perLine) {
                    lines.add(current.toString());
                    current.setLength(0);
                    current.append(word);
                } else {
                    if (current.length() > 0) {
                        current.append(' ');
                    }
                    current.append(word);
                }
            }
            lines.add(current.toString());
        }
        return lines;
    }

    /** The characters of a sequence, in order. */
    public static String plainText(FormattedCharSequence text) {
        return FormattedCharSequence.toPlainString(text);
    }
}
