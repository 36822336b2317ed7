// Plain stand-in for Minecraft's MenuScreens (net.minecraft.client.gui.screens.MenuScreens).
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.MenuAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

/** The screen constructor registered for each menu type; create() opens the screen for a menu. */
public class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    public static <M extends AbstractContainerMenu, U extends Screen & MenuAccess<M>> void register(
            MenuType<? extends M> type, ScreenConstructor<M, U> constructor) {
        // A second registration for the same type replaces the first, where Minecraft throws
        // IllegalStateException.
        SCREENS.put(type, constructor);
    }

    @SuppressWarnings("unchecked")
    public static <T extends AbstractContainerMenu> ScreenConstructor<T, ?> getConstructor(MenuType<T> type) {
        return (ScreenConstructor<T, ?>) SCREENS.get(type);
    }

    public static <T extends AbstractContainerMenu> void create(MenuType<T> type, Minecraft minecraft, int containerId, Component title) {
        ScreenConstructor<T, ?> constructor = getConstructor(type);
        // A type with no registered screen, or no player, is skipped silently, while Minecraft
        // logs a warning for a missing screen.
        if (constructor != null && minecraft.player != null) {
            constructor.fromPacket(title, type, minecraft, containerId);
        }
    }

    /** The open-screen packet on the client: the menu is built from the extra data (NeoForge's IContainerFactory), then its screen opens. */
    @SuppressWarnings("unchecked")
    public static <T extends AbstractContainerMenu> void open(MenuType<T> type, Minecraft minecraft, int containerId, Component title,
                                                              net.minecraft.network.RegistryFriendlyByteBuf extraData) {
        ScreenConstructor<T, ?> constructor = getConstructor(type);
        if (constructor == null || minecraft.player == null) {
            return;
        }
        T menu = type.constructor() instanceof net.neoforged.neoforge.network.IContainerFactory<?> factory
                ? (T) factory.create(containerId, minecraft.player.getInventory(), extraData)
                : type.create(containerId, minecraft.player.getInventory());
        Screen screen = (Screen) constructor.create(menu, minecraft.player.getInventory(), title);
        minecraft.player.containerMenu = menu;
        minecraft.setScreen(screen);
    }

    @FunctionalInterface
    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen & MenuAccess<T>> {
        default void fromPacket(Component title, MenuType<T> type, Minecraft minecraft, int containerId) {
            U screen = create(type.create(containerId, minecraft.player.getInventory()), minecraft.player.getInventory(), title);
            minecraft.player.containerMenu = screen.getMenu();
            minecraft.setScreen(screen);
        }

        U create(T menu, Inventory inventory, Component title);
    }
}
