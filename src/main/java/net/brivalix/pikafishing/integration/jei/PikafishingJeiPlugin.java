/*
 * Hooks specimen crafting into JEI. It declares the JEI recipe type that every registration here
 * and the category share. It then adds the category, loads all specimen crafting recipes from the
 * client level, marks the specimen crafting table as the catalyst, and lets JEI move ingredients
 * into the specimen crafting menu.
 */
package net.brivalix.pikafishing.integration.jei;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.registration.IRecipeTransferRegistration;

import net.brivalix.pikafishing.init.ModBlocks;
import net.brivalix.pikafishing.init.ModMenus;
import net.brivalix.pikafishing.init.ModRecipeTypes;
import net.brivalix.pikafishing.menu.SpecimenCraftingMenu;
import net.brivalix.pikafishing.recipe.SpecimenCraftingRecipe;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

@JeiPlugin
public class PikafishingJeiPlugin implements IModPlugin {
    /**
     * This single type links the category's getRecipeType, the registered recipes, the catalyst
     * and the transfer handler. They only line up because each uses this constant.
     */
    public static final RecipeType<SpecimenCraftingRecipe> SPECIMEN_CRAFTING =
        RecipeType.create("pikafishing", "specimen_crafting", SpecimenCraftingRecipe.class);

    /**
     * Menu slot ranges used for recipe transfer are inputs 0 to 3 and player inventory 5 to 40 (36
     * slots). Index 4 falls in neither range, so transfer never reads or fills it.
     */
    private static final int INPUT_SLOT_START = 0;
    private static final int INPUT_SLOT_COUNT = 4;
    private static final int PLAYER_INVENTORY_START = 5;
    private static final int PLAYER_INVENTORY_COUNT = 36;

    @Override
    public ResourceLocation getPluginUid() {
        return ResourceLocation.fromNamespaceAndPath("pikafishing", "jei_plugin");
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        registration.addRecipeCategories(new SpecimenCraftingCategory(registration.getJeiHelpers().getGuiHelper()));
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        ClientLevel level = Minecraft.getInstance().level;
        // Recipes come from the client level's recipe manager, so if no level is loaded, none are
        // registered.
        if (level == null) {
            return;
        }

        // getAllRecipesFor returns holders, and each one is unwrapped to its recipe, since the JEI
        // type is declared for SpecimenCraftingRecipe itself.
        registration.addRecipes(
            SPECIMEN_CRAFTING,
            level.getRecipeManager().getAllRecipesFor(ModRecipeTypes.SPECIMEN_CRAFTING.get()).stream()
                .map(recipe -> recipe.value())
                .toList()
        );
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        registration.addRecipeCatalyst(new ItemStack(ModBlocks.get("specimen_crafting_table")), SPECIMEN_CRAFTING);
    }

    @Override
    public void registerRecipeTransferHandlers(IRecipeTransferRegistration registration) {
        // JEI fills the four input slots from the player inventory range. Both ranges must match
        // the menu's actual slot order, or items land in the wrong slots.
        registration.addRecipeTransferHandler(
            SpecimenCraftingMenu.class,
            ModMenus.SPECIMEN_CRAFTING.get(),
            SPECIMEN_CRAFTING,
            INPUT_SLOT_START,
            INPUT_SLOT_COUNT,
            PLAYER_INVENTORY_START,
            PLAYER_INVENTORY_COUNT
        );
    }
}
