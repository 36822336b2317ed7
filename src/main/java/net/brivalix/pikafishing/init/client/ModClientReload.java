/*
 * On the client, passes the reload listener registration event to the plaque specimen renderer and
 * the aquatic guide profiles, so each can add its own listener to the event and have it run
 * whenever client resources reload.
 */
package net.brivalix.pikafishing.init.client;

import net.brivalix.pikafishing.client.guide.AquaticGuideProfiles;
import net.brivalix.pikafishing.client.renderer.PlaqueSpecimenEntityRenderer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;

@EventBusSubscriber(modid = "pikafishing", bus = EventBusSubscriber.Bus.MOD, value = {Dist.CLIENT})
public final class ModClientReload {
    private ModClientReload() {
    }

    @SubscribeEvent
    public static void registerReloadListeners(RegisterClientReloadListenersEvent event) {
        PlaqueSpecimenEntityRenderer.registerReloadListener(event);
        AquaticGuideProfiles.registerReloadListener(event);
    }
}
