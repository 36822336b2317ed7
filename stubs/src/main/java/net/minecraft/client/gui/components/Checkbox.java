// Plain stand-in for Minecraft's Checkbox (net.minecraft.client.gui.components.Checkbox).
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

/** A box that flips its selected state on each press. */
public class Checkbox extends AbstractButton {
    private boolean selected;
    private final OnValueChange onValueChange;

    Checkbox(int x, int y, int width, Component message, boolean selected, OnValueChange onValueChange) {
        // The height is fixed at 17, where Minecraft derives the box size from the font's line
        // height.
        super(x, y, width, 17, message);
        this.selected = selected;
        this.onValueChange = onValueChange;
    }

    public static Builder builder(Component message, Font font) {
        return new Builder(message, font);
    }

    @Override
    public void onPress() {
        this.selected = !this.selected;
        if (onValueChange != null) {
            onValueChange.onValueChange(this, selected);
        }
    }

    public boolean selected() {
        return selected;
    }

    public interface OnValueChange {
        void onValueChange(Checkbox checkbox, boolean value);
    }

    public static class Builder {
        private final Component message;
        private final Font font;
        private int maxWidth;
        private int x;
        private int y;
        private boolean selected;
        private OnValueChange onValueChange;
        private Tooltip tooltip;

        Builder(Component message, Font font) {
            this.message = message;
            this.font = font;
            this.maxWidth = 17 + 4 + font.width(message);
        }

        public Builder pos(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Builder maxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Builder selected(boolean selected) {
            this.selected = selected;
            return this;
        }

        public Builder onValueChange(OnValueChange onValueChange) {
            this.onValueChange = onValueChange;
            return this;
        }

        public Builder tooltip(Tooltip tooltip) {
            this.tooltip = tooltip;
            return this;
        }

        public Checkbox build() {
            Checkbox box = new Checkbox(x, y, maxWidth, message, selected, onValueChange);
            box.setTooltip(tooltip);
            return box;
        }
    }
}
