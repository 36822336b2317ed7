package net.brivalix.pikafishing.item.crate;

import java.util.ArrayList;
import java.util.List;

import net.brivalix.pikafishing.config.FishCrateConfig;
import net.brivalix.pikafishing.fishing.FishWeightCalculator;
import net.brivalix.pikafishing.init.ModItems;
import net.minecraft.core.component.DataComponents;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;

/**
 * Crate container read/write and insert/extract logic, stored in the
 * {@link DataComponents#CONTAINER} component. Stacks only merge when item and
 * components match; giant and normal fish never share a crate.
 */
public final class FishCrateUtil {

    private FishCrateUtil() {}

    public static List<ItemStack> getContents(ItemStack crateItem) {
        // Each stack is copied, and the list is mutable, so callers may edit both without touching
        // the stored component.
        return new ArrayList<>(crateItem.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY)
                .nonEmptyStream().map(ItemStack::copy).toList());
    }

    public static void setContents(ItemStack crateItem, List<ItemStack> fishStacks) {
        // An empty list removes the component instead of storing an empty container.
        if (fishStacks.isEmpty()) {
            crateItem.remove(DataComponents.CONTAINER);
        } else {
            crateItem.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(fishStacks));
        }
    }

    /** Sum of weights for all stored fish — this is what drives the fullness check and the bar. */
    public static int getOccupiedWeight(ItemStack crateItem) {
        return occupied(getContents(crateItem));
    }

    public static int occupied(List<ItemStack> contents) {
        long sum = 0;
        for (ItemStack fish : contents) {
            sum += (long) fish.getCount() * FishCrateConfig.getItemWeight(fish);
        }
        // The sum is kept as a long and clamped, so large counts times large weights cannot wrap
        // negative.
        return sum > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) sum;
    }

    public static boolean canInsert(ItemStack crateItem, ItemStack fishStack) {
        if (fishStack.isEmpty() || !fishStack.is(ItemTags.FISHES)) return false;
        List<ItemStack> contents = getContents(crateItem);
        boolean hasGiant = contents.stream().anyMatch(FishWeightCalculator::isGiantFish);
        // An empty crate accepts either kind; after that, the kind already stored decides.
        if (!contents.isEmpty() && FishWeightCalculator.isGiantFish(fishStack) != hasGiant) return false;
        // The check is strictly below capacity, so a crate at exactly capacity accepts nothing.
        return getOccupiedWeight(crateItem) < FishCrateConfig.capacity();
    }

    /**
     * Remaining capacity ∈ [1, weight) still allows a full item — e.g. if capacity = 99 and weight
     * = 25, remaining 4 still takes one. Insert at most {@code ceil(remaining / weight)}.
     */
    public static int insert(ItemStack crateItem, ItemStack fishStack) {
        if (!canInsert(crateItem, fishStack)) return 0;

        int weight = FishCrateConfig.getItemWeight(fishStack);
        int remaining = Math.max(0, FishCrateConfig.capacity() - getOccupiedWeight(crateItem));
        // remaining=4 accepts weight=25 → ceil(4/25)=1
        int accepted = (int) Math.min(fishStack.getCount(), (remaining + weight - 1L) / weight);

        var contents = getContents(crateItem);
        int left = accepted;
        for (int i = 0; i < contents.size() && left > 0; i++) {
            ItemStack origin = contents.get(i);
            // Only the first matching stack with room is topped up. It moves to the front, and any
            // remainder becomes new stacks.
            if (ItemStack.isSameItemSameComponents(origin, fishStack) && origin.getCount() < origin.getMaxStackSize()) {
                int merge = Math.min(left, origin.getMaxStackSize() - origin.getCount());
                origin.grow(merge);
                contents.remove(i);
                contents.add(0, origin);
                left -= merge;
                break;
            }
        }
        while (left > 0) {
            int split = Math.min(left, fishStack.getMaxStackSize());
            // New stacks go to index 0, so the newest fish sit at the head and extraction from the
            // tail returns the oldest first.
            contents.add(0, fishStack.copyWithCount(split));
            left -= split;
        }
        setContents(crateItem, contents);
        // The carried stack shrinks by the accepted count only after the crate contents are
        // written.
        fishStack.shrink(accepted);
        return accepted;
    }

    /** Extract one whole stack from the tail of the contents. */
    public static ItemStack extractOneStack(ItemStack crateItem) {
        var contents = getContents(crateItem);
        if (contents.isEmpty()) return ItemStack.EMPTY;
        ItemStack origin = contents.get(contents.size() - 1);
        // At most one max-size stack is taken. Anything beyond that stays at the tail.
        ItemStack result = origin.split(Math.min(origin.getCount(), origin.getMaxStackSize()));
        if (origin.isEmpty()) contents.remove(contents.size() - 1);
        setContents(crateItem, contents);
        return result;
    }

    /** Convert a just-closed crate into the full model and carry over full contents and giant tag. */
    public static ItemStack buildFullCrateStack(List<ItemStack> contents, boolean overflow) {
        // Giant contents select the overflow crate and are also marked giant.
        ItemStack stack = new ItemStack(overflow ? ModItems.get("overflow_fish_crate") : ModItems.get("full_fish_crate"));
        if (overflow) {
            FishWeightCalculator.markAsGiant(stack);
        }
        setContents(stack, contents);
        return stack;
    }
}
