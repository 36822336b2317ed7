/*
 * Enlarges giant catches on the client: just before a living entity is drawn, an entity flagged as
 * a giant catch has its pose stack scaled by a factor computed from that entity, so its whole
 * model renders bigger.
 */
package net.brivalix.pikafishing.client.event;

import net.brivalix.pikafishing.fishing.FishWeightCalculator;
import net.brivalix.pikafishing.fishing.GiantCatchEntity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLivingEvent;

@EventBusSubscriber(modid = "pikafishing", value = Dist.CLIENT)
public final class GiantCatchRenderHandler {
    private GiantCatchRenderHandler() {
    }

    @SubscribeEvent
    public static void onRenderLivingPre(RenderLivingEvent.Pre<?, ?> event) {
        if (!(event.getEntity() instanceof GiantCatchEntity giantCatch) || !giantCatch.pikafishing$isGiantCatch()) {
            return;
        }

        // The same factor is applied on all three axes so the model keeps its proportions.
        float scale = FishWeightCalculator.getGiantVisualScale(giantCatch);
        event.getPoseStack().scale(scale, scale, scale);
    }
}
