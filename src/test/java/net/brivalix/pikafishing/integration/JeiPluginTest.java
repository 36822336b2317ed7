/*
 * Checks the mod's JEI plugin through the plain registration the client host records. The first
 * registered category must be specimen crafting, and its recipes must lay out with one input slot
 * per ingredient and the result as output. The specimen crafting table must be its catalyst. The
 * first transfer handler's slot ranges must match a real SpecimenCraftingMenu built on the client
 * player's inventory.
 */
package net.brivalix.pikafishing.integration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import host.PikafishingHost;
import java.util.List;
import mezz.jei.api.gui.builder.PlainRecipeLayoutBuilder;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.PlainJeiRegistration;
import net.brivalix.pikafishing.init.ModBlocks;
import net.brivalix.pikafishing.init.ModMenus;
import net.brivalix.pikafishing.integration.jei.PikafishingJeiPlugin;
import net.brivalix.pikafishing.menu.SpecimenCraftingMenu;
import net.brivalix.pikafishing.recipe.SpecimenCraftingRecipe;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** JEI: on the client, JEI runs the mod's plugin: specimen crafting category, recipes, catalyst and transfer. */
class JeiPluginTest {
    @BeforeAll
    static void start() {
        PikafishingHost.start(Dist.CLIENT);
    }

    @Test
    void specimenCraftingIsShownWithItsRecipesTableAndTransfer() {
        PlainJeiRegistration jei = PikafishingHost.jei();
        @SuppressWarnings("unchecked")
        IRecipeCategory<SpecimenCraftingRecipe> category = (IRecipeCategory<SpecimenCraftingRecipe>) jei.categories.getFirst();
        assertEquals(PikafishingJeiPlugin.SPECIMEN_CRAFTING, category.getRecipeType());

        // The six specimen crafting recipes of the mod's data, laid out as JEI shows them.
        List<SpecimenCraftingRecipe> recipes = jei.getRecipes(PikafishingJeiPlugin.SPECIMEN_CRAFTING);
        // Six is the count in the mod's recipe data, so adding or removing a recipe changes it.
        assertEquals(6, recipes.size());
        SpecimenCraftingRecipe recipe = recipes.getFirst();
        PlainRecipeLayoutBuilder layout = new PlainRecipeLayoutBuilder();
        // Passes null as the focus group; only the slots the layout builder records are checked.
        category.setRecipe(layout, recipe, null);
        assertEquals(recipe.getIngredients().size(), layout.getSlots(RecipeIngredientRole.INPUT).size());
        assertEquals(recipe.getResultItem(null).getItem(),
                ((ItemStack) layout.getSlots(RecipeIngredientRole.OUTPUT).getFirst().ingredients.getFirst()).getItem());

        assertSame(ModBlocks.get("specimen_crafting_table").asItem(),
                jei.catalysts.get(PikafishingJeiPlugin.SPECIMEN_CRAFTING).getFirst().getItem());

        // The transfer fills the menu's four input slots from the 36 slots of the player's inventory.
        PlainJeiRegistration.TransferHandler transfer = jei.transferHandlers.getFirst();
        assertSame(ModMenus.SPECIMEN_CRAFTING.get(), transfer.menuType);
        Inventory inventory = Minecraft.getInstance().player.getInventory();
        // A menu with window id 1 and no world access, which is enough to read its slot layout.
        SpecimenCraftingMenu menu = new SpecimenCraftingMenu(1, inventory, ContainerLevelAccess.NULL);
        for (int i = 0; i < transfer.inventorySlotCount; i++) {
            // Each slot in the inventory range must belong to the player's inventory.
            assertSame(inventory, menu.slots.get(transfer.inventorySlotStart + i).container);
        }
        for (int i = 0; i < transfer.recipeSlotCount; i++) {
            // Recipe slots share one container with slot 0 and are its slots 0, 1, 2 and so on in
            // order, so a transfer fills them by index.
            assertSame(menu.slots.get(0).container, menu.slots.get(transfer.recipeSlotStart + i).container);
            assertEquals(i, menu.slots.get(transfer.recipeSlotStart + i).getContainerSlot());
        }
        // The inventory range ends at the menu's last slot, so no slot comes after the player's
        // inventory.
        assertEquals(menu.slots.size(), transfer.inventorySlotStart + transfer.inventorySlotCount);
    }
}
