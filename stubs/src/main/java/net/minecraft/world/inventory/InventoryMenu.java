// Plain stand-in for Minecraft's InventoryMenu (net.minecraft.world.inventory.InventoryMenu).
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * The player's own menu: 0 result, 1-4 crafting grid, 5-8 armour (head to feet), 9-35 main
 * inventory, 36-44 hotbar, 45 offhand. Inventory indices: 0-35 items, 36-39 armour (feet to head), 40 offhand.
 */
public class InventoryMenu extends AbstractContainerMenu {
    public static final int CONTAINER_ID = 0;
    public static final int RESULT_SLOT = 0;
    public static final int CRAFT_SLOT_START = 1;
    public static final int CRAFT_SLOT_END = 5;
    public static final int ARMOR_SLOT_START = 5;
    public static final int ARMOR_SLOT_END = 9;
    public static final int INV_SLOT_START = 9;
    public static final int INV_SLOT_END = 36;
    public static final int USE_ROW_SLOT_START = 36;
    public static final int USE_ROW_SLOT_END = 45;
    public static final int SHIELD_SLOT = 45;

    private final CraftingContainer craftSlots = new TransientCraftingContainer(this, 2, 2);
    private final ResultContainer resultSlots = new ResultContainer();
    public final boolean active;
    private final Player owner;

    public InventoryMenu(Inventory playerInventory, boolean active, Player owner) {
        super(null, CONTAINER_ID);
        this.active = active;
        this.owner = owner;
        addSlot(new ResultSlot(owner, craftSlots, resultSlots, 0, 154, 28));
        for (int row = 0; row < 2; row++) {
            for (int column = 0; column < 2; column++) {
                addSlot(new Slot(craftSlots, column + row * 2, 98 + column * 18, 18 + row * 18));
            }
        }
        for (int i = 0; i < 4; i++) {
            addSlot(new Slot(playerInventory, 39 - i, 8, 8 + i * 18));
        }
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                addSlot(new Slot(playerInventory, column + (row + 1) * 9, 8 + column * 18, 84 + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            addSlot(new Slot(playerInventory, column, 8 + column * 18, 142));
        }
        addSlot(new Slot(playerInventory, 40, 77, 62));
    }

    public static boolean isHotbarSlot(int index) {
        return index >= USE_ROW_SLOT_START && index < USE_ROW_SLOT_END || index == SHIELD_SLOT;
    }

    public CraftingContainer getCraftSlots() {
        return craftSlots;
    }

    /** As the game's grid: on the server a change looks the crafting recipe of the 2x2 grid up and sets its result. */
    @Override
    public void slotsChanged(net.minecraft.world.Container container) {
        // Minecraft also checks that the player may use the recipe and sends the new result slot
        // to the client; this stub only looks the recipe up and stores its result.
        net.minecraft.world.level.Level level = owner.level();
        if (!level.isClientSide()) {
            net.minecraft.world.item.crafting.CraftingInput input = craftSlots.asCraftInput();
            var recipe = level.getRecipeManager().getRecipeFor(net.minecraft.world.item.crafting.RecipeType.CRAFTING, input, level);
            resultSlots.setRecipeUsed(recipe.orElse(null));
            resultSlots.setItem(0, recipe.map(found -> found.value().assemble(input, level.registryAccess())).orElse(ItemStack.EMPTY));
        }
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        ItemStack result = ItemStack.EMPTY;
        Slot slot = slots.get(index);
        if (slot.hasItem()) {
            ItemStack stack = slot.getItem();
            result = stack.copy();
            // Minecraft's version also sends shift-clicked armour to its free armour slot and
            // offhand items to the offhand slot, and drops what the result slot could not place;
            // this stub only moves into the main inventory and hotbar.
            if (index < INV_SLOT_START) {
                if (!moveItemStackTo(stack, INV_SLOT_START, USE_ROW_SLOT_END, index == RESULT_SLOT)) {
                    return ItemStack.EMPTY;
                }
            } else if (index < INV_SLOT_END) {
                if (!moveItemStackTo(stack, USE_ROW_SLOT_START, USE_ROW_SLOT_END, false)) {
                    return ItemStack.EMPTY;
                }
            } else if (index < USE_ROW_SLOT_END) {
                if (!moveItemStackTo(stack, INV_SLOT_START, INV_SLOT_END, false)) {
                    return ItemStack.EMPTY;
                }
            } else if (!moveItemStackTo(stack, INV_SLOT_START, USE_ROW_SLOT_END, false)) {
                return ItemStack.EMPTY;
            }
            if (stack.isEmpty()) {
                slot.setByPlayer(ItemStack.EMPTY, result);
            } else {
                slot.setChanged();
            }
            if (stack.getCount() == result.getCount()) {
                return ItemStack.EMPTY;
            }
            slot.onTake(player, stack);
        }
        return result;
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        resultSlots.clearContent();
        clearContainer(player, craftSlots);
    }
}
