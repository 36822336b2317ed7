/*
 * Lays out one specimen crafting recipe in JEI. The layout is a 104 by 56 area with a 2 by 2 input
 * grid, an arrow, a single output slot and a gray hint line along the bottom. setRecipe places the
 * slots from the recipe's ingredients and result, then draw paints the arrow and hint on top. The
 * background, icon and arrow drawables are built once in the constructor from JEI's gui helper.
 */
package net.brivalix.pikafishing.integration.jei;

import java.util.List;

import javax.annotation.Nullable;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.brivalix.pikafishing.init.ModBlocks;
import net.brivalix.pikafishing.recipe.SpecimenCraftingRecipe;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.HolderLookup;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public final class SpecimenCraftingCategory implements IRecipeCategory<SpecimenCraftingRecipe> {
    private static final int WIDTH = 104;
    private static final int HEIGHT = 56;
    /**
     * Slot x,y offsets in fill order: top left, top right, bottom left, bottom right, spaced 18
     * pixels apart.
     */
    private static final int[][] INPUT_SLOTS = {
        {8, 6}, {26, 6},
        {8, 24}, {26, 24}
    };

    /**
     * The arrow sits between the right edge of the grid and the output slot, which is roughly
     * centered vertically against the grid.
     */
    private static final int ARROW_X = 50;
    private static final int ARROW_Y = 16;
    private static final int OUTPUT_X = 80;
    private static final int OUTPUT_Y = 15;
    private static final Component USAGE_HINT = Component.translatable("jei.pikafishing.specimen_crafting.hint")
        .withStyle(ChatFormatting.GRAY);

    private final IDrawable background;
    private final IDrawable icon;
    private final IDrawable arrow;

    public SpecimenCraftingCategory(IGuiHelper guiHelper) {
        this.background = guiHelper.createBlankDrawable(WIDTH, HEIGHT);
        this.icon = guiHelper.createDrawableItemStack(new ItemStack(ModBlocks.get("specimen_crafting_table")));
        this.arrow = guiHelper.getRecipeArrow();
    }

    @Override
    public RecipeType<SpecimenCraftingRecipe> getRecipeType() {
        return PikafishingJeiPlugin.SPECIMEN_CRAFTING;
    }

    @Override
    public Component getTitle() {
        return Component.translatable("jei.pikafishing.specimen_crafting");
    }

    @Override
    public int getWidth() {
        return WIDTH;
    }

    @Override
    public int getHeight() {
        return HEIGHT;
    }

    @Override
    public IDrawable getBackground() {
        return background;
    }

    @Override
    public IDrawable getIcon() {
        return icon;
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, SpecimenCraftingRecipe recipe, IFocusGroup focuses) {
        List<Ingredient> ingredients = recipe.getIngredients();
        // Ingredient i goes to INPUT_SLOTS[i], and only the first four get slots. A
        // three-ingredient recipe fills top left, top right and bottom left and leaves bottom
        // right without a slot. Any ingredients beyond four are not shown.
        for (int i = 0; i < Math.min(ingredients.size(), INPUT_SLOTS.length); i++) {
            int[] slot = INPUT_SLOTS[i];
            builder.addSlot(RecipeIngredientRole.INPUT, slot[0], slot[1])
                .setStandardSlotBackground()
                .addIngredients(ingredients.get(i));
        }

        // The result is resolved against the client level's registries. Those registries are null
        // when no level is loaded.
        builder.addSlot(RecipeIngredientRole.OUTPUT, OUTPUT_X, OUTPUT_Y)
            .setOutputSlotBackground()
            .addItemStack(recipe.getResultItem(registryAccess()));
    }

    @Override
    public void draw(SpecimenCraftingRecipe recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics graphics,
                     double mouseX, double mouseY) {
        arrow.draw(graphics, ARROW_X, ARROW_Y);
        // The hint is drawn at y = 56 - 11 = 45, a single text line inside the bottom edge, in
        // dark gray and with no shadow.
        graphics.drawString(Minecraft.getInstance().font, USAGE_HINT, 4, HEIGHT - 11, 0xFF404040, false);
    }

    @Nullable
    private static HolderLookup.Provider registryAccess() {
        // Returns null instead of throwing when no client level exists, such as before a world is
        // joined.
        return Minecraft.getInstance().level == null ? null : Minecraft.getInstance().level.registryAccess();
    }
}
