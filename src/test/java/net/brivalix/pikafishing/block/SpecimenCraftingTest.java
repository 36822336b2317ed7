/*
 * Tests the specimen crafting table menu, the fish butchering recipe and the not-lite-mode recipe
 * condition on a server started with the client distribution, so one test can also drive the real
 * screen. Menu tests open a fresh table for a fresh player through openTable, then load inputs
 * with put, which sets the carried stack and clicks a slot as a left mouse click would. In these
 * tests slots 0, 1 and 2 take inputs, slot 4 shows the result, and clickMenuButton picks a recipe
 * by index. The recipe tests build CraftingInput grids directly. The condition test reloads a
 * separate RecipeManager from a one-file resource manager made by onePack.
 */
package net.brivalix.pikafishing.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;

import host.PikafishingHost;
import net.brivalix.pikafishing.config.PikafishingConfig;
import net.brivalix.pikafishing.fishing.FishWeightCalculator;
import net.brivalix.pikafishing.client.screen.SpecimenCraftingScreen;
import net.brivalix.pikafishing.init.ModBlocks;
import net.brivalix.pikafishing.init.ModItems;
import net.brivalix.pikafishing.menu.SpecimenCraftingMenu;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The specimen crafting table and its menu, the butchering recipe, the not-lite-mode condition. */
class SpecimenCraftingTest {
    private static MinecraftServer server;
    /**
     * Each openTable call moves four blocks further along X from 100, so every test gets its own
     * table.
     */
    private static int nextX;

    @BeforeAll
    static void start() {
        // The client distribution is needed because one test reads Minecraft.getInstance() and its
        // screen.
        server = PikafishingHost.start(Dist.CLIENT);
    }

    /** A fresh player in front of a fresh table, with the table's menu open. */
    private static SpecimenCraftingMenu openTable(String name) {
        ServerPlayer player = PikafishingHost.join(name);
        BlockPos pos = new BlockPos(100 + 4 * nextX++, 64, 0);
        server.overworld().setBlock(pos, ModBlocks.get("specimen_crafting_table").defaultBlockState(), 3);
        // Using the hand on the table opens its menu; the assertion fails if the open menu is of
        // any other type.
        PikafishingHost.useItemOn(player, InteractionHand.MAIN_HAND, pos, Direction.UP);
        return assertInstanceOf(SpecimenCraftingMenu.class, player.containerMenu);
    }

    private static void put(SpecimenCraftingMenu menu, ServerPlayer player, int slot, ItemStack stack) {
        menu.setCarried(stack);
        // A PICKUP click while carrying a stack over an empty slot drops the whole stack into that
        // slot.
        menu.clicked(slot, 0, ClickType.PICKUP, player);
    }

    @Test
    void theTableOpensTheMenuAndTakingTheChosenRecipeUsesItsAmounts() {
        SpecimenCraftingMenu menu = openTable("Crafter1");
        // openTable returns only the menu, so the player is looked up again by name.
        ServerPlayer player = (ServerPlayer) server.getPlayerList().getPlayerByName("Crafter1");
        put(menu, player, 0, new ItemStack(Items.STICK, 8));

        // Eight sticks match exactly one recipe here.
        assertEquals(1, menu.getNumRecipes());
        // Button 0 picks the first listed recipe; it returns true when the choice is accepted, and
        // slot 4 then holds the result.
        assertTrue(menu.clickMenuButton(player, 0));
        assertTrue(menu.getSlot(4).getItem().is(ModItems.get("item_plaque")));
        menu.clicked(4, 0, ClickType.PICKUP, player);

        assertTrue(menu.getCarried().is(ModItems.get("item_plaque")));
        // 8 sticks in and 2 left after taking the plaque, so the chosen recipe used 6.
        assertEquals(2, menu.getSlot(0).getItem().getCount());
    }

    @Test
    void amountsAreTakenAcrossSplitStacksAndLeftoversGoBackOnClose() {
        SpecimenCraftingMenu menu = openTable("Crafter2");
        ServerPlayer player = (ServerPlayer) server.getPlayerList().getPlayerByName("Crafter2");
        // The sticks are split over slots 0 and 2 so the amount has to be gathered from both.
        put(menu, player, 0, new ItemStack(Items.STICK, 3));
        put(menu, player, 1, new ItemStack(Items.STRING, 3));
        put(menu, player, 2, new ItemStack(Items.STICK, 3));

        // Index 1 is refused for these inputs while index 0 is accepted.
        assertFalse(menu.clickMenuButton(player, 1));
        assertTrue(menu.clickMenuButton(player, 0));
        menu.clicked(4, 0, ClickType.PICKUP, player);
        assertTrue(menu.getCarried().is(ModItems.get("item_plaque_1")));
        // 6 sticks in and 2 left means 4 were used; 3 strings in and 1 left means 2 were used.
        assertEquals(2, menu.getSlot(0).getItem().getCount() + menu.getSlot(2).getItem().getCount());
        assertEquals(1, menu.getSlot(1).getItem().getCount());
        // Two sticks no longer cover the recipe: the result is gone.
        assertTrue(menu.getSlot(4).getItem().isEmpty());

        // Closing hands the leftover inputs and the carried plaque back, and count sums them
        // across all inventory slots.
        player.closeContainer();
        assertEquals(2, count(player, Items.STICK));
        assertEquals(1, count(player, Items.STRING));
        assertEquals(1, count(player, ModItems.get("item_plaque_1")));
    }

    @Test
    void inSinglePlayerTheScreensClicksFillTheResultOnTheServerAndInTheScreen() {
        // Player is the client's own player, looked up on the integrated server's side.
        ServerPlayer player = server.getPlayerList().getPlayerByName("Player");
        player.getInventory().setItem(9, new ItemStack(Items.STICK, 8));
        BlockPos pos = new BlockPos(1, 2, 1);
        server.overworld().setBlock(pos, ModBlocks.get("specimen_crafting_table").defaultBlockState(), 3);
        // Placed at its own position and opened by the server player; the client screen for it is
        // then read from mc.screen.
        PikafishingHost.useItemOn(player, InteractionHand.MAIN_HAND, pos, Direction.UP);
        Minecraft mc = Minecraft.getInstance();
        SpecimenCraftingScreen screen = assertInstanceOf(SpecimenCraftingScreen.class, mc.screen);

        // The sticks came with the menu's content; carried from the first inventory slot into the first input.
        mc.gameMode.handleInventoryMouseClick(screen.getMenu().containerId, 5, 0, ClickType.PICKUP, mc.player);
        mc.gameMode.handleInventoryMouseClick(screen.getMenu().containerId, 0, 0, ClickType.PICKUP, mc.player);
        // The click goes through the screen's own mouse handler at offset 54, 18 from its
        // top-left, the same path a player's click takes.
        screen.mouseClicked(screen.getGuiLeft() + 54, screen.getGuiTop() + 18, 0);

        // The result is checked on both sides: in the server player's open menu and in the client
        // screen's menu.
        assertTrue(player.containerMenu.getSlot(4).getItem().is(ModItems.get("item_plaque")));
        assertTrue(screen.getMenu().getSlot(4).getItem().is(ModItems.get("item_plaque")));
        // Closing the screen leaves mc.screen empty for any test that runs afterwards.
        mc.setScreen(null);
    }

    @Test
    void aFishInTheInventoryCraftingGridShowsItsFilletsAndTakingThemUsesTheFish() {
        ServerPlayer player = PikafishingHost.join("Butcher");
        InventoryMenu menu = player.inventoryMenu;
        menu.setCarried(new ItemStack(ModItems.get("carp")));
        // One carp in the first cell of the 2x2 inventory grid is enough for the butchering
        // recipe.
        menu.clicked(InventoryMenu.CRAFT_SLOT_START, 0, ClickType.PICKUP, player);
        assertTrue(menu.getSlot(InventoryMenu.RESULT_SLOT).getItem().is(ModItems.get("raw_fish_fillet")));
        // A plain carp gives 2 fillets.
        assertEquals(2, menu.getSlot(InventoryMenu.RESULT_SLOT).getItem().getCount());

        // Taking the result uses up the single carp, so both the grid cell and the result slot end
        // up empty.
        menu.clicked(InventoryMenu.RESULT_SLOT, 0, ClickType.PICKUP, player);
        assertEquals(2, menu.getCarried().getCount());
        assertTrue(menu.getSlot(InventoryMenu.CRAFT_SLOT_START).getItem().isEmpty());
        assertTrue(menu.getSlot(InventoryMenu.RESULT_SLOT).getItem().isEmpty());
    }

    @Test
    void butcheringTakesOneFishAloneAndGiantsGiveMore() {
        RecipeManager recipes = server.getRecipeManager();
        ItemStack carp = new ItemStack(ModItems.get("carp"));
        // A 3x3 grid with the carp alone in the top middle cell.
        CraftingInput alone = CraftingInput.of(3, 3, List.of(ItemStack.EMPTY, carp, ItemStack.EMPTY,
                ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY));
        // orElseThrow fails the test if no crafting recipe matches the grid.
        var recipe = recipes.getRecipeFor(RecipeType.CRAFTING, alone, server.overworld()).orElseThrow().value();
        ItemStack fillets = recipe.assemble(alone, server.registryAccess());
        assertTrue(fillets.is(ModItems.get("raw_fish_fillet")));
        assertEquals(2, fillets.getCount());

        // Marked as a giant at 30.0, the carp in the grid now yields 3 fillets instead of 2.
        FishWeightCalculator.markAsGiant(carp, 30.0D);
        assertEquals(3, recipe.assemble(alone, server.registryAccess()).getCount());

        // A fish next to any other item is not matched.
        CraftingInput withStick = CraftingInput.of(2, 1, List.of(new ItemStack(ModItems.get("carp")), new ItemStack(Items.STICK)));
        assertFalse(recipe.matches(withStick, server.overworld()));
    }

    @Test
    void aRecipeUnderTheNotLiteModeConditionLoadsOnlyOutsideLiteMode() {
        // The recipe is wrapped in neoforge:conditions with the mod's not_lite_mode condition, so
        // the config value at reload time decides whether it loads.
        String json = """
                {"neoforge:conditions": [{"type": "pikafishing:not_lite_mode"}],
                 "type": "pikafishing:specimen_crafting",
                 "ingredients": [{"ingredient": {"item": "minecraft:stick"}, "count": 2}],
                 "result": {"id": "pikafishing:item_plaque", "count": 1}}""";
        ResourceManager pack = onePack("pikafishing", "recipe/lite_test.json", json);
        // The recipe id is the file path without its recipe/ folder and .json extension.
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("pikafishing", "lite_test");
        // A separate RecipeManager is used so the server's own recipes are not replaced by this
        // one-file pack.
        RecipeManager recipes = new RecipeManager(server.registryAccess());
        try {
            PikafishingConfig.LITE_MODE.set(true);
            recipes.reload(pack);
            assertTrue(recipes.byKey(id).isEmpty());
        } finally {
            PikafishingConfig.LITE_MODE.set(false);
        }
        // Reloading the same pack with lite mode off must now load the recipe.
        recipes.reload(pack);
        assertTrue(recipes.byKey(id).isPresent());
    }

    /**
     * Adds up the counts of every stack of the item in all inventory slots, so split stacks are
     * counted together.
     */
    private static int count(ServerPlayer player, net.minecraft.world.item.Item item) {
        int total = 0;
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            total += stack.is(item) ? stack.getCount() : 0;
        }
        return total;
    }

    /**
     * A ResourceManager that knows one file: getResource finds only that exact location, and
     * listResources returns the file only when it lies under the requested folder and passes the
     * filter.
     */
    private static ResourceManager onePack(String namespace, String path, String json) {
        ResourceLocation file = ResourceLocation.fromNamespaceAndPath(namespace, path);
        // The supplier opens a new stream on every call, so the same pack can be read by both
        // reloads.
        Resource resource = new Resource("test", () -> new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8)));
        return new ResourceManager() {
            @Override
            public Optional<Resource> getResource(ResourceLocation id) {
                return id.equals(file) ? Optional.of(resource) : Optional.empty();
            }

            @Override
            public Set<String> getNamespaces() {
                return Set.of(namespace);
            }

            @Override
            public Map<ResourceLocation, Resource> listResources(String folder, Predicate<ResourceLocation> filter) {
                // For example, folder "recipe" matches path "recipe/lite_test.json", because the
                // path must start with the folder name plus a slash.
                return path.startsWith(folder + "/") && filter.test(file) ? Map.of(file, resource) : Map.of();
            }
        };
    }
}
