/*
 * Registers the specimen crafting recipe type, a marker that recipe lookups use to find recipes of
 * that kind.
 */
package net.brivalix.pikafishing.init;

import net.brivalix.pikafishing.recipe.SpecimenCraftingRecipe;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModRecipeTypes {
    public static final DeferredRegister<RecipeType<?>> REGISTRY =
            DeferredRegister.create(BuiltInRegistries.RECIPE_TYPE, "pikafishing");

    public static final DeferredHolder<RecipeType<?>, RecipeType<SpecimenCraftingRecipe>> SPECIMEN_CRAFTING = REGISTRY.register(
            "specimen_crafting",
            () -> new RecipeType<>() {
                // The text is typed by hand to match the namespace and the registration name;
                // renaming one leaves the other unchanged, so logs and debug output would then
                // show the old id.
                @Override
                public String toString() {
                    return "pikafishing:specimen_crafting";
                }
            }
    );

    private ModRecipeTypes() {
    }
}
