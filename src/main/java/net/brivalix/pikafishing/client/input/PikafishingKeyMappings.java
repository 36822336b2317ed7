/*
 * Declares the pulse key mapping, with R as the default key, under the mod's own controls
 * category. It registers the mapping on the mod event bus so players can rebind it and the input
 * handler can poll isDown each tick.
 */
package net.brivalix.pikafishing.client.input;

import net.minecraft.client.KeyMapping;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import org.lwjgl.glfw.GLFW;

@EventBusSubscriber(modid = "pikafishing", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public class PikafishingKeyMappings {
    public static final KeyMapping PULSE_KEY = new KeyMapping(
            "key.pikafishing.pulse",
            GLFW.GLFW_KEY_R,
            "key.categories.pikafishing"
    );

    @SubscribeEvent
    public static void register(RegisterKeyMappingsEvent event) {
        event.register(PULSE_KEY);
    }
}
