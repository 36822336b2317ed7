// Plain stand-in for JEI's IRecipeLayoutBuilder (mezz.jei.api.gui.builder.IRecipeLayoutBuilder).
package mezz.jei.api.gui.builder;

import mezz.jei.api.recipe.RecipeIngredientRole;

public interface IRecipeLayoutBuilder {
    IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y);

    default IRecipeSlotBuilder addSlot(RecipeIngredientRole role) {
        return addSlot(role, 0, 0);
    }
}
