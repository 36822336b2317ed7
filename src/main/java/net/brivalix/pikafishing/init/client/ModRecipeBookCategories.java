package net.brivalix.pikafishing.init.client;

import net.brivalix.pikafishing.init.ModRecipeTypes;
import net.minecraft.client.RecipeBookCategories;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterRecipeBookCategoriesEvent;

@EventBusSubscriber(modid = "pikafishing", bus = EventBusSubscriber.Bus.MOD, value = {Dist.CLIENT})
public final class ModRecipeBookCategories {
    private ModRecipeBookCategories() {
    }

    // Specimen crafting recipes are filed under the crafting book's misc category.
    @SubscribeEvent
    public static void registerRecipeBookCategories(RegisterRecipeBookCategoriesEvent event) {
        event.registerRecipeCategoryFinder(ModRecipeTypes.SPECIMEN_CRAFTING.get(), recipe -> RecipeBookCategories.CRAFTING_MISC);
    }
}
