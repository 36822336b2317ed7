// Plain stand-in for Minecraft's I18n (net.minecraft.client.resources.language.I18n).
package net.minecraft.client.resources.language;

import java.util.HashMap;
import java.util.Map;

/** Translates with the strings the start loads (the mod's en_us.json); unknown keys give themselves. */
public class I18n {
    private static final Map<String, String> STRINGS = new HashMap<>();

    public static void setLanguage(Map<String, String> strings) {
        STRINGS.clear();
        STRINGS.putAll(strings);
    }

    public static boolean exists(String key) {
        return STRINGS.containsKey(key);
    }

    public static String get(String key, Object... args) {
        String pattern = STRINGS.getOrDefault(key, key);
        try {
            return String.format(pattern, args);
        } catch (java.util.IllegalFormatException e) {
            return "Format error: " + pattern;
        }
    }
}
