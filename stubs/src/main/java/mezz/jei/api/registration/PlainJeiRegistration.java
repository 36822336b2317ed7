// Plain stand-in recording what a JEI plugin registers (no counterpart in JEI's API; for the start and tests).
package mezz.jei.api.registration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.helpers.PlainGuiHelper;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;

/**
 * Implements every JEI registration interface by keeping what it is given in lists and maps.
 * {@link #run(IModPlugin)} calls a plugin's register methods in JEI's order.
 */
public class PlainJeiRegistration implements IRecipeCategoryRegistration, IRecipeRegistration,
        IRecipeCatalystRegistration, IRecipeTransferRegistration, IGuiHandlerRegistration, IJeiHelpers {

    /** One addRecipeTransferHandler call. */
    public static final class TransferHandler {
        public final Class<?> containerClass;
        @Nullable
        public final MenuType<?> menuType;
        public final RecipeType<?> recipeType;
        public final int recipeSlotStart;
        public final int recipeSlotCount;
        public final int inventorySlotStart;
        public final int inventorySlotCount;

        public TransferHandler(Class<?> containerClass, @Nullable MenuType<?> menuType, RecipeType<?> recipeType,
                               int recipeSlotStart, int recipeSlotCount, int inventorySlotStart, int inventorySlotCount) {
            this.containerClass = containerClass;
            this.menuType = menuType;
            this.recipeType = recipeType;
            this.recipeSlotStart = recipeSlotStart;
            this.recipeSlotCount = recipeSlotCount;
            this.inventorySlotStart = inventorySlotStart;
            this.inventorySlotCount = inventorySlotCount;
        }
    }

    /** One addRecipeClickArea call. */
    public static final class ClickArea {
        public final Class<?> screenClass;
        public final int x;
        public final int y;
        public final int width;
        public final int height;
        public final List<RecipeType<?>> recipeTypes;

        public ClickArea(Class<?> screenClass, int x, int y, int width, int height, List<RecipeType<?>> recipeTypes) {
            this.screenClass = screenClass;
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            this.recipeTypes = recipeTypes;
        }
    }

    private final IGuiHelper guiHelper;
    public final List<IRecipeCategory<?>> categories = new ArrayList<>();
    /**
     * Keys are compared with RecipeType.equals, which needs both uid and recipe class to match, so
     * one uid with two classes gives two entries.
     */
    public final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();
    public final Map<RecipeType<?>, List<ItemStack>> catalysts = new LinkedHashMap<>();
    public final List<TransferHandler> transferHandlers = new ArrayList<>();
    public final List<ClickArea> clickAreas = new ArrayList<>();

    public PlainJeiRegistration() {
        this(new PlainGuiHelper());
    }

    public PlainJeiRegistration(IGuiHelper guiHelper) {
        this.guiHelper = guiHelper;
    }

    /** Runs the plugin's registration methods in order against this recorder. */
    public PlainJeiRegistration run(IModPlugin plugin) {
        plugin.registerCategories(this);
        plugin.registerRecipes(this);
        plugin.registerRecipeCatalysts(this);
        plugin.registerRecipeTransferHandlers(this);
        plugin.registerGuiHandlers(this);
        return this;
    }

    @Override
    public void addRecipeCategories(IRecipeCategory<?>... recipeCategories) {
        categories.addAll(List.of(recipeCategories));
    }

    @Override
    public IJeiHelpers getJeiHelpers() {
        // The recorder is its own IJeiHelpers, so getGuiHelper gives the helper passed to the
        // constructor, a PlainGuiHelper by default.
        return this;
    }

    @Override
    public IGuiHelper getGuiHelper() {
        return guiHelper;
    }

    @Override
    public <T> void addRecipes(RecipeType<T> recipeType, List<T> recipeList) {
        // Repeated calls for one type append to the same list, duplicates included.
        recipes.computeIfAbsent(recipeType, type -> new ArrayList<>()).addAll(recipeList);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getRecipes(RecipeType<T> recipeType) {
        // Gives the stored list itself, or an immutable empty list when nothing was added, so
        // adding to that result throws.
        return (List<T>) recipes.getOrDefault(recipeType, List.of());
    }

    @Override
    public void addRecipeCatalyst(ItemStack ingredient, RecipeType<?>... recipeTypes) {
        for (RecipeType<?> type : recipeTypes) {
            // The same stack object is stored under each type; with no types given nothing is
            // recorded.
            catalysts.computeIfAbsent(type, t -> new ArrayList<>()).add(ingredient);
        }
    }

    @Override
    public <C extends AbstractContainerMenu, R> void addRecipeTransferHandler(Class<? extends C> containerClass,
            @Nullable MenuType<C> menuType, RecipeType<R> recipeType, int recipeSlotStart, int recipeSlotCount,
            int inventorySlotStart, int inventorySlotCount) {
        transferHandlers.add(new TransferHandler(containerClass, menuType, recipeType, recipeSlotStart, recipeSlotCount,
                inventorySlotStart, inventorySlotCount));
    }

    @Override
    public <T extends AbstractContainerScreen<?>> void addRecipeClickArea(Class<? extends T> containerScreenClass,
            int xPos, int yPos, int width, int height, RecipeType<?>... recipeTypes) {
        clickAreas.add(new ClickArea(containerScreenClass, xPos, yPos, width, height, List.of(recipeTypes)));
    }
}
