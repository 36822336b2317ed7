/*
 * Stores a bag's items in the stack's container component and enforces its limits: each item costs
 * 64 divided by its max stack size toward a weight capacity, and a bag holds at most 64 entries.
 * The preview state, a scroll offset and a selected index, lives in the stack's custom data and is
 * clamped on every read into a window of up to 24 entries, six per row. Each operation rereads the
 * contents from the stack, edits a copied list and writes it back whole, so the instance keeps
 * only the capacity.
 */
package net.brivalix.pikafishing.item.bag;

import java.util.ArrayList;
import java.util.List;

import net.brivalix.pikafishing.config.StorageBagConfig;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemContainerContents;

public final class StorageBagProvider {
    public static final String ITEMS_TAG = "Items";

    private static final String SELECTED_TAG = "Selected";
    private static final String PREVIEW_OFFSET_TAG = "PreviewOffset";

    public static final int PREVIEW_LIMIT = 24;
    public static final int PREVIEW_COLUMNS = 6;
    public static final int MAX_ENTRIES = 64;

    /**
     * Total weight the bag may hold, and the constructor rejects values below 1.
     */
    private final int capacity;

    public StorageBagProvider(int capacity) {
        if (capacity < 1) {
            throw new IllegalArgumentException("Storage bag capacity must be positive");
        }
        this.capacity = capacity;
    }

    public int getCapacity() {
        return capacity;
    }

    /**
     * Clamps the stored offset into 0..size-24 and the stored selection into the visible window.
     * Example: 30 entries with a stored offset of 10 give offset 6, 24 visible entries and a
     * selection within 6..29.
     */
    public Snapshot snapshot(ItemStack bag) {
        List<ItemStack> contents = getContents(bag);
        int weight = getWeight(contents);
        int previewOffset = offset(bag, contents.size());
        int visibleCount = Math.min(PREVIEW_LIMIT, contents.size() - previewOffset);
        int selectedIndex = selected(bag, previewOffset, visibleCount);
        return new Snapshot(
            contents,
            weight,
            Math.max(0, capacity - weight),
            selectedIndex,
            previewOffset,
            visibleCount
        );
    }

    public List<ItemStack> getContents(ItemStack bag) {
        List<ItemStack> result = new ArrayList<>();
        bag.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY)
            .nonEmptyItemsCopy()
            .forEach(result::add);
        return result;
    }

    public int getItemWeight(ItemStack stack) {
        // Weight per item is 64 divided by the max stack size, at least 1: items stacking to 64
        // weigh 1, those stacking to 16 weigh 4 and unstackable items weigh 64.
        return Math.max(1, 64 / Math.max(1, stack.getMaxStackSize()));
    }

    public int getWeight(ItemStack bag) {
        return getWeight(getContents(bag));
    }

    public int getWeight(List<ItemStack> contents) {
        // Summed as a long and capped at Integer.MAX_VALUE so very large counts cannot wrap
        // around.
        long weight = 0L;
        for (ItemStack stack : contents) {
            weight += (long) getItemWeight(stack) * stack.getCount();
            if (weight >= Integer.MAX_VALUE) {
                return Integer.MAX_VALUE;
            }
        }
        return (int) weight;
    }

    public int getRemaining(ItemStack bag) {
        return Math.max(0, capacity - getWeight(bag));
    }

    public boolean canInsert(ItemStack bag, ItemStack incoming) {
        List<ItemStack> contents = getContents(bag);
        return canInsert(contents, getWeight(contents), incoming);
    }

    public boolean canInsert(Snapshot snapshot, ItemStack incoming) {
        return canInsert(snapshot.contents(), snapshot.weight(), incoming);
    }

    private boolean canInsert(List<ItemStack> contents, int weight, ItemStack incoming) {
        // An item is accepted only if the config does not disallow it and the weight of one unit
        // fits. It also needs a free entry, or an entry with the same item and components that
        // still has room.
        return !StorageBagConfig.isDisallowed(incoming)
            && Math.max(0, capacity - weight) >= getItemWeight(incoming)
            && (contents.size() < MAX_ENTRIES
            || contents.stream().anyMatch(existing -> ItemStack.isSameItemSameComponents(existing, incoming)
            && existing.getCount() < existing.getMaxStackSize()));
    }

    public int insert(ItemStack bag, ItemStack incoming) {
        List<ItemStack> contents = getContents(bag);
        if (!canInsert(contents, getWeight(contents), incoming)) {
            return 0;
        }

        // Units that fit by weight, capped by the incoming count: with capacity 1536, weight 1500
        // and 16 items of weight 4, (1536 - 1500) / 4 = 9 are taken.
        int remaining = Math.min((capacity - getWeight(contents)) / getItemWeight(incoming), incoming.getCount());
        int inserted = 0;

        // Partial entries with the same item and components are topped up first, so no extra
        // entries are used for them.
        for (ItemStack existing : contents) {
            if (!ItemStack.isSameItemSameComponents(existing, incoming)
                || existing.getCount() >= existing.getMaxStackSize()) {
                continue;
            }

            int amount = Math.min(remaining, existing.getMaxStackSize() - existing.getCount());
            existing.grow(amount);
            remaining -= amount;
            inserted += amount;
            if (remaining == 0) {
                break;
            }
        }

        // The rest goes into new entries of at most one max stack each, until the count is used up
        // or MAX_ENTRIES is reached.
        while (remaining > 0 && contents.size() < MAX_ENTRIES) {
            int amount = Math.min(remaining, incoming.getMaxStackSize());
            contents.add(incoming.copyWithCount(amount));
            remaining -= amount;
            inserted += amount;
        }

        // The caller's stack shrinks in place by exactly the amount stored, then the new list
        // replaces the container component.
        incoming.shrink(inserted);
        write(bag, contents);
        return inserted;
    }

    public ItemStack extractSelected(ItemStack bag) {
        return extract(bag, snapshot(bag).selectedIndex());
    }

    public ItemStack extract(ItemStack bag, int index) {
        List<ItemStack> contents = getContents(bag);
        if (index < 0 || index >= contents.size()) {
            return ItemStack.EMPTY;
        }

        ItemStack result = contents.remove(index);
        // Written before setSelection, which rereads the contents to clamp its arguments.
        write(bag, contents);
        // Resets the preview to the top and selects the entry before the removed one, clamped into
        // the first 24. A bag that is now empty has its selection tags cleared instead.
        setSelection(bag, 0, Math.max(0, index - 1));
        return result;
    }

    public List<ItemStack> removeAll(ItemStack bag) {
        List<ItemStack> contents = getContents(bag);
        // Removes the container component and the selection tags, so the returned list holds the
        // items that were in the bag.
        bag.remove(DataComponents.CONTAINER);
        clearSelection(bag);
        return contents;
    }

    public boolean cycleSelection(ItemStack bag, int direction) {
        Snapshot bagSnapshot = snapshot(bag);
        // An empty bag or a zero direction has nothing to cycle, and only the sign of direction
        // matters, so each call moves one step.
        if (bagSnapshot.visibleCount() == 0 || direction == 0) {
            return false;
        }

        // Wraps around at both ends of the visible window, at the current offset.
        int selected = bagSnapshot.selectedIndex() + Integer.signum(direction);
        // Example: at offset 6 with 24 visible, stepping forward from 29 reaches 30 and wraps to
        // 6.
        if (selected >= bagSnapshot.previewOffset() + bagSnapshot.visibleCount()) {
            selected = bagSnapshot.previewOffset();
        } else if (selected < bagSnapshot.previewOffset()) {
            selected = bagSnapshot.previewOffset() + bagSnapshot.visibleCount() - 1;
        }
        return setSelection(bag, bagSnapshot.previewOffset(), selected);
    }

    public boolean scrollPreview(ItemStack bag, int rows) {
        Snapshot bagSnapshot = snapshot(bag);
        // Scrolling only applies once there are more than 24 entries.
        if (bagSnapshot.contents().size() <= PREVIEW_LIMIT || rows == 0) {
            return false;
        }

        // Each row moves the offset by six entries, clamped to 0..size-24: with 40 entries at
        // offset 12, one row down gives min(18, 16) = 16.
        int newOffset = Math.max(
            0,
            Math.min(
                bagSnapshot.previewOffset() + rows * PREVIEW_COLUMNS,
                bagSnapshot.contents().size() - PREVIEW_LIMIT
            )
        );
        // The selection is pulled into the new window, so in that example a selection of 12
        // becomes 16.
        return setSelection(
            bag,
            newOffset,
            Math.max(newOffset, Math.min(bagSnapshot.selectedIndex(), newOffset + PREVIEW_LIMIT - 1))
        );
    }

    /**
     * Clamps both values the same way snapshot does and returns true only when the stored values
     * actually change.
     */
    public boolean setSelection(ItemStack bag, int previewOffset, int selectedIndex) {
        List<ItemStack> contents = getContents(bag);
        if (contents.isEmpty()) {
            clearSelection(bag);
            return false;
        }

        int normalizedOffset = Math.max(0, Math.min(previewOffset, Math.max(0, contents.size() - PREVIEW_LIMIT)));
        int visibleCount = Math.min(PREVIEW_LIMIT, contents.size() - normalizedOffset);
        int normalizedIndex = Math.max(
            normalizedOffset,
            Math.min(selectedIndex, normalizedOffset + visibleCount - 1)
        );

        CompoundTag tag = custom(bag);
        // Missing tags read as 0, so on a fresh bag a request for offset 0 and selection 0 stores
        // nothing and returns false.
        int currentOffset = tag.getInt(PREVIEW_OFFSET_TAG);
        int currentSelection = tag.getInt(SELECTED_TAG);
        if (currentOffset == normalizedOffset && currentSelection == normalizedIndex) {
            return false;
        }

        tag.putInt(PREVIEW_OFFSET_TAG, normalizedOffset);
        tag.putInt(SELECTED_TAG, normalizedIndex);
        // custom returns a copy, so the edits take effect only when written back here.
        putCustom(bag, tag);
        return true;
    }

    public SanitizeResult sanitizeIfNeeded(ItemStack bag) {
        List<ItemStack> contents = getContents(bag);
        // A bag within the entry, weight and config limits is left untouched and reported
        // unchanged.
        boolean valid = contents.size() <= MAX_ENTRIES
            && getWeight(contents) <= capacity
            && contents.stream().noneMatch(StorageBagConfig::isDisallowed);
        if (valid) {
            return new SanitizeResult(false, List.of());
        }

        List<ItemStack> kept = new ArrayList<>();
        List<ItemStack> overflow = new ArrayList<>();
        int remainingWeight = 0;
        // Entries are kept in order. Disallowed entries and those past MAX_ENTRIES are ejected
        // whole, and the rest are kept until capacity is reached, with the excess of each entry
        // going to overflow.
        for (ItemStack stack : contents) {
            if (StorageBagConfig.isDisallowed(stack) || kept.size() >= MAX_ENTRIES) {
                overflow.add(stack);
                continue;
            }

            // Example with capacity 1536: once 1500 weight is kept, a 16-count entry of weight-4
            // items keeps (1536 - 1500) / 4 = 9 and sends 7 to overflow.
            int allowedCount = Math.min(
                stack.getCount(),
                Math.max(0, (capacity - remainingWeight) / getItemWeight(stack))
            );
            // An entry whose allowed count is zero is not kept, so it takes none of the
            // MAX_ENTRIES places.
            if (allowedCount > 0) {
                kept.add(stack.copyWithCount(allowedCount));
                remainingWeight += allowedCount * getItemWeight(stack);
            }

            if (allowedCount < stack.getCount()) {
                overflow.add(stack.copyWithCount(stack.getCount() - allowedCount));
            }
        }

        // Only the kept list is written back, so the caller must place the overflow stacks, which
        // are no longer in the bag.
        write(bag, kept);
        return new SanitizeResult(true, overflow);
    }

    public void synchronize(AbstractContainerMenu menu, Slot slot) {
        slot.setChanged();
        menu.broadcastChanges();
    }

    private int offset(ItemStack bag, int contentCount) {
        // Keeps the window from starting below 0 or past size-24.
        return Math.max(0, Math.min(custom(bag).getInt(PREVIEW_OFFSET_TAG), Math.max(0, contentCount - PREVIEW_LIMIT)));
    }

    private int selected(ItemStack bag, int previewOffset, int visibleCount) {
        if (visibleCount == 0) {
            // An empty window reports selection 0.
            return 0;
        }
        return Math.max(previewOffset, Math.min(custom(bag).getInt(SELECTED_TAG), previewOffset + visibleCount - 1));
    }

    private void write(ItemStack bag, List<ItemStack> contents) {
        bag.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(contents));
    }

    private CompoundTag custom(ItemStack bag) {
        return bag.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
    }

    private void putCustom(ItemStack bag, CompoundTag tag) {
        bag.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }

    private void clearSelection(ItemStack bag) {
        CompoundTag tag = custom(bag);
        tag.remove(SELECTED_TAG);
        tag.remove(PREVIEW_OFFSET_TAG);
        putCustom(bag, tag);
    }

    /**
     * Read-only view built by snapshot. remaining is capacity minus weight, floored at 0, and
     * selectedIndex indexes the full contents list, not the window.
     */
    public record Snapshot(
        List<ItemStack> contents,
        int weight,
        int remaining,
        int selectedIndex,
        int previewOffset,
        int visibleCount
    ) {
    }

    /**
     * changed tells whether the bag was rewritten, and overflow holds the stacks removed from it.
     */
    public record SanitizeResult(boolean changed, List<ItemStack> overflow) {
    }
}
