// Plain stand-in for Minecraft's MutableComponent (net.minecraft.network.chat.MutableComponent).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A component whose style and siblings can be changed. */
public class MutableComponent implements Component {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([sd%])");
    private static volatile Function<String, String> language = key -> null;

    private final String text;
    private final String key;
    private final String fallback;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    protected MutableComponent(String text, String key, String fallback, Object[] args) {
        this.text = text;
        this.key = key;
        this.fallback = fallback;
        this.args = args == null ? new Object[0] : args;
    }

    static MutableComponent ofLiteral(String text) {
        return new MutableComponent(text == null ? "" : text, null, null, null);
    }

    static MutableComponent ofTranslation(String key, String fallback, Object[] args) {
        return new MutableComponent(null, key, fallback, args);
    }

    /**
     * Sets the lookup from translation key to format string (null when unknown) that getString()
     * uses; without it translations show their key.
     */
    public static void setLanguage(Function<String, String> lookup) {
        language = lookup == null ? key -> null : lookup;
    }

    /** The translation key, or null for literal text. */
    public String getKey() {
        return key;
    }

    public Object[] getArgs() {
        return args;
    }

    /** The literal text, or null for a translation. */
    public String getText() {
        return text;
    }

    @Override
    public String getOwnString() {
        if (key == null) {
            return text;
        }
        String format = language.apply(key);
        if (format == null) {
            format = fallback;
        }
        if (format == null) {
            if (args.length == 0) {
                return key;
            }
            List<String> shown = new ArrayList<>();
            for (Object arg : args) {
                shown.add(argString(arg));
            }
            // Minecraft instead uses the key itself as the format string, so an unknown key
            // without placeholders shows no arguments.
            return key + shown;
        }
        return format(format);
    }

    private String format(String format) {
        StringBuilder out = new StringBuilder();
        Matcher matcher = FORMAT.matcher(format);
        int next = 0;
        int last = 0;
        while (matcher.find()) {
            out.append(format, last, matcher.start());
            if ("%".equals(matcher.group(2))) {
                out.append('%');
            } else {
                int index = matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : next++;
                // An index out of range gives empty text here; Minecraft treats that format as
                // broken and shows the raw format string.
                out.append(index >= 0 && index < args.length ? argString(args[index]) : "");
            }
            last = matcher.end();
        }
        out.append(format.substring(last));
        return out.toString();
    }

    private static String argString(Object arg) {
        return arg instanceof Component component ? component.getString() : String.valueOf(arg);
    }

    @Override
    public Style getStyle() {
        return style;
    }

    @Override
    public List<Component> getSiblings() {
        return siblings;
    }

    @Override
    public MutableComponent plainCopy() {
        return new MutableComponent(text, key, fallback, args.clone());
    }

    public MutableComponent setStyle(Style style) {
        this.style = style == null ? Style.EMPTY : style;
        return this;
    }

    public MutableComponent append(String text) {
        return append(Component.literal(text));
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent withStyle(UnaryOperator<Style> modifier) {
        return setStyle(modifier.apply(style));
    }

    public MutableComponent withStyle(Style style) {
        return setStyle(style.applyTo(this.style));
    }

    public MutableComponent withStyle(ChatFormatting... formattings) {
        return setStyle(style.applyFormats(formattings));
    }

    public MutableComponent withStyle(ChatFormatting formatting) {
        return setStyle(style.applyFormat(formatting));
    }

    public MutableComponent withColor(int color) {
        return setStyle(style.withColor(color));
    }

    @Override
    public boolean equals(Object o) {
        // The fallback is left out of equals and hashCode here, while Minecraft's translation
        // equality compares it.
        return this == o || o instanceof MutableComponent other && Objects.equals(text, other.text)
                && Objects.equals(key, other.key) && Arrays.equals(args, other.args)
                && style.equals(other.style) && siblings.equals(other.siblings);
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, key, Arrays.hashCode(args), style, siblings);
    }

    @Override
    public String toString() {
        return key == null ? "literal{" + text + "}" : "translation{key='" + key + "', args=" + Arrays.toString(args) + "}";
    }
}
