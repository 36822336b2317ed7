/*
 * A single call that replaces whatever screen the client is showing with a freshly built aquatic
 * guide screen.
 */
package net.brivalix.pikafishing.client;

import net.brivalix.pikafishing.client.screen.AquaticGuideScreen;
import net.minecraft.client.Minecraft;

public final class ClientGuideOpener {
    private ClientGuideOpener() {
    }

    public static void open() {
        Minecraft.getInstance().setScreen(new AquaticGuideScreen());
    }
}
