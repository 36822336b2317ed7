// Plain stand-in for Minecraft's RecipeCraftingHolder (net.minecraft.world.inventory.RecipeCraftingHolder).
package net.minecraft.world.inventory;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;

public interface RecipeCraftingHolder {
    void setRecipeUsed(@Nullable RecipeHolder<?> recipe);

    @Nullable
    RecipeHolder<?> getRecipeUsed();

    /**
     * This default does nothing, unlike the game's, which awards the player the recipe that was
     * used.
     */
    default void awardUsedRecipes(Player player, List<ItemStack> items) {
    }
}
