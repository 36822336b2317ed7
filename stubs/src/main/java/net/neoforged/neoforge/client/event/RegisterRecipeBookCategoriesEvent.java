// Plain stand-in for NeoForge's RegisterRecipeBookCategoriesEvent (net.neoforged.neoforge.client.event.RegisterRecipeBookCategoriesEvent).
package net.neoforged.neoforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.client.RecipeBookCategories;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** Mod-bus event mapping recipe types to the function choosing their recipe book category. */
public class RegisterRecipeBookCategoriesEvent extends Event implements IModBusEvent {
    private final Map<RecipeType<?>, Function<RecipeHolder<?>, RecipeBookCategories>> finders = new LinkedHashMap<>();

    public RegisterRecipeBookCategoriesEvent() {
    }

    public void registerRecipeCategoryFinder(RecipeType<?> type, Function<RecipeHolder<?>, RecipeBookCategories> lookup) {
        finders.put(type, lookup);
    }

    public Map<RecipeType<?>, Function<RecipeHolder<?>, RecipeBookCategories>> getFinders() {
        return finders;
    }
}
