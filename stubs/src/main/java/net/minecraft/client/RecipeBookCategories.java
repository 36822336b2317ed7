// Plain stand-in for Minecraft's RecipeBookCategories (net.minecraft.client.RecipeBookCategories).
package net.minecraft.client;

/** The tabs of the recipe book. */
public enum RecipeBookCategories {
    CRAFTING_SEARCH,
    CRAFTING_BUILDING_BLOCKS,
    CRAFTING_REDSTONE,
    CRAFTING_EQUIPMENT,
    CRAFTING_MISC,
    FURNACE_SEARCH,
    FURNACE_FOOD,
    FURNACE_BLOCKS,
    FURNACE_MISC,
    UNKNOWN
}
