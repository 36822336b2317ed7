/*
 * Keeps client-side caches in step with config sent by the server and with the connection's
 * lifecycle. apply stores a new config snapshot and then rebuilds each cache derived from it,
 * including the guide fish registry, fish weights, living catch mappings, specimens and the plaque
 * display cache. Creative tab contents are rebuilt when a player and connection exist. On login,
 * guide and milestone state are cleared and fresh guide state is requested from the server; on
 * logout the synced config is cleared and the derived caches are rebuilt from the cleared values.
 */
package net.brivalix.pikafishing.client.event;

import net.brivalix.pikafishing.client.guide.GuideDataCache;
import net.brivalix.pikafishing.client.renderer.PlaqueSpecimenEntityRenderer;
import net.brivalix.pikafishing.config.FishWeightConfig;
import net.brivalix.pikafishing.config.PikafishingSyncedConfig;
import net.brivalix.pikafishing.config.SpecimenConfig;
import net.brivalix.pikafishing.fishing.LivingCatchMapper;
import net.brivalix.pikafishing.fishing.guide.AquacultureMilestoneState;
import net.brivalix.pikafishing.fishing.guide.GuideFishRegistry;
import net.brivalix.pikafishing.mixin.client.CreativeModeTabsInvoker;
import net.brivalix.pikafishing.network.RequestAquaticGuideStatePacket;
import net.minecraft.client.Minecraft;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "pikafishing", value = Dist.CLIENT)
public final class PikafishingClientConfigSyncEvents {
    private PikafishingClientConfigSyncEvents() {
    }

    public static void apply(PikafishingSyncedConfig.Snapshot snapshot) {
        // The update must come first, because each rebuild below reads the newly synced values.
        PikafishingSyncedConfig.update(snapshot);
        GuideFishRegistry.invalidateClient();
        FishWeightConfig.rebuildCache();
        LivingCatchMapper.rebuildConfiguredMappings();
        SpecimenConfig.rebuild();
        PlaqueSpecimenEntityRenderer.clearDisplayCache();
        Minecraft minecraft = Minecraft.getInstance();
        var connection = minecraft.getConnection();
        // Tab contents need the connection's enabled features and registry access plus the
        // player's permission check at level 2, so the rebuild is skipped before a player and
        // connection exist.
        if (minecraft.player != null && connection != null) {
            CreativeModeTabsInvoker.pikafishing$rebuildAllTabContents(new CreativeModeTab.ItemDisplayParameters(
                connection.enabledFeatures(),
                minecraft.player.hasPermissions(2),
                connection.registryAccess()
            ));
        }
    }

    @SubscribeEvent
    public static void onClientLogin(ClientPlayerNetworkEvent.LoggingIn event) {
        // Old state from a previous session is cleared before the request, so the server's reply
        // fills empty caches.
        AquacultureMilestoneState.clear();
        GuideDataCache.clear();
        PacketDistributor.sendToServer(new RequestAquaticGuideStatePacket());
    }

    @SubscribeEvent
    public static void onClientLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        // Mirrors apply's rebuild sequence, but from cleared config, so values from this server do
        // not carry over into the next session.
        PikafishingSyncedConfig.clear();
        AquacultureMilestoneState.clear();
        GuideDataCache.clear();
        GuideFishRegistry.invalidateClient();
        FishWeightConfig.rebuildCache();
        LivingCatchMapper.rebuildConfiguredMappings();
        SpecimenConfig.rebuild();
        PlaqueSpecimenEntityRenderer.clearDisplayCache();
    }
}
