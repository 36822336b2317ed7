// Plain stand-in layout builder for JEI (no counterpart in JEI's API): records the slots a category lays out.
package mezz.jei.api.gui.builder;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.RecipeIngredientRole;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public class PlainRecipeLayoutBuilder implements IRecipeLayoutBuilder, IRecipeSlotsView {

    /** One slot: role, position, background and what was put in it (Ingredients and ItemStacks). */
    public static final class Slot implements IRecipeSlotBuilder {
        public final RecipeIngredientRole role;
        public final int x;
        public final int y;
        public final List<Object> ingredients = new ArrayList<>();
        public String background = "";
        public String name = "";

        public Slot(RecipeIngredientRole role, int x, int y) {
            this.role = role;
            this.x = x;
            this.y = y;
        }

        @Override
        public IRecipeSlotBuilder addIngredients(Ingredient ingredient) {
            ingredients.add(ingredient);
            return this;
        }

        @Override
        public IRecipeSlotBuilder addItemStack(ItemStack itemStack) {
            ingredients.add(itemStack);
            return this;
        }

        @Override
        public IRecipeSlotBuilder addItemStacks(List<ItemStack> itemStacks) {
            ingredients.addAll(itemStacks);
            return this;
        }

        @Override
        public IRecipeSlotBuilder setStandardSlotBackground() {
            background = "standard";
            return this;
        }

        @Override
        public IRecipeSlotBuilder setOutputSlotBackground() {
            background = "output";
            return this;
        }

        @Override
        public IRecipeSlotBuilder setSlotName(String slotName) {
            name = slotName;
            return this;
        }
    }

    public final List<Slot> slots = new ArrayList<>();

    @Override
    public IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y) {
        Slot slot = new Slot(role, x, y);
        slots.add(slot);
        return slot;
    }

    public List<Slot> getSlots(RecipeIngredientRole role) {
        // toList() gives an unmodifiable list holding only this builder's slots of the given role,
        // in the order they were added.
        return slots.stream().filter(slot -> slot.role == role).toList();
    }

    @Override
    public List<List<?>> getSlotIngredients() {
        List<List<?>> result = new ArrayList<>();
        for (Slot slot : slots) {
            // The slot's own list goes in, not a copy, so ingredients added to the slot later
            // still show up here.
            result.add(slot.ingredients);
        }
        return result;
    }
}
