// Plain stand-in for Minecraft's FormattedCharSequence (net.minecraft.util.FormattedCharSequence).
package net.minecraft.util;

import net.minecraft.network.chat.Style;

import java.util.List;

/** Styled characters handed one by one to a sink. */
@FunctionalInterface
public interface FormattedCharSequence {
    FormattedCharSequence EMPTY = sink -> true;

    boolean accept(FormattedCharSink sink);

    static FormattedCharSequence forward(String text, Style style) {
        return sink -> {
            // Positions here count code points, so after a surrogate pair they fall behind the
            // char index that Minecraft's forward passes to the sink.
            int index = 0;
            for (int codePoint : text.codePoints().toArray()) {
                if (!sink.accept(index++, style, codePoint)) {
                    return false;
                }
            }
            return true;
        };
    }

    static FormattedCharSequence composite(List<FormattedCharSequence> parts) {
        return sink -> {
            for (FormattedCharSequence part : parts) {
                if (!part.accept(sink)) {
                    return false;
                }
            }
            return true;
        };
    }

    static FormattedCharSequence composite(FormattedCharSequence first, FormattedCharSequence second) {
        return composite(List.of(first, second));
    }

    /** The plain text of a sequence (helper of the stand-in). */
    static String toPlainString(FormattedCharSequence sequence) {
        StringBuilder builder = new StringBuilder();
        sequence.accept((position, style, codePoint) -> {
            builder.appendCodePoint(codePoint);
            return true;
        });
        return builder.toString();
    }
}
