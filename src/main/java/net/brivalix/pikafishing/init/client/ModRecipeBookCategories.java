/*
 * Subscribes on the client to the recipe book category registration event on the mod bus; the
 * handler receives the event and adds no categories, aggregates or search lookups to it.
 */
package net.brivalix.pikafishing.init.client;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterRecipeBookCategoriesEvent;

@EventBusSubscriber(modid = "pikafishing", bus = EventBusSubscriber.Bus.MOD, value = {Dist.CLIENT})
public final class ModRecipeBookCategories {
    private ModRecipeBookCategories() {
    }

    @SubscribeEvent
    public static void registerRecipeBookCategories(RegisterRecipeBookCategoriesEvent event) {
    }
}
