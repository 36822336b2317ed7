// Plain stand-in for JEI's IRecipeSlotBuilder (mezz.jei.api.gui.builder.IRecipeSlotBuilder).
package mezz.jei.api.gui.builder;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public interface IRecipeSlotBuilder {
    IRecipeSlotBuilder addIngredients(Ingredient ingredient);

    IRecipeSlotBuilder addItemStack(ItemStack itemStack);

    IRecipeSlotBuilder addItemStacks(List<ItemStack> itemStacks);

    IRecipeSlotBuilder setStandardSlotBackground();

    IRecipeSlotBuilder setOutputSlotBackground();

    IRecipeSlotBuilder setSlotName(String slotName);
}
