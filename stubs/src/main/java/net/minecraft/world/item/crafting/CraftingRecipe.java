// Plain stand-in for Minecraft's CraftingRecipe (net.minecraft.world.item.crafting.CraftingRecipe).
package net.minecraft.world.item.crafting;

public interface CraftingRecipe extends Recipe<CraftingInput> {
    @Override
    default RecipeType<?> getType() {
        return RecipeType.CRAFTING;
    }

    CraftingBookCategory category();
}
