// Plain stand-in for Minecraft's Options (net.minecraft.client.Options).
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.EnumMap;
import java.util.Map;

import org.lwjgl.glfw.GLFW;

import net.minecraft.sounds.SoundSource;

public class Options {
    /**
     * Only these fifteen mappings exist here; the real options also hold the hotbar, screenshot,
     * perspective and other keys.
     */
    public final KeyMapping keyUp = new KeyMapping("key.forward", GLFW.GLFW_KEY_W, "key.categories.movement");
    public final KeyMapping keyLeft = new KeyMapping("key.left", GLFW.GLFW_KEY_A, "key.categories.movement");
    public final KeyMapping keyDown = new KeyMapping("key.back", GLFW.GLFW_KEY_S, "key.categories.movement");
    public final KeyMapping keyRight = new KeyMapping("key.right", GLFW.GLFW_KEY_D, "key.categories.movement");
    public final KeyMapping keyJump = new KeyMapping("key.jump", GLFW.GLFW_KEY_SPACE, "key.categories.movement");
    public final KeyMapping keyShift = new KeyMapping("key.sneak", GLFW.GLFW_KEY_LEFT_SHIFT, "key.categories.movement");
    public final KeyMapping keySprint = new KeyMapping("key.sprint", GLFW.GLFW_KEY_LEFT_CONTROL, "key.categories.movement");
    public final KeyMapping keyInventory = new KeyMapping("key.inventory", GLFW.GLFW_KEY_E, "key.categories.inventory");
    public final KeyMapping keyDrop = new KeyMapping("key.drop", GLFW.GLFW_KEY_Q, "key.categories.inventory");
    public final KeyMapping keyUse = new KeyMapping("key.use", InputConstants.Type.MOUSE, GLFW.GLFW_MOUSE_BUTTON_RIGHT, "key.categories.gameplay");
    public final KeyMapping keyAttack = new KeyMapping("key.attack", InputConstants.Type.MOUSE, GLFW.GLFW_MOUSE_BUTTON_LEFT, "key.categories.gameplay");
    public final KeyMapping keyPickItem = new KeyMapping("key.pickItem", InputConstants.Type.MOUSE, GLFW.GLFW_MOUSE_BUTTON_MIDDLE, "key.categories.gameplay");
    public final KeyMapping keyChat = new KeyMapping("key.chat", GLFW.GLFW_KEY_T, "key.categories.multiplayer");
    public final KeyMapping keyPlayerList = new KeyMapping("key.playerlist", GLFW.GLFW_KEY_TAB, "key.categories.multiplayer");
    public final KeyMapping keyCommand = new KeyMapping("key.command", GLFW.GLFW_KEY_SLASH, "key.categories.multiplayer");
    /** Every key mapping of the controls screen: the vanilla ones, then those mods register (NeoForge appends them). */
    public KeyMapping[] keyMappings = {keyUp, keyLeft, keyDown, keyRight, keyJump, keyShift, keySprint, keyInventory, keyDrop,
            keyUse, keyAttack, keyPickItem, keyChat, keyPlayerList, keyCommand};
    public boolean hideGui;
    private final OptionInstance<Integer> fov = new OptionInstance<>("options.fov", 70);
    private final OptionInstance<Boolean> showSubtitles = new OptionInstance<>("options.showSubtitles", false);
    private final OptionInstance<Double> notificationDisplayTime = new OptionInstance<>("options.notifications.display_time", 1.0);
    private final Map<SoundSource, Float> soundVolumes = new EnumMap<>(SoundSource.class);
    private CameraType cameraType = CameraType.FIRST_PERSON;

    public OptionInstance<Integer> fov() {
        return fov;
    }

    public OptionInstance<Boolean> showSubtitles() {
        return showSubtitles;
    }

    public OptionInstance<Double> notificationDisplayTime() {
        return notificationDisplayTime;
    }

    public float getSoundSourceVolume(SoundSource source) {
        return soundVolumes.getOrDefault(source, 1.0F);
    }

    public void setSoundCategoryVolume(SoundSource source, float volume) {
        soundVolumes.put(source, volume);
    }

    public CameraType getCameraType() {
        return cameraType;
    }

    public void setCameraType(CameraType cameraType) {
        this.cameraType = cameraType;
    }
}
