/*
 * Registers the serializers that read and write specimen crafting and butchering recipes under the
 * pikafishing namespace.
 */
package net.brivalix.pikafishing.init;

import net.brivalix.pikafishing.recipe.ButcheringRecipe;
import net.brivalix.pikafishing.recipe.SpecimenCraftingRecipe;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModRecipeSerializers {
    public static final DeferredRegister<RecipeSerializer<?>> REGISTRY =
            DeferredRegister.create(BuiltInRegistries.RECIPE_SERIALIZER, "pikafishing");

    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<SpecimenCraftingRecipe>> SPECIMEN_CRAFTING =
            REGISTRY.register("specimen_crafting", () -> SpecimenCraftingRecipe.SERIALIZER);

    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<ButcheringRecipe>> BUTCHERING =
            REGISTRY.register("butchering", () -> ButcheringRecipe.SERIALIZER);

    private ModRecipeSerializers() {
    }
}
