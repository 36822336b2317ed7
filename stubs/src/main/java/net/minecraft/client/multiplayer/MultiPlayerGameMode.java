// Plain stand-in for Minecraft's MultiPlayerGameMode (net.minecraft.client.multiplayer.MultiPlayerGameMode).
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

/** Records the container button clicks the client would send. */
public class MultiPlayerGameMode {
    private final List<int[]> buttonClicks = new ArrayList<>();

    public void handleInventoryButtonClick(int containerId, int buttonId) {
        buttonClicks.add(new int[] {containerId, buttonId});
    }

    public List<int[]> getButtonClicks() {
        return buttonClicks;
    }
}
