// Plain stand-in for Minecraft's AbstractContainerMenu (net.minecraft.world.inventory.AbstractContainerMenu).
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public abstract class AbstractContainerMenu {
    public static final int SLOT_CLICKED_OUTSIDE = -999;

    public final NonNullList<Slot> slots = NonNullList.create();
    private final List<DataSlot> dataSlots = new ArrayList<>();
    private final List<ItemStack> lastSlots = new ArrayList<>();
    private final List<Integer> lastData = new ArrayList<>();
    private final List<ContainerListener> containerListeners = new ArrayList<>();
    private ItemStack carried = ItemStack.EMPTY;
    private int stateId;
    @Nullable
    private final MenuType<?> menuType;
    public final int containerId;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        if (menuType == null) {
            throw new UnsupportedOperationException("Unable to construct this menu by type");
        }
        return menuType;
    }

    protected static boolean stillValid(ContainerLevelAccess access, Player player, Block block) {
        return access.evaluate((level, pos) -> level.getBlockState(pos).is(block)
                && player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= 64.0, true);
    }

    protected static void checkContainerSize(Container container, int minSize) {
        if (container.getContainerSize() < minSize) {
            throw new IllegalArgumentException("Container size " + container.getContainerSize() + " is smaller than expected " + minSize);
        }
    }

    protected static void checkContainerDataCount(ContainerData data, int minSize) {
        if (data.getCount() < minSize) {
            throw new IllegalArgumentException("Container data count " + data.getCount() + " is smaller than expected " + minSize);
        }
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        lastSlots.add(ItemStack.EMPTY);
        return slot;
    }

    protected DataSlot addDataSlot(DataSlot dataSlot) {
        dataSlots.add(dataSlot);
        lastData.add(0);
        return dataSlot;
    }

    protected void addDataSlots(ContainerData data) {
        for (int i = 0; i < data.getCount(); i++) {
            addDataSlot(DataSlot.forContainer(data, i));
        }
    }

    public void addSlotListener(ContainerListener listener) {
        if (!containerListeners.contains(listener)) {
            containerListeners.add(listener);
            broadcastChanges();
        }
    }

    public void removeSlotListener(ContainerListener listener) {
        containerListeners.remove(listener);
    }

    public NonNullList<ItemStack> getItems() {
        NonNullList<ItemStack> items = NonNullList.create();
        for (Slot slot : slots) {
            items.add(slot.getItem());
        }
        return items;
    }

    /** Tells the listeners about each slot and data value that changed since the last call. */
    public void broadcastChanges() {
        for (int i = 0; i < slots.size(); i++) {
            ItemStack current = slots.get(i).getItem();
            if (!ItemStack.matches(lastSlots.get(i), current)) {
                ItemStack copy = current.copy();
                lastSlots.set(i, copy);
                for (ContainerListener listener : List.copyOf(containerListeners)) {
                    listener.slotChanged(this, i, copy);
                }
            }
        }
        for (int i = 0; i < dataSlots.size(); i++) {
            int value = dataSlots.get(i).get();
            if (lastData.get(i) != value) {
                lastData.set(i, value);
                for (ContainerListener listener : List.copyOf(containerListeners)) {
                    listener.dataChanged(this, i, value);
                }
            }
        }
    }

    /**
     * Only reports changes here, as broadcastChanges does, whereas Minecraft's broadcastFullState
     * sends every slot and data value to the client whether or not it changed.
     */
    public void broadcastFullState() {
        broadcastChanges();
    }

    /**
     * Empty in this stub, whereas Minecraft pushes all slots, the carried stack and the data
     * values to the client here.
     */
    public void sendAllDataToRemote() {
    }

    public boolean clickMenuButton(Player player, int id) {
        return false;
    }

    public Slot getSlot(int slotId) {
        return slots.get(slotId);
    }

    public boolean isValidSlotIndex(int slotIndex) {
        return slotIndex == -1 || slotIndex == SLOT_CLICKED_OUTSIDE || slotIndex < slots.size();
    }

    /**
     * Minecraft declares quickMoveStack abstract, but this stub gives EMPTY, so a subclass that
     * keeps it moves nothing on a shift-click and the QUICK_MOVE loop in clicked stops at once.
     */
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }

    /**
     * Abstract in Minecraft, but here every menu stays valid unless a subclass overrides it.
     */
    public boolean stillValid(Player player) {
        return true;
    }

    /** A plain click: pickup, quick move, hotbar swap, throw and collect-all, as a player does them. */
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        // QUICK_CRAFT matches no branch below, so drag clicks do nothing in this stub, whereas
        // Minecraft spreads the carried stack over the dragged slots.
        if (clickType == ClickType.QUICK_MOVE) {
            if (slotId < 0) {
                return;
            }
            Slot slot = slots.get(slotId);
            if (!slot.mayPickup(player)) {
                return;
            }
            ItemStack moved = quickMoveStack(player, slotId);
            while (!moved.isEmpty() && ItemStack.isSameItem(slot.getItem(), moved)) {
                moved = quickMoveStack(player, slotId);
            }
        } else if (clickType == ClickType.PICKUP) {
            ClickAction action = button == 0 ? ClickAction.PRIMARY : ClickAction.SECONDARY;
            if (slotId == SLOT_CLICKED_OUTSIDE) {
                if (!carried.isEmpty()) {
                    if (action == ClickAction.PRIMARY) {
                        player.drop(carried, true);
                        carried = ItemStack.EMPTY;
                    } else {
                        player.drop(carried.split(1), true);
                    }
                }
                return;
            }
            if (slotId < 0) {
                return;
            }
            Slot slot = slots.get(slotId);
            ItemStack slotStack = slot.getItem();
            ItemStack carriedStack = getCarried();
            if (tryItemClickBehaviourOverride(player, action, slot, slotStack, carriedStack)) {
                slot.setChanged();
                return;
            }
            if (slotStack.isEmpty()) {
                if (!carriedStack.isEmpty()) {
                    int amount = action == ClickAction.PRIMARY ? carriedStack.getCount() : 1;
                    setCarried(slot.safeInsert(carriedStack, amount));
                }
            } else if (slot.mayPickup(player)) {
                if (carriedStack.isEmpty()) {
                    int amount = action == ClickAction.PRIMARY ? slotStack.getCount() : (slotStack.getCount() + 1) / 2;
                    setCarried(slot.safeTake(slotStack.getCount(), amount, player));
                } else if (slot.mayPlace(carriedStack)) {
                    if (ItemStack.isSameItemSameComponents(slotStack, carriedStack)) {
                        int amount = action == ClickAction.PRIMARY ? carriedStack.getCount() : 1;
                        setCarried(slot.safeInsert(carriedStack, amount));
                    } else if (carriedStack.getCount() <= slot.getMaxStackSize(carriedStack)) {
                        setCarried(slotStack);
                        slot.setByPlayer(carriedStack);
                    }
                } else if (ItemStack.isSameItemSameComponents(slotStack, carriedStack)) {
                    ItemStack taken = slot.safeTake(slotStack.getCount(), carriedStack.getMaxStackSize() - carriedStack.getCount(), player);
                    carriedStack.grow(taken.getCount());
                }
            }
            slot.setChanged();
        } else if (clickType == ClickType.SWAP) {
            if (slotId < 0) {
                return;
            }
            Slot slot = slots.get(slotId);
            net.minecraft.world.entity.player.Inventory inventory = player.getInventory();
            ItemStack hotbar = inventory.getItem(button);
            ItemStack slotStack = slot.getItem();
            if (slot.mayPickup(player) && (hotbar.isEmpty() || slot.mayPlace(hotbar))) {
                inventory.setItem(button, slotStack);
                slot.setByPlayer(hotbar);
                slot.onTake(player, slotStack);
            }
        } else if (clickType == ClickType.CLONE) {
            if (slotId >= 0 && player.getAbilities().instabuild && carried.isEmpty()) {
                ItemStack slotStack = slots.get(slotId).getItem();
                if (!slotStack.isEmpty()) {
                    setCarried(slotStack.copyWithCount(slotStack.getMaxStackSize()));
                }
            }
        } else if (clickType == ClickType.THROW) {
            if (slotId >= 0 && carried.isEmpty()) {
                Slot slot = slots.get(slotId);
                int amount = button == 0 ? 1 : slot.getItem().getCount();
                ItemStack thrown = slot.safeTake(amount, Integer.MAX_VALUE, player);
                if (!thrown.isEmpty()) {
                    player.drop(thrown, true);
                }
            }
        } else if (clickType == ClickType.PICKUP_ALL) {
            // This makes one forward pass over all slots, whereas Minecraft makes two, skipping
            // full stacks on the first, and walks the slots backwards when button is not 0.
            if (slotId >= 0 && !carried.isEmpty()) {
                for (Slot slot : slots) {
                    if (carried.getCount() >= carried.getMaxStackSize()) {
                        break;
                    }
                    if (slot.hasItem() && canItemQuickReplace(slot, carried, true) && slot.mayPickup(player)
                            && canTakeItemForPickAll(carried, slot)) {
                        ItemStack taken = slot.safeTake(slot.getItem().getCount(), carried.getMaxStackSize() - carried.getCount(), player);
                        carried.grow(taken.getCount());
                    }
                }
            }
        }
    }

    private boolean tryItemClickBehaviourOverride(Player player, ClickAction action, Slot slot, ItemStack slotStack, ItemStack carriedStack) {
        if (!carriedStack.isEmpty() && carriedStack.getItem().overrideStackedOnOther(carriedStack, slot, action, player)) {
            return true;
        }
        return !slotStack.isEmpty() && slotStack.getItem().overrideOtherStackedOnMe(slotStack, carriedStack, slot, action, player, createCarriedSlotAccess());
    }

    private SlotAccess createCarriedSlotAccess() {
        return new SlotAccess() {
            @Override
            public ItemStack get() {
                return getCarried();
            }

            @Override
            public boolean set(ItemStack stack) {
                setCarried(stack);
                return true;
            }
        };
    }

    public boolean canTakeItemForPickAll(ItemStack stack, Slot slot) {
        return true;
    }

    public void removed(Player player) {
        if (!carried.isEmpty()) {
            if (!player.getInventory().add(carried)) {
                player.drop(carried, false);
            }
            carried = ItemStack.EMPTY;
        }
    }

    protected void clearContainer(Player player, Container container) {
        for (int i = 0; i < container.getContainerSize(); i++) {
            ItemStack stack = container.removeItemNoUpdate(i);
            if (!stack.isEmpty()) {
                player.getInventory().placeItemBackInInventory(stack);
            }
        }
    }

    public void slotsChanged(Container container) {
        broadcastChanges();
    }

    public void setItem(int slotId, int stateId, ItemStack stack) {
        getSlot(slotId).set(stack);
        this.stateId = stateId;
    }

    public void initializeContents(int stateId, List<ItemStack> items, ItemStack carried) {
        for (int i = 0; i < items.size(); i++) {
            getSlot(i).set(items.get(i));
        }
        this.carried = carried;
        this.stateId = stateId;
    }

    public void setData(int id, int data) {
        dataSlots.get(id).set(data);
    }

    public boolean canDragTo(Slot slot) {
        return true;
    }

    /** Moves the stack into the slots from startIndex (inclusive) to endIndex (exclusive); true when anything moved. */
    protected boolean moveItemStackTo(ItemStack stack, int startIndex, int endIndex, boolean reverseDirection) {
        boolean moved = false;
        if (stack.isStackable()) {
            int i = reverseDirection ? endIndex - 1 : startIndex;
            while (!stack.isEmpty() && (reverseDirection ? i >= startIndex : i < endIndex)) {
                Slot slot = slots.get(i);
                ItemStack target = slot.getItem();
                if (!target.isEmpty() && ItemStack.isSameItemSameComponents(stack, target)) {
                    int total = target.getCount() + stack.getCount();
                    int max = slot.getMaxStackSize(target);
                    if (total <= max) {
                        stack.setCount(0);
                        target.setCount(total);
                        slot.setChanged();
                        moved = true;
                    } else if (target.getCount() < max) {
                        stack.shrink(max - target.getCount());
                        target.setCount(max);
                        slot.setChanged();
                        moved = true;
                    }
                }
                i += reverseDirection ? -1 : 1;
            }
        }
        if (!stack.isEmpty()) {
            int i = reverseDirection ? endIndex - 1 : startIndex;
            while (reverseDirection ? i >= startIndex : i < endIndex) {
                Slot slot = slots.get(i);
                if (slot.getItem().isEmpty() && slot.mayPlace(stack)) {
                    int max = slot.getMaxStackSize(stack);
                    slot.setByPlayer(stack.split(Math.min(stack.getCount(), max)));
                    slot.setChanged();
                    moved = true;
                    break;
                }
                i += reverseDirection ? -1 : 1;
            }
        }
        return moved;
    }

    public static boolean canItemQuickReplace(@Nullable Slot slot, ItemStack stack, boolean stackSizeMatters) {
        boolean empty = slot == null || !slot.hasItem();
        if (!empty && ItemStack.isSameItemSameComponents(stack, slot.getItem())) {
            return slot.getItem().getCount() + (stackSizeMatters ? 0 : stack.getCount()) <= stack.getMaxStackSize();
        }
        return empty;
    }

    public static int getRedstoneSignalFromContainer(@Nullable Container container) {
        if (container == null || container.isEmpty()) {
            return 0;
        }
        float fill = 0.0F;
        for (int i = 0; i < container.getContainerSize(); i++) {
            ItemStack stack = container.getItem(i);
            if (!stack.isEmpty()) {
                fill += (float) stack.getCount() / (float) container.getMaxStackSize(stack);
            }
        }
        fill /= (float) container.getContainerSize();
        return (int) Math.floor(fill * 14.0F) + 1;
    }

    public void setCarried(ItemStack stack) {
        this.carried = stack;
    }

    public ItemStack getCarried() {
        return carried;
    }

    public int getStateId() {
        return stateId;
    }

    public int incrementStateId() {
        stateId = (stateId + 1) & 32767;
        return stateId;
    }
}
