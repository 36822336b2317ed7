// Plain stand-in for Minecraft's Inventory (net.minecraft.world.entity.player.Inventory).
package net.minecraft.world.entity.player;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.Container;
import net.minecraft.world.Nameable;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** A player's inventory: 36 main slots, 4 armor slots and the offhand, plus the selected hotbar slot. */
public class Inventory implements Container, Nameable {
    public static final int INVENTORY_SIZE = 36;
    public static final int SLOT_OFFHAND = 40;
    public static final int NOT_FOUND_INDEX = -1;

    public final NonNullList<ItemStack> items = NonNullList.withSize(INVENTORY_SIZE, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    private final List<NonNullList<ItemStack>> compartments = List.of(items, armor, offhand);
    public int selected;
    public final Player player;
    private int timesChanged;

    public Inventory(Player player) {
        this.player = player;
    }

    public static int getSelectionSize() {
        return 9;
    }

    public static boolean isHotbarSlot(int slot) {
        return slot >= 0 && slot < 9;
    }

    public ItemStack getSelected() {
        return isHotbarSlot(selected) ? items.get(selected) : ItemStack.EMPTY;
    }

    public int getFreeSlot() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isEmpty()) {
                return i;
            }
        }
        return NOT_FOUND_INDEX;
    }

    public int findSlotMatchingItem(ItemStack stack) {
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).isEmpty() && ItemStack.isSameItemSameComponents(stack, items.get(i))) {
                return i;
            }
        }
        return NOT_FOUND_INDEX;
    }

    private int getSlotWithRemainingSpace(ItemStack stack) {
        if (hasRemainingSpaceForItem(getItem(selected), stack)) {
            return selected;
        }
        if (hasRemainingSpaceForItem(getItem(SLOT_OFFHAND), stack)) {
            return SLOT_OFFHAND;
        }
        for (int i = 0; i < items.size(); i++) {
            if (hasRemainingSpaceForItem(items.get(i), stack)) {
                return i;
            }
        }
        return NOT_FOUND_INDEX;
    }

    private boolean hasRemainingSpaceForItem(ItemStack existing, ItemStack stack) {
        return !existing.isEmpty() && ItemStack.isSameItemSameComponents(existing, stack) && existing.isStackable()
                && existing.getCount() < getMaxStackSize(existing);
    }

    /** Adds the stack where it fits; what fits leaves the given stack (its count goes down). */
    public boolean add(ItemStack stack) {
        return add(NOT_FOUND_INDEX, stack);
    }

    public boolean add(int slot, ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        if (slot == NOT_FOUND_INDEX) {
            // merge into stacks of the same item first, then into free slots
            while (!stack.isEmpty()) {
                int target = getSlotWithRemainingSpace(stack);
                if (target == NOT_FOUND_INDEX) {
                    target = getFreeSlot();
                    if (target == NOT_FOUND_INDEX) {
                        break;
                    }
                    int move = Math.min(stack.getCount(), getMaxStackSize(stack));
                    setItem(target, stack.copyWithCount(move));
                    stack.shrink(move);
                } else {
                    ItemStack existing = getItem(target);
                    int move = Math.min(stack.getCount(), getMaxStackSize(existing) - existing.getCount());
                    existing.grow(move);
                    stack.shrink(move);
                }
            }
            setChanged();
            // True only when the whole stack moved; Minecraft returns true when any part moved,
            // and empties the stack for players with infinite materials.
            return stack.isEmpty();
        }
        if (getItem(slot).isEmpty()) {
            setItem(slot, stack.copyAndClear());
            return true;
        }
        // An occupied slot sends the stack through the general search; Minecraft merges into that
        // given slot.
        return add(stack);
    }

    public void placeItemBackInInventory(ItemStack stack) {
        placeItemBackInInventory(stack, true);
    }

    public void placeItemBackInInventory(ItemStack stack, boolean sendPacket) {
        // sendPacket is ignored here; Minecraft sends changed slots to the client when it is true.
        add(stack);
        if (!stack.isEmpty() && player != null) {
            player.drop(stack.copyAndClear(), false);
        }
    }

    public void removeItem(ItemStack stack) {
        for (NonNullList<ItemStack> list : compartments) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) == stack) {
                    list.set(i, ItemStack.EMPTY);
                    return;
                }
            }
        }
    }

    public boolean contains(ItemStack stack) {
        for (NonNullList<ItemStack> list : compartments) {
            for (ItemStack item : list) {
                if (!item.isEmpty() && ItemStack.isSameItemSameComponents(item, stack)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean contains(TagKey<Item> tag) {
        for (NonNullList<ItemStack> list : compartments) {
            for (ItemStack item : list) {
                if (!item.isEmpty() && item.is(tag)) {
                    return true;
                }
            }
        }
        return false;
    }

    public ItemStack getArmor(int slot) {
        return armor.get(slot);
    }

    private NonNullList<ItemStack> compartmentOf(int slot) {
        if (slot < items.size()) {
            return items;
        }
        if (slot < items.size() + armor.size()) {
            return armor;
        }
        return offhand;
    }

    private int indexIn(int slot) {
        if (slot < items.size()) {
            return slot;
        }
        if (slot < items.size() + armor.size()) {
            return slot - items.size();
        }
        return slot - items.size() - armor.size();
    }

    @Override
    public int getContainerSize() {
        return items.size() + armor.size() + offhand.size();
    }

    @Override
    public boolean isEmpty() {
        for (NonNullList<ItemStack> list : compartments) {
            for (ItemStack item : list) {
                if (!item.isEmpty()) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public ItemStack getItem(int slot) {
        if (slot < 0 || slot >= getContainerSize()) {
            return ItemStack.EMPTY;
        }
        return compartmentOf(slot).get(indexIn(slot));
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        ItemStack stack = getItem(slot);
        if (stack.isEmpty() || amount <= 0) {
            return ItemStack.EMPTY;
        }
        ItemStack split = stack.split(amount);
        if (stack.isEmpty()) {
            setItem(slot, ItemStack.EMPTY);
        }
        return split;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        ItemStack stack = getItem(slot);
        setItem(slot, ItemStack.EMPTY);
        return stack;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        if (slot >= 0 && slot < getContainerSize()) {
            compartmentOf(slot).set(indexIn(slot), stack);
        }
    }

    @Override
    public void setChanged() {
        timesChanged++;
    }

    public int getTimesChanged() {
        return timesChanged;
    }

    @Override
    public boolean stillValid(Player player) {
        return this.player == null || !this.player.isRemoved();
    }

    @Override
    public void clearContent() {
        for (NonNullList<ItemStack> list : compartments) {
            list.clear();
        }
    }

    public void dropAll() {
        for (NonNullList<ItemStack> list : compartments) {
            for (int i = 0; i < list.size(); i++) {
                ItemStack stack = list.get(i);
                if (!stack.isEmpty() && player != null) {
                    player.drop(stack, true, false);
                    list.set(i, ItemStack.EMPTY);
                }
            }
        }
    }

    public void replaceWith(Inventory other) {
        for (int i = 0; i < getContainerSize(); i++) {
            setItem(i, other.getItem(i));
        }
        this.selected = other.selected;
    }

    @Override
    public Component getName() {
        return Component.translatable("container.inventory");
    }

    public ListTag save(ListTag list) {
        for (int i = 0; i < getContainerSize(); i++) {
            ItemStack stack = getItem(i);
            if (!stack.isEmpty()) {
                int slot = i < items.size() ? i : i < items.size() + armor.size() ? 100 + i - items.size() : 150;
                CompoundTag tag = new CompoundTag();
                tag.putByte("Slot", (byte) slot);
                tag.put("Item", stack.save(player.registryAccess()));
                list.add(tag);
            }
        }
        return list;
    }

    public void load(ListTag list) {
        clearContent();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag tag = list.getCompound(i);
            int slot = tag.getByte("Slot") & 255;
            ItemStack stack = ItemStack.parseOptional(player.registryAccess(), tag.getCompound("Item"));
            if (slot < items.size()) {
                items.set(slot, stack);
            } else if (slot >= 100 && slot < 100 + armor.size()) {
                armor.set(slot - 100, stack);
            } else if (slot >= 150 && slot < 150 + offhand.size()) {
                offhand.set(slot - 150, stack);
            }
        }
    }

    /** The stack in an equipment slot, for the player's own equipment view. */
    ItemStack getEquipment(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> getSelected();
            case OFFHAND -> offhand.get(0);
            case FEET, LEGS, CHEST, HEAD -> armor.get(slot.getIndex());
            default -> ItemStack.EMPTY;
        };
    }

    void setEquipment(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> items.set(selected, stack);
            case OFFHAND -> offhand.set(0, stack);
            case FEET, LEGS, CHEST, HEAD -> armor.set(slot.getIndex(), stack);
            default -> { }
        }
    }
}
