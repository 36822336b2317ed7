/*
 * Menu for the specimen crafting table. Four input slots feed a recipe lookup, the player picks
 * one matching recipe by button, and that recipe's assembled output is shown in a result slot. A
 * change to the inputs flows from the input container's setChanged through slotsChanged to
 * updateAvailableRecipes. That method rebuilds the list, keeps the old choice where it still
 * matches, and refreshes the result. The selected index is synced to the client as a data slot.
 * Taking the result removes inputs according to the recipe's per-slot consumption array.
 */
package net.brivalix.pikafishing.menu;

import java.util.Collections;
import java.util.List;

import net.brivalix.pikafishing.init.ModBlocks;
import net.brivalix.pikafishing.init.ModMenus;
import net.brivalix.pikafishing.init.ModRecipeTypes;
import net.brivalix.pikafishing.recipe.SpecimenCraftingInput;
import net.brivalix.pikafishing.recipe.SpecimenCraftingRecipe;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;

/**
 * 展示标本合成台的容器逻辑，负责管理配方列表、槽位同步与结果更新。
 */
public final class SpecimenCraftingMenu extends AbstractContainerMenu {
    // 输入格标本总数
    private static final int INPUT_SLOT_COUNT = 4;
    // 结果槽位索引
    private static final int RESULT_SLOT = 4;
    // 玩家背包槽起始索引
    private static final int PLAYER_INVENTORY_START = 5;
    // 玩家快捷栏结束索引
    private static final int PLAYER_INVENTORY_END = 41;
    // 玩家主背包结束索引
    private static final int PLAYER_MAIN_END = 32;
    // 快捷栏起始索引
    private static final int HOTBAR_START = 32;

    /**
     * Client-side instances hold NULL, so work passed to execute runs only on the server.
     */
    private final ContainerLevelAccess access;
    private final Level level;
    /**
     * Re-runs the recipe lookup whenever its contents change, unless suppressInputUpdates is set
     * during the bulk removal in takeResult.
     */
    private final SimpleContainer input = new SimpleContainer(INPUT_SLOT_COUNT) {
        @Override
        public void setChanged() {
            super.setChanged();
            if (!SpecimenCraftingMenu.this.suppressInputUpdates) {
                SpecimenCraftingMenu.this.slotsChanged(this);
            }
        }
    };
    private final ResultContainer result = new ResultContainer();
    /**
     * Index into recipes, or -1 for none. It is the single data slot this menu registers, so the
     * client receives the server's selection.
     */
    private final DataSlot selectedRecipeIndex = DataSlot.standalone();

    private List<RecipeHolder<SpecimenCraftingRecipe>> recipes = Collections.emptyList();
    private Runnable recipeUpdateListener = () -> { };
    private boolean suppressInputUpdates;
    /**
     * Game time of the last take sound, so several takes in one tick play only one sound.
     */
    private long lastSoundTime;

    public SpecimenCraftingMenu(int containerId, Inventory playerInventory, ContainerLevelAccess access) {
        super(ModMenus.SPECIMEN_CRAFTING.get(), containerId);
        this.access = access;
        this.level = playerInventory.player.level();

        addSlot(new Slot(input, 0, 11, 23));
        addSlot(new Slot(input, 1, 29, 23));
        addSlot(new Slot(input, 2, 11, 41));
        addSlot(new Slot(input, 3, 29, 41));
        addSlot(new Slot(result, 0, 143, 33) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }

            @Override
            public void onTake(Player player, ItemStack stack) {
                SpecimenCraftingMenu.this.takeResult(player, stack);
                super.onTake(player, stack);
            }
        });
        addDataSlot(this.selectedRecipeIndex);

        // Main inventory container slots 9–35 become menu slots 5–31. For example, row 1, column 2
        // is container slot 2 + 9 + 9 = 20.
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                addSlot(new Slot(playerInventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
            }
        }

        // Hotbar container slots 0–8 become menu slots 32–40, the range that quickMoveStack treats
        // as HOTBAR_START to PLAYER_INVENTORY_END.
        for (int column = 0; column < 9; column++) {
            addSlot(new Slot(playerInventory, column, 8 + column * 18, 142));
        }

        // The recipe list is still empty here, so no previous choice is found and the selection
        // starts at -1.
        updateAvailableRecipes();
    }

    /**
     * 提供客户端侧的菜单构造入口，并忽略方块坐标信息。
     */
    public static SpecimenCraftingMenu fromNetwork(int containerId, Inventory inventory, FriendlyByteBuf buffer) {
        // The block position is read only to consume it from the buffer. With NULL access, the
        // client menu leaves sounds and the return of inputs to the server.
        buffer.readBlockPos();
        return new SpecimenCraftingMenu(containerId, inventory, ContainerLevelAccess.NULL);
    }

    public List<RecipeHolder<SpecimenCraftingRecipe>> getRecipes() {
        return recipes;
    }

    public int getSelectedRecipeIndex() {
        return selectedRecipeIndex.get();
    }

    public int getNumRecipes() {
        return recipes.size();
    }

    public boolean hasInputItem() {
        return !input.isEmpty() && !recipes.isEmpty();
    }

    /**
     * 允许屏幕在配方列表变化时注册刷新回调，进而同步渲染状态。
     */
    public void setRecipeUpdateListener(Runnable listener) {
        this.recipeUpdateListener = listener;
        // Runs the new listener at once, so a freshly attached screen reflects the current list.
        this.recipeUpdateListener.run();
    }

    @Override
    public boolean clickMenuButton(Player player, int buttonId) {
        // buttonId is a recipe index. With 3 recipes, ids 0–2 are accepted, and 3 returns false
        // without touching the selection.
        if (buttonId < 0 || buttonId >= recipes.size()) {
            return false;
        }
        selectedRecipeIndex.set(buttonId);
        setupResultSlot();
        return true;
    }

    @Override
    public void slotsChanged(Container container) {
        // Only input changes trigger a lookup; result container changes are ignored.
        if (container == input) {
            updateAvailableRecipes();
        }
    }

    /**
     * 按照当前输入刷新可用配方并维持旧选择，确保同步数据一致。
     */
    private void updateAvailableRecipes() {
        // Captured before the list is replaced, so the same recipe can be found in the new list.
        RecipeHolder<SpecimenCraftingRecipe> previouslySelected = selectedRecipe();
        this.recipes = level.getRecipeManager().getRecipesFor(
                ModRecipeTypes.SPECIMEN_CRAFTING.get(),
                new SpecimenCraftingInput(input),
                level
        );
        // Example: if the old choice was at index 2 and now sits at index 0, the selection becomes
        // 0. If the choice no longer matches, -1 leaves the result empty.
        int updatedSelection = previouslySelected == null ? -1 : recipes.indexOf(previouslySelected);
        selectedRecipeIndex.set(updatedSelection);

        if (updatedSelection >= 0) {
            setupResultSlot();
        } else {
            result.setItem(0, ItemStack.EMPTY);
        }

        // The listener runs after the list and the result are settled, so the screen reads
        // consistent state.
        recipeUpdateListener.run();
        broadcastChanges();
    }

    /**
     * 根据当前选中的配方生成结果物品并写入结果槽。
     */
    private void setupResultSlot() {
        RecipeHolder<SpecimenCraftingRecipe> recipe = selectedRecipe();
        // Matching is rechecked because the selected recipe may no longer fit the current inputs.
        if (recipe == null || !recipe.value().matches(new SpecimenCraftingInput(input), level)) {
            result.setItem(0, ItemStack.EMPTY);
            return;
        }

        RegistryAccess registryAccess = level.registryAccess();
        ItemStack assembled = recipe.value().assemble(new SpecimenCraftingInput(input), registryAccess);
        // Outputs whose item is disabled by the level's feature flags are not offered.
        if (assembled.isItemEnabled(level.enabledFeatures())) {
            // Recording the recipe lets awardUsedRecipes in takeResult credit it to the player.
            result.setRecipeUsed(recipe);
            result.setItem(0, assembled);
        } else {
            result.setItem(0, ItemStack.EMPTY);
        }
        broadcastChanges();
    }

    private RecipeHolder<SpecimenCraftingRecipe> selectedRecipe() {
        int selected = selectedRecipeIndex.get();
        // Returns null for -1 and for any stale index past the end of the list.
        return selected >= 0 && selected < recipes.size() ? recipes.get(selected) : null;
    }

    private void takeResult(Player player, ItemStack stack) {
        RecipeHolder<SpecimenCraftingRecipe> recipe = selectedRecipe();
        if (recipe == null) {
            return;
        }

        // Holds per-slot counts to remove from inputs 0–3. Null means the inputs no longer satisfy
        // the recipe, so the list is refreshed and nothing is consumed.
        int[] consumption = recipe.value().findConsumption(new SpecimenCraftingInput(input));
        if (consumption == null) {
            updateAvailableRecipes();
            return;
        }

        stack.onCraftedBy(level, player, stack.getCount());
        // Receives the four input stacks before they are reduced.
        result.awardUsedRecipes(player, List.of(
                input.getItem(0),
                input.getItem(1),
                input.getItem(2),
                input.getItem(3)
        ));

        // Without suppression, each removeItem would rebuild the list mid-loop and could shift the
        // selection. One refresh follows instead. For example, consumption {1,0,2,0} removes one
        // item from slot 0 and two from slot 2.
        suppressInputUpdates = true;
        try {
            for (int slot = 0; slot < INPUT_SLOT_COUNT; slot++) {
                if (consumption[slot] > 0) {
                    input.removeItem(slot, consumption[slot]);
                }
            }
        } finally {
            suppressInputUpdates = false;
        }

        updateAvailableRecipes();

        // Runs only with a real level access. lastSoundTime limits the sound to once per game
        // tick.
        access.execute((serverLevel, pos) -> {
            long gameTime = serverLevel.getGameTime();
            if (lastSoundTime != gameTime) {
                serverLevel.playSound(null, pos, SoundEvents.UI_STONECUTTER_TAKE_RESULT, SoundSource.BLOCKS, 1.0F, 1.0F);
                lastSoundTime = gameTime;
            }
        });
    }

    @Override
    public void setData(int id, int value) {
        super.setData(id, value);
        // Id 0 is selectedRecipeIndex, so a selection received from the server rebuilds the result
        // preview.
        if (id == 0) {
            setupResultSlot();
        }
    }

    @Override
    public ItemStack quickMoveStack(Player player, int slotIndex) {
        Slot slot = slots.get(slotIndex);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }

        ItemStack stack = slot.getItem();
        ItemStack copy = stack.copy();

        // Output moves into slots 5–40 starting from the end. onTake further down then reaches
        // takeResult, which consumes the inputs.
        if (slotIndex == RESULT_SLOT) {
            stack.getItem().onCraftedBy(stack, player.level(), player);
            if (!moveItemStackTo(stack, PLAYER_INVENTORY_START, PLAYER_INVENTORY_END, true)) {
                return ItemStack.EMPTY;
            }
            slot.onQuickCraft(stack, copy);
        } else if (slotIndex < PLAYER_INVENTORY_START) {
            // Input slots 0–3 go back to the player inventory.
            if (!moveItemStackTo(stack, PLAYER_INVENTORY_START, PLAYER_INVENTORY_END, false)) {
                return ItemStack.EMPTY;
            }
        } else if (isRecipeIngredient(stack)) {
            // Player items that any specimen recipe accepts go to the input grid before any
            // inventory shuffling.
            if (!moveItemStackTo(stack, 0, INPUT_SLOT_COUNT, false)) {
                return ItemStack.EMPTY;
            }
        } else if (slotIndex < PLAYER_MAIN_END) {
            // Non-ingredients in the main inventory (5–31) move to the hotbar. Those in the hotbar
            // fall to the next branch and move to the main inventory.
            if (!moveItemStackTo(stack, HOTBAR_START, PLAYER_INVENTORY_END, false)) {
                return ItemStack.EMPTY;
            }
        } else if (!moveItemStackTo(stack, PLAYER_INVENTORY_START, PLAYER_MAIN_END, false)) {
            return ItemStack.EMPTY;
        }

        if (stack.isEmpty()) {
            slot.setByPlayer(ItemStack.EMPTY);
        }

        slot.setChanged();
        // An unchanged count means nothing moved, and returning EMPTY ends the move.
        if (stack.getCount() == copy.getCount()) {
            return ItemStack.EMPTY;
        }

        // For the result slot this is where takeResult runs.
        slot.onTake(player, stack);
        broadcastChanges();
        return copy;
    }

    private boolean isRecipeIngredient(ItemStack stack) {
        // Scans the ingredient counts of every specimen recipe on each call, and returns true if
        // any ingredient test accepts the stack.
        return level.getRecipeManager().getAllRecipesFor(ModRecipeTypes.SPECIMEN_CRAFTING.get()).stream()
                .flatMap(recipe -> recipe.value().ingredientCounts().stream())
                .anyMatch(ingredient -> ingredient.ingredient().test(stack));
    }

    @Override
    public boolean canTakeItemForPickAll(ItemStack stack, Slot slot) {
        // Excludes the result slot from double-click collection.
        return slot.container != result && super.canTakeItemForPickAll(stack, slot);
    }

    @Override
    public boolean stillValid(Player player) {
        // Checks the player against a specimen_crafting_table block at the access position.
        return stillValid(access, player, ModBlocks.get("specimen_crafting_table"));
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        // Discards the preview output, which is recalculated from the inputs and not owned by the
        // player until taken.
        result.removeItemNoUpdate(0);
        // On the server, inputs are returned to the player or dropped. Client menus hold NULL
        // access and skip this step.
        access.execute((level, pos) -> clearContainer(player, input));
    }
}
