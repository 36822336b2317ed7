// Plain stand-in for Minecraft's CampfireCookingRecipe (net.minecraft.world.item.crafting.CampfireCookingRecipe).
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

/**
 * The toast symbol stays the empty stack from Recipe here, unlike Minecraft, which shows a
 * campfire.
 */
public class CampfireCookingRecipe extends AbstractCookingRecipe {
    public CampfireCookingRecipe(String group, CookingBookCategory category, Ingredient ingredient, ItemStack result, float experience, int cookingTime) {
        super(RecipeType.CAMPFIRE_COOKING, group, category, ingredient, result, experience, cookingTime);
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return RecipeSerializer.CAMPFIRE_COOKING_RECIPE;
    }
}
