// Plain stand-in for JEI's IRecipeSlotsView (mezz.jei.api.gui.ingredient.IRecipeSlotsView).
package mezz.jei.api.gui.ingredient;

import java.util.List;

public interface IRecipeSlotsView {
    /** The ingredient lists of the slots, in the order they were added. */
    List<List<?>> getSlotIngredients();
}
