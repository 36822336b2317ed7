/*
 * Builds the same slot list on server and client: the nautilus's two equipment slots first, then
 * the 27 main-inventory and 9 hotbar slots, so slot indices match on both sides. fromNetwork
 * rebuilds the menu on the client from the entity id it reads from the buffer. quickMoveStack
 * routes shift-clicks: equipment goes to the player inventory, armor and saddles go into empty
 * equipment slots, and other items move between the main inventory and the hotbar. The startOpen
 * call in the constructor is paired with stopOpen in removed.
 */
package net.brivalix.pikafishing.menu;

import net.brivalix.pikafishing.entity.base.AbstractNautilusEntity;
import net.brivalix.pikafishing.init.ModMenus;
import net.brivalix.pikafishing.item.misc.NautilusArmorItem;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Nautilus equipment menu: saddle slot (container slot 0) and armor slot (container slot 1) of the
 * nautilus's inventory, then the player inventory.
 */
public class NautilusInventoryMenu extends AbstractContainerMenu {
    private static final int SADDLE_SLOT = 0;
    private static final int ARMOR_SLOT = 1;
    /**
     * Menu slot layout: 0 saddle, 1 armor, 2-28 main inventory, 29-37 hotbar. The *_END
     * constants are exclusive bounds.
     */
    private static final int PLAYER_INVENTORY_START = 2;
    private static final int PLAYER_MAIN_END = 29;
    private static final int PLAYER_INVENTORY_END = 38;

    private final AbstractNautilusEntity nautilus;
    private final Container nautilusContainer;

    public NautilusInventoryMenu(int containerId, Inventory playerInventory, AbstractNautilusEntity nautilus) {
        super(ModMenus.NAUTILUS_INVENTORY.get(), containerId);
        this.nautilus = nautilus;
        this.nautilusContainer = nautilus.getInventory();
        // Tells the container a viewer opened it; removed() makes the matching stopOpen call.
        nautilusContainer.startOpen(playerInventory.player);

        // The screen draws the two frames at (7,17) and (7,35), one pixel outside these slots.
        addSlot(new Slot(nautilusContainer, SADDLE_SLOT, 8, 18) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                // Rejects any saddle while one is already in place, so a held saddle cannot be
                // placed over it.
                return stack.is(Items.SADDLE) && !hasItem();
            }

            @Override
            public int getMaxStackSize() {
                return 1;
            }
        });
        addSlot(new Slot(nautilusContainer, ARMOR_SLOT, 8, 36) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                // Accepts armor whether or not the slot is filled; the limit of 1 below caps the
                // count.
                return stack.getItem() instanceof NautilusArmorItem;
            }

            @Override
            public int getMaxStackSize() {
                return 1;
            }
        });

        // Player inventory indices 9-35 are the main grid, filling menu slots 2-28. Index 9 sits
        // at (8,84), and each slot is 18 pixels from the next.
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                addSlot(new Slot(playerInventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            // Hotbar indices 0-8 fill menu slots 29-37 on the row at y 142.
            addSlot(new Slot(playerInventory, column, 8 + column * 18, 142));
        }
    }

    /**
     * Client-side factory. The server writes the nautilus's entity id as a VarInt when it opens the
     * menu; the entity is then looked up in the client level.
     */
    public static NautilusInventoryMenu fromNetwork(int containerId, Inventory inventory, FriendlyByteBuf buffer) {
        int entityId = buffer.readVarInt();
        // The id is resolved in the client's own level. A missing entity, or one that is not a
        // nautilus, throws instead of opening an empty menu.
        Entity entity = inventory.player.level().getEntity(entityId);
        if (!(entity instanceof AbstractNautilusEntity nautilus)) {
            throw new IllegalStateException("No nautilus with entity id " + entityId + " for its inventory menu");
        }
        return new NautilusInventoryMenu(containerId, inventory, nautilus);
    }

    public AbstractNautilusEntity getNautilus() {
        return nautilus;
    }

    @Override
    public boolean stillValid(Player player) {
        // Closes once the nautilus dies or the player moves more than 8 blocks away.
        return nautilus.isAlive()
                && nautilusContainer.stillValid(player)
                && nautilus.distanceTo(player) < 8.0F;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int slotIndex) {
        Slot slot = slots.get(slotIndex);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }

        ItemStack stack = slot.getItem();
        // The returned copy tells the caller something moved, and ItemStack.EMPTY ends the
        // shift-click.
        ItemStack copy = stack.copy();

        if (slotIndex < PLAYER_INVENTORY_START) {
            // Equipment goes back into the inventory.
            if (!moveItemStackTo(stack, PLAYER_INVENTORY_START, PLAYER_INVENTORY_END, true)) {
                return ItemStack.EMPTY;
            }
        } else if (getSlot(ARMOR_SLOT).mayPlace(stack) && !getSlot(ARMOR_SLOT).hasItem()) {
            if (!moveItemStackTo(stack, ARMOR_SLOT, ARMOR_SLOT + 1, false)) {
                return ItemStack.EMPTY;
            }
        } else if (getSlot(SADDLE_SLOT).mayPlace(stack)) {
            if (!moveItemStackTo(stack, SADDLE_SLOT, SADDLE_SLOT + 1, false)) {
                return ItemStack.EMPTY;
            }
        } else if (slotIndex < PLAYER_MAIN_END) {
            if (!moveItemStackTo(stack, PLAYER_MAIN_END, PLAYER_INVENTORY_END, false)) {
                return ItemStack.EMPTY;
            }
        } else if (!moveItemStackTo(stack, PLAYER_INVENTORY_START, PLAYER_MAIN_END, false)) {
            return ItemStack.EMPTY;
        }

        // A fully moved stack empties its source slot; after a partial move setChanged records the
        // smaller stack.
        if (stack.isEmpty()) {
            slot.setByPlayer(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        return copy;
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        // Runs after the base cleanup and closes the viewer count opened in the constructor.
        nautilusContainer.stopOpen(player);
    }
}
