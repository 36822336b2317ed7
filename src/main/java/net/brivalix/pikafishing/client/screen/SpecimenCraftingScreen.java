/*
 * Recipe picker screen with a 4 by 3 grid of result buttons and a scrollbar. startIndex is the
 * first recipe shown and is always a multiple of 4; it is derived from scrollOffset, which stays
 * between 0 and 1. The menu calls containerChanged through its recipe update listener, which turns
 * the grid on or off and resets scrolling when there is no input item. Clicking a recipe selects
 * it locally through menu.clickMenuButton and sends the same index to the server.
 */
package net.brivalix.pikafishing.client.screen;

import java.util.List;

import net.brivalix.pikafishing.menu.SpecimenCraftingMenu;
import net.brivalix.pikafishing.recipe.SpecimenCraftingRecipe;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;

public final class SpecimenCraftingScreen extends AbstractContainerScreen<SpecimenCraftingMenu> {
    private static final ResourceLocation BACKGROUND = ResourceLocation.fromNamespaceAndPath("pikafishing", "textures/gui/container/specimen_crafting.png");
    private static final int SCROLLER_WIDTH = 12;
    private static final int SCROLLER_HEIGHT = 15;
    private static final int RECIPE_COLUMNS = 4;
    private static final int RECIPE_ROWS = 3;
    /**
     * 4 columns by 3 rows gives 12 recipes on screen at once.
     */
    private static final int MAX_VISIBLE_RECIPES = RECIPE_COLUMNS * RECIPE_ROWS;
    private static final int RECIPE_X = 52;
    private static final int RECIPE_Y = 14;
    private static final int SCROLLER_X = 119;
    private static final int SCROLLER_Y = 15;
    /**
     * Height of the scrollbar's click area in mouseClicked. It is also the track length used in
     * mouseDragged.
     */
    private static final int SCROLLER_FULL_HEIGHT = 54;

    /**
     * A fraction from 0 to 1 of how far the list is scrolled. It is kept in range by Mth.clamp.
     */
    private float scrollOffset;
    private boolean scrolling;
    private int startIndex;
    private boolean displayRecipes;

    public SpecimenCraftingScreen(SpecimenCraftingMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.imageWidth = 176;
        this.imageHeight = 166;
        // Registers the listener, so that input changes on the menu update displayRecipes and
        // reset scrolling.
        menu.setRecipeUpdateListener(this::containerChanged);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        this.renderTooltip(graphics, mouseX, mouseY);
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.blit(BACKGROUND, this.leftPos, this.topPos, 0.0F, 0.0F, this.imageWidth, this.imageHeight, 256, 256);
        // Moves the scrollbar thumb down by 0 to 41 pixels. For example, an offset of 0.5 gives
        // (int) 20.5 = 20.
        int scrollbarOffset = (int) (41.0F * this.scrollOffset);
        // Texture x 176 is used while scrolling is possible and 188 otherwise.
        graphics.blit(BACKGROUND, this.leftPos + SCROLLER_X, this.topPos + SCROLLER_Y + scrollbarOffset, this.isScrollBarActive() ? 176.0F : 188.0F, 0.0F, SCROLLER_WIDTH, SCROLLER_HEIGHT, 256, 256);

        int recipesX = this.leftPos + RECIPE_X;
        int recipesY = this.topPos + RECIPE_Y;
        // endIndex can go past the recipe count; both loops also stop at the number of recipes.
        int endIndex = this.startIndex + MAX_VISIBLE_RECIPES;
        this.renderRecipeButtons(graphics, mouseX, mouseY, recipesX, recipesY, endIndex);
        this.renderRecipeIcons(graphics, recipesX, recipesY, endIndex);
    }

    @Override
    protected void renderTooltip(GuiGraphics graphics, int mouseX, int mouseY) {
        super.renderTooltip(graphics, mouseX, mouseY);
        // Passing true makes hit-testing use the same +2 offset at which the icons are drawn.
        int recipeIndex = this.recipeIndexAt(mouseX, mouseY, true);
        if (recipeIndex >= 0) {
            ItemStack result = this.menu.getRecipes().get(recipeIndex).value().getResultItem(this.minecraft.level.registryAccess());
            graphics.renderTooltip(this.font, result, mouseX, mouseY);
        }
    }

    private void renderRecipeButtons(GuiGraphics graphics, int mouseX, int mouseY, int recipesX, int recipesY, int endIndex) {
        for (int recipeIndex = this.startIndex; recipeIndex < endIndex && recipeIndex < this.menu.getNumRecipes(); recipeIndex++) {
            int visibleIndex = recipeIndex - this.startIndex;
            // Position in the grid: column = visibleIndex % 4, 16 pixels apart; row = visibleIndex
            // / 4, 18 pixels apart, plus 2. For example, visibleIndex 5 lands at (+16, +20).
            int x = recipesX + visibleIndex % RECIPE_COLUMNS * 16;
            int y = recipesY + visibleIndex / RECIPE_COLUMNS * 18 + 2;
            // Button textures sit below the background: normal, selected, hovered
            int textureY = this.imageHeight;
            // The selected texture takes precedence, so a selected recipe never shows the hovered
            // texture.
            if (recipeIndex == this.menu.getSelectedRecipeIndex()) {
                textureY += 18;
            } else if (mouseX >= x && mouseY >= y && mouseX < x + 16 && mouseY < y + 18) {
                textureY += 36;
            }

            // The button is drawn one pixel above the row's y position.
            graphics.blit(BACKGROUND, x, y - 1, 0.0F, textureY, 16, 18, 256, 256);
        }
    }

    private void renderRecipeIcons(GuiGraphics graphics, int recipesX, int recipesY, int endIndex) {
        List<RecipeHolder<SpecimenCraftingRecipe>> recipes = this.menu.getRecipes();
        for (int recipeIndex = this.startIndex; recipeIndex < endIndex && recipeIndex < recipes.size(); recipeIndex++) {
            int visibleIndex = recipeIndex - this.startIndex;
            int x = recipesX + visibleIndex % RECIPE_COLUMNS * 16;
            int y = recipesY + visibleIndex / RECIPE_COLUMNS * 18 + 2;
            graphics.renderItem(recipes.get(recipeIndex).value().getResultItem(this.minecraft.level.registryAccess()), x, y);
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // The scrolling flag is cleared on every click and set again only when the press lands on
        // the scrollbar area.
        this.scrolling = false;
        if (this.displayRecipes) {
            int recipeIndex = this.recipeIndexAt(mouseX, mouseY, false);
            // Only when the menu accepts the click locally is the sound played and the same index
            // sent to the server, so that both sides select the same recipe.
            if (recipeIndex >= 0 && this.menu.clickMenuButton(this.minecraft.player, recipeIndex)) {
                this.minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_STONECUTTER_SELECT_RECIPE, 1.0F));
                this.minecraft.gameMode.handleInventoryButtonClick((this.menu).containerId, recipeIndex);
                return true;
            }

            int scrollbarX = this.leftPos + SCROLLER_X;
            int scrollbarY = this.topPos + 9;
            if (mouseX >= (double) scrollbarX && mouseX < (double) (scrollbarX + SCROLLER_WIDTH)
                    && mouseY >= (double) scrollbarY && mouseY < (double) (scrollbarY + SCROLLER_FULL_HEIGHT)) {
                this.scrolling = true;
            }
        }

        // Every click still goes on to the superclass, so slot clicks keep working.
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (this.scrolling && this.isScrollBarActive()) {
            int top = this.topPos + RECIPE_Y;
            float trackBottom = top + 54.0F;
            // Keeps the thumb centred under the cursor: half the thumb height (7.5) is subtracted,
            // then the result is divided by the 54-pixel track minus the 15-pixel thumb. For
            // example, mouseY = top + 27 gives 19.5 / 39 = 0.5.
            this.scrollOffset = ((float) mouseY - (float) top - 7.5F) / (trackBottom - (float) top - 15.0F);
            this.scrollOffset = Mth.clamp(this.scrollOffset, 0.0F, 1.0F);
            // Rounds to the nearest row and converts it to a recipe index. For example, 20 recipes
            // gives 2 offscreen rows, and an offset of 0.5 gives (int) 1.5 = row 1, so startIndex
            // is 4.
            this.startIndex = (int) (this.scrollOffset * this.getOffscreenRows() + 0.5) * RECIPE_COLUMNS;
            return true;
        }

        return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double horizontalDelta, double delta) {
        if (this.isScrollBarActive()) {
            int offscreenRows = this.getOffscreenRows();
            // One notch (a delta of 1) moves the list one row. Scrolling up, with a positive
            // delta, lowers the offset. The divisor is at least 1 here, because the scrollbar is
            // active only when there are more than 12 recipes.
            this.scrollOffset = this.scrollOffset - (float) delta / offscreenRows;
            this.scrollOffset = Mth.clamp(this.scrollOffset, 0.0F, 1.0F);
            this.startIndex = (int) (this.scrollOffset * offscreenRows + 0.5) * RECIPE_COLUMNS;
        }

        // Scroll events are always consumed, even when nothing can scroll.
        return true;
    }

    private boolean isScrollBarActive() {
        return this.displayRecipes && this.menu.getNumRecipes() > MAX_VISIBLE_RECIPES;
    }

    private int getOffscreenRows() {
        // Rows of recipes that do not fit in the 3 visible rows, rounding up. For example, 13
        // recipes gives 4 - 3 = 1.
        return (this.menu.getNumRecipes() + RECIPE_COLUMNS - 1) / RECIPE_COLUMNS - RECIPE_ROWS;
    }

    private void containerChanged() {
        // Scrolling is reset only when the input item is gone. A changed recipe list with input
        // still present keeps the current offset.
        this.displayRecipes = this.menu.hasInputItem();
        if (!this.displayRecipes) {
            this.scrollOffset = 0.0F;
            this.startIndex = 0;
        }
    }

    /**
     * Returns the absolute index of the recipe under the cursor, or -1 when recipes are hidden or
     * nothing is hit. tooltipBounds shifts the rows down by 2 to match the drawn icons, while
     * clicks use the rows without the shift.
     */
    private int recipeIndexAt(double mouseX, double mouseY, boolean tooltipBounds) {
        if (!this.displayRecipes) return -1;

        int recipesX = this.leftPos + RECIPE_X;
        int recipesY = this.topPos + RECIPE_Y;
        for (int recipeIndex = this.startIndex; recipeIndex < this.startIndex + MAX_VISIBLE_RECIPES && recipeIndex < this.menu.getNumRecipes(); recipeIndex++) {
            int visibleIndex = recipeIndex - this.startIndex;
            int x = recipesX + visibleIndex % RECIPE_COLUMNS * 16;
            int y = recipesY + visibleIndex / RECIPE_COLUMNS * 18 + (tooltipBounds ? 2 : 0);
            if (mouseX >= x && mouseX < x + 16 && mouseY >= y && mouseY < y + 18) {
                return recipeIndex;
            }
        }

        return -1;
    }
}
