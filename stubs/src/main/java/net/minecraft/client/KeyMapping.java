// Plain stand-in for Minecraft's KeyMapping (net.minecraft.client.KeyMapping); NeoForge's IKeyMappingExtension is implemented plainly, with the mod's KeyMappingIsDownMixin override.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

import net.brivalix.pikafishing.client.guide.CephalopodInventoryMovement;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.extensions.IKeyMappingExtension;

/** A named binding with its key, category and pressed state. */
public class KeyMapping implements IKeyMappingExtension, Comparable<KeyMapping> {
    /**
     * A list, so mappings with the same name are all kept; the real class keys them by name in a
     * map, where a later one replaces an earlier one.
     */
    private static final List<KeyMapping> ALL = new ArrayList<>();

    private final String name;
    private final InputConstants.Key defaultKey;
    private final String category;
    private InputConstants.Key key;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) {
        this(name, InputConstants.Type.KEYSYM, keyCode, category);
    }

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.key = type.getOrCreate(keyCode);
        this.defaultKey = this.key;
        this.category = category;
        ALL.add(this);
    }

    public static List<KeyMapping> all() {
        return ALL;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public InputConstants.Key getKey() {
        return key;
    }

    public InputConstants.Key getDefaultKey() {
        return defaultKey;
    }

    public void setKey(InputConstants.Key key) {
        this.key = key;
    }

    public boolean isDown() {
        return isDown && isConflictContextAndModifierActive();
    }

    /** KeyMappingIsDownMixin's override: every mapping counts as active while cephalopod movement forces raw key state. */
    @Override
    public boolean isConflictContextAndModifierActive() {
        return CephalopodInventoryMovement.shouldForceRawKeyDown() || IKeyMappingExtension.super.isConflictContextAndModifierActive();
    }

    public void setDown(boolean down) {
        this.isDown = down;
    }

    /** Records one press, as the input handler does when the bound key goes down. */
    public void click() {
        clickCount++;
    }

    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    public void release() {
        this.clickCount = 0;
        this.isDown = false;
    }

    /**
     * scanCode is ignored, so scancode bindings never match here; the real method checks them when
     * the keysym is unknown.
     */
    public boolean matches(int keyCode, int scanCode) {
        return key.getType() == InputConstants.Type.KEYSYM && key.getValue() == keyCode;
    }

    public boolean matchesMouse(int button) {
        return key.getType() == InputConstants.Type.MOUSE && key.getValue() == button;
    }

    public boolean isUnbound() {
        return key.equals(InputConstants.UNKNOWN);
    }

    /**
     * Shows the raw key code; the real method gives the key's display name.
     */
    public Component getTranslatedKeyMessage() {
        return Component.literal(String.valueOf(key.getValue()));
    }

    @Override
    public int compareTo(KeyMapping other) {
        // Compares raw category and name strings; the real class orders categories by a fixed
        // vanilla order and names by their translations.
        int byCategory = category.compareTo(other.category);
        return byCategory != 0 ? byCategory : name.compareTo(other.name);
    }
}
