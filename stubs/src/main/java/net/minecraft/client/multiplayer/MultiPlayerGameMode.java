// Plain stand-in for Minecraft's MultiPlayerGameMode (net.minecraft.client.multiplayer.MultiPlayerGameMode).
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;

/**
 * Sends the client's menu clicks (and records the button clicks). In single player the click packet reaches the
 * server player's open menu when its container id matches, as the game's does.
 */
public class MultiPlayerGameMode {
    private final List<int[]> buttonClicks = new ArrayList<>();

    /** The click is done on the client's menu, then on the server's, whose changed slots go back to the client. */
    public void handleInventoryMouseClick(int containerId, int slotId, int button, ClickType clickType, Player player) {
        if (player.containerMenu.containerId != containerId) {
            return;
        }
        player.containerMenu.clicked(slotId, button, clickType, player);
        ServerPlayer server = serverPlayer(containerId);
        if (server != null) {
            server.containerMenu.clicked(slotId, button, clickType, server);
            server.containerMenu.broadcastChanges();
        }
    }

    public void handleInventoryButtonClick(int containerId, int buttonId) {
        buttonClicks.add(new int[] {containerId, buttonId});
        ServerPlayer server = serverPlayer(containerId);
        if (server != null && server.containerMenu.clickMenuButton(server, buttonId)) {
            server.containerMenu.broadcastChanges();
        }
    }

    public List<int[]> getButtonClicks() {
        return buttonClicks;
    }

    /** The local player's server player in single player, when its open menu has this id and is still valid. */
    @Nullable
    private static ServerPlayer serverPlayer(int containerId) {
        Minecraft minecraft = Minecraft.getInstance();
        ServerPlayer server = minecraft.hasSingleplayerServer() && minecraft.player != null
                ? minecraft.getSingleplayerServer().getServer().getPlayerList().getPlayer(minecraft.player.getUUID()) : null;
        return server != null && server.containerMenu.containerId == containerId && server.containerMenu.stillValid(server) ? server : null;
    }
}
