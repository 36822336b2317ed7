// Plain stand-in for Minecraft's ItemContainerContents (net.minecraft.world.item.component.ItemContainerContents).
package net.minecraft.world.item.component;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

/** An immutable list of stacks kept on an item (trailing empty stacks dropped); callers get copies. */
public final class ItemContainerContents {
    public static final ItemContainerContents EMPTY = new ItemContainerContents(List.of());

    private final List<ItemStack> items;

    private ItemContainerContents(List<ItemStack> items) {
        this.items = items;
    }

    public static ItemContainerContents fromItems(List<ItemStack> items) {
        int last = items.size() - 1;
        while (last >= 0 && items.get(last).isEmpty()) {
            last--;
        }
        if (last < 0) {
            return EMPTY;
        }
        List<ItemStack> copies = new ArrayList<>(last + 1);
        for (int i = 0; i <= last; i++) {
            copies.add(items.get(i).copy());
        }
        return new ItemContainerContents(List.copyOf(copies));
    }

    public void copyInto(NonNullList<ItemStack> list) {
        for (int i = 0; i < list.size(); i++) {
            list.set(i, i < items.size() ? items.get(i).copy() : ItemStack.EMPTY);
        }
    }

    public ItemStack copyOne() {
        return items.isEmpty() ? ItemStack.EMPTY : items.getFirst().copy();
    }

    public Stream<ItemStack> stream() {
        return items.stream().map(ItemStack::copy);
    }

    public Stream<ItemStack> nonEmptyStream() {
        return items.stream().filter(stack -> !stack.isEmpty());
    }

    public Iterable<ItemStack> nonEmptyItems() {
        return () -> nonEmptyStream().iterator();
    }

    public Iterable<ItemStack> nonEmptyItemsCopy() {
        return () -> nonEmptyStream().map(ItemStack::copy).iterator();
    }

    public int getSlots() {
        return items.size();
    }

    /**
     * A slot outside 0 to getSlots() minus one gives an empty stack in this stub, unlike
     * NeoForge's ItemContainerContents, which throws UnsupportedOperationException for an
     * out-of-range slot.
     */
    public ItemStack getStackInSlot(int slot) {
        return slot >= 0 && slot < items.size() ? items.get(slot).copy() : ItemStack.EMPTY;
    }

    /** The kept stacks themselves, for saving; callers must not change them. */
    public List<ItemStack> items() {
        return items;
    }

    @Override
    public boolean equals(Object o) {
        return o == this || o instanceof ItemContainerContents other && ItemStack.listMatches(items, other.items);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        for (ItemStack stack : items) {
            hash = 31 * hash + ItemStack.hashItemAndComponents(stack) + stack.getCount();
        }
        return hash;
    }
}
