// Plain stand-in for Minecraft's Component (net.minecraft.network.chat.Component).
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.mojang.brigadier.Message;
import net.minecraft.core.HolderLookup;
import net.minecraft.util.FormattedCharSequence;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat text: literal text or a translation key with arguments, a style, and appended siblings.
 * getString() gives the text; a translation gives its key (with its arguments in brackets) unless a
 * language lookup was set with MutableComponent.setLanguage.
 */
public interface Component extends Message {
    Style getStyle();

    List<Component> getSiblings();

    /** The own text of this component, without siblings. */
    String getOwnString();

    MutableComponent plainCopy();

    @Override
    default String getString() {
        StringBuilder builder = new StringBuilder(getOwnString());
        for (Component sibling : getSiblings()) {
            builder.append(sibling.getString());
        }
        return builder.toString();
    }

    /**
     * The siblings are copied deeply here, while Minecraft's copy puts the same sibling objects
     * into a new list.
     */
    default MutableComponent copy() {
        MutableComponent copy = plainCopy().setStyle(getStyle());
        for (Component sibling : getSiblings()) {
            copy.append(sibling.copy());
        }
        return copy;
    }

    default FormattedCharSequence getVisualOrderText() {
        List<FormattedCharSequence> parts = new ArrayList<>();
        parts.add(FormattedCharSequence.forward(getOwnString(), getStyle()));
        for (Component sibling : getSiblings()) {
            parts.add(sibling.getVisualOrderText());
        }
        return FormattedCharSequence.composite(parts);
    }

    /**
     * Each entry keeps only its own style and unresolved content, and empty ones are included;
     * Minecraft flattens to literal pieces whose style is merged with the parents' and skips empty
     * text.
     */
    default List<Component> toFlatList() {
        List<Component> list = new ArrayList<>();
        list.add(plainCopy().setStyle(getStyle()));
        for (Component sibling : getSiblings()) {
            list.addAll(sibling.toFlatList());
        }
        return list;
    }

    static MutableComponent literal(String text) {
        return MutableComponent.ofLiteral(text);
    }

    static MutableComponent translatable(String key) {
        return MutableComponent.ofTranslation(key, null, new Object[0]);
    }

    static MutableComponent translatable(String key, Object... args) {
        return MutableComponent.ofTranslation(key, null, args);
    }

    static MutableComponent translatableWithFallback(String key, String fallback) {
        return MutableComponent.ofTranslation(key, fallback, new Object[0]);
    }

    static MutableComponent translatableWithFallback(String key, String fallback, Object... args) {
        return MutableComponent.ofTranslation(key, fallback, args);
    }

    static MutableComponent empty() {
        return MutableComponent.ofLiteral("");
    }

    static Component nullToEmpty(String text) {
        return text != null ? literal(text) : empty();
    }

    /** Reads and writes the JSON text format: a string, an array, or an object with text/translate. */
    final class Serializer {
        private Serializer() {
        }

        /**
         * Every method of this stub serializer ignores the registries, whereas Minecraft builds
         * its JSON operations from them.
         */
        public static MutableComponent fromJson(String json, HolderLookup.Provider registries) {
            if (json == null) {
                return null;
            }
            return fromJson(JsonParser.parseString(json), registries);
        }

        public static MutableComponent fromJson(JsonElement json, HolderLookup.Provider registries) {
            if (json == null || json.isJsonNull()) {
                return null;
            }
            return read(json);
        }

        public static MutableComponent fromJsonLenient(String json, HolderLookup.Provider registries) {
            return fromJson(json, registries);
        }

        public static String toJson(Component component, HolderLookup.Provider registries) {
            return write(component).toString();
        }

        private static MutableComponent read(JsonElement json) {
            if (json.isJsonPrimitive()) {
                return Component.literal(json.getAsString());
            }
            if (json.isJsonArray()) {
                MutableComponent result = null;
                for (JsonElement element : json.getAsJsonArray()) {
                    MutableComponent part = read(element);
                    if (result == null) {
                        result = part;
                    } else {
                        result.append(part);
                    }
                }
                return result == null ? Component.empty() : result;
            }
            // Keys other than text, translate, with, fallback, color, the five flags and extra are
            // ignored here, so events, insertion and font are lost; Minecraft reads them.
            JsonObject object = json.getAsJsonObject();
            MutableComponent component;
            if (object.has("text")) {
                component = Component.literal(object.get("text").getAsString());
            } else if (object.has("translate")) {
                List<Object> args = new ArrayList<>();
                if (object.has("with")) {
                    for (JsonElement arg : object.getAsJsonArray("with")) {
                        MutableComponent argument = read(arg);
                        args.add(arg.isJsonPrimitive() && !arg.getAsJsonPrimitive().isString()
                                ? arg.getAsJsonPrimitive().getAsString() : argument);
                    }
                }
                String fallback = object.has("fallback") ? object.get("fallback").getAsString() : null;
                component = MutableComponent.ofTranslation(object.get("translate").getAsString(), fallback, args.toArray());
            } else {
                component = Component.empty();
            }
            Style style = Style.EMPTY;
            if (object.has("color")) {
                TextColor color = TextColor.parseColor(object.get("color").getAsString()).result().orElse(null);
                style = style.withColor(color);
            }
            if (object.has("bold")) {
                style = style.withBold(object.get("bold").getAsBoolean());
            }
            if (object.has("italic")) {
                style = style.withItalic(object.get("italic").getAsBoolean());
            }
            if (object.has("underlined")) {
                style = style.withUnderlined(object.get("underlined").getAsBoolean());
            }
            if (object.has("strikethrough")) {
                style = style.withStrikethrough(object.get("strikethrough").getAsBoolean());
            }
            if (object.has("obfuscated")) {
                style = style.withObfuscated(object.get("obfuscated").getAsBoolean());
            }
            component.setStyle(style);
            if (object.has("extra")) {
                for (JsonElement extra : object.getAsJsonArray("extra")) {
                    component.append(read(extra));
                }
            }
            return component;
        }

        private static JsonElement write(Component component) {
            JsonObject object = new JsonObject();
            // Only true flags are written here and a fallback is never written, unlike Minecraft,
            // which keeps flags set to false, the fallback and the other style fields.
            if (component instanceof MutableComponent mutable && mutable.getKey() != null) {
                object.addProperty("translate", mutable.getKey());
                if (mutable.getArgs().length > 0) {
                    JsonArray with = new JsonArray();
                    for (Object arg : mutable.getArgs()) {
                        with.add(arg instanceof Component c ? write(c) : new JsonPrimitive(String.valueOf(arg)));
                    }
                    object.add("with", with);
                }
            } else {
                object.addProperty("text", component.getOwnString());
            }
            Style style = component.getStyle();
            if (style.getColor() != null) {
                object.addProperty("color", style.getColor().serialize());
            }
            if (style.isBold()) {
                object.addProperty("bold", true);
            }
            if (style.isItalic()) {
                object.addProperty("italic", true);
            }
            if (style.isUnderlined()) {
                object.addProperty("underlined", true);
            }
            if (style.isStrikethrough()) {
                object.addProperty("strikethrough", true);
            }
            if (style.isObfuscated()) {
                object.addProperty("obfuscated", true);
            }
            if (!component.getSiblings().isEmpty()) {
                JsonArray extra = new JsonArray();
                for (Component sibling : component.getSiblings()) {
                    extra.add(write(sibling));
                }
                object.add("extra", extra);
            }
            return object;
        }
    }
}
