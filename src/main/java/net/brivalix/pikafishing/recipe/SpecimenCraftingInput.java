package net.brivalix.pikafishing.recipe;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeInput;

/**
 * Recipe input over the four input slots of the specimen crafting menu. It reads the container
 * directly, so slot indices match the menu's slots 0 to 3.
 */
public final class SpecimenCraftingInput implements RecipeInput {
    private final Container container;

    public SpecimenCraftingInput(Container container) {
        this.container = container;
    }

    @Override
    public ItemStack getItem(int index) {
        return container.getItem(index);
    }

    @Override
    public int size() {
        return container.getContainerSize();
    }
}
