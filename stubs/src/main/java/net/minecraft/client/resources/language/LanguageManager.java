// Plain stand-in for Minecraft's LanguageManager (net.minecraft.client.resources.language.LanguageManager).
package net.minecraft.client.resources.language;

/**
 * Only holds the selected code; unlike Minecraft's, it loads and lists no languages.
 */
public class LanguageManager {
    private String selected;

    public LanguageManager(String selected) {
        this.selected = selected;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }
}
