/*
 * Registers the in-game config screen factory with the mod container, but only when the optional
 * config library is present.
 */
package net.brivalix.pikafishing.client;

import net.brivalix.pikafishing.config.client.PikafishingConfigScreenProvider;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

public final class NeoForgeClientConfig {
    private NeoForgeClientConfig() {
    }

    public static void register(ModContainer container) {
        // Without cloth_config loaded, no factory is registered, so the screen provider class is
        // never reached.
        if (PikafishingClient.isConfigScreenAvailable()) {
            container.registerExtensionPoint(
                    IConfigScreenFactory.class,
                    (minecraft, parent) -> PikafishingConfigScreenProvider.provideScreen(parent)
            );
        }
    }
}
