/*
 * Asks the client model loader to load and bake two extra item models by standalone location, so
 * client code can fetch them by that location even when no item definition points to them; the
 * handler is subscribed on the mod event bus, on the client only.
 */
package net.brivalix.pikafishing.init.client;

import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ModelEvent;

@EventBusSubscriber(modid = "pikafishing", bus = EventBusSubscriber.Bus.MOD, value = {Dist.CLIENT})
public final class ModAdditionalModels {
    private ModAdditionalModels() {
    }

    @SubscribeEvent
    public static void registerAdditional(ModelEvent.RegisterAdditional event) {
        event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("pikafishing", "item/giant_icon")));
        event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("pikafishing", "item/locked_icon")));
    }
}
