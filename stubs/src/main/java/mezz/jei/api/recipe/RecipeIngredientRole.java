// Plain stand-in for JEI's RecipeIngredientRole (mezz.jei.api.recipe.RecipeIngredientRole).
package mezz.jei.api.recipe;

public enum RecipeIngredientRole {
    INPUT,
    OUTPUT,
    CATALYST,
    RENDER_ONLY
}
