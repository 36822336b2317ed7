// Plain stand-in for Minecraft's TextColor (net.minecraft.network.chat.TextColor).
package net.minecraft.network.chat;

import com.mojang.serialization.DataResult;
import net.minecraft.ChatFormatting;

/** An RGB text color, optionally named after a ChatFormatting color. */
public final class TextColor {
    private final int value;
    private final String name;

    private TextColor(int value, String name) {
        // Hex values outside 000000 to FFFFFF, negative ones included, are masked to 24 bits here,
        // so parseColor accepts them, whereas Minecraft returns an out-of-range error.
        this.value = value & 0xFFFFFF;
        this.name = name;
    }

    public static TextColor fromRgb(int color) {
        return new TextColor(color, null);
    }

    public static TextColor fromLegacyFormat(ChatFormatting formatting) {
        Integer color = formatting.getColor();
        return color == null ? null : new TextColor(color, formatting.getName());
    }

    public static DataResult<TextColor> parseColor(String color) {
        if (color.startsWith("#")) {
            try {
                return DataResult.success(fromRgb(Integer.parseInt(color.substring(1), 16)));
            } catch (NumberFormatException e) {
                return DataResult.error(() -> "Invalid color value: " + color);
            }
        }
        ChatFormatting formatting = ChatFormatting.getByName(color);
        if (formatting == null || !formatting.isColor()) {
            return DataResult.error(() -> "Invalid color name: " + color);
        }
        return DataResult.success(fromLegacyFormat(formatting));
    }

    public int getValue() {
        return value;
    }

    public String serialize() {
        return name != null ? name : String.format("#%06X", value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TextColor other && other.value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        return serialize();
    }
}
