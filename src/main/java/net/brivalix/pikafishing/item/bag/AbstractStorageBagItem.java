/*
 * Base for bag items that keep other items in a data component, handing all storage rules to a
 * StorageBagProvider while it handles the right-click gestures in inventories. Each handled click
 * first sanitizes the bag on the server and pushes out any overflow. It then inserts or extracts
 * through the provider, marks the slot changed and broadcasts the menu. The item also draws a
 * fullness bar and tooltip from the provider's weight and spills its contents when the dropped
 * entity is destroyed.
 */
package net.brivalix.pikafishing.item.bag;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.TooltipFlag;

public abstract class AbstractStorageBagItem extends Item {
    private static final int BAR_COLOR = Mth.color(0.31F, 0.54F, 0.86F);
    /**
     * Shared by every stack of this item and holds only the capacity, while contents and selection
     * live on each ItemStack.
     */
    private final StorageBagProvider provider;

    protected AbstractStorageBagItem(int capacity, Properties properties) {
        this(new StorageBagProvider(capacity), properties);
    }

    protected AbstractStorageBagItem(StorageBagProvider provider, Properties properties) {
        super(properties.stacksTo(1));
        this.provider = provider;
    }

    public final StorageBagProvider getStorageBagProvider() {
        return provider;
    }

    @Override
    public boolean overrideStackedOnOther(ItemStack stack, Slot slot, ClickAction action, Player player) {
        // Only right clicks (SECONDARY) on slots the player may modify are handled, and returning
        // false lets the normal click logic run.
        if (action != ClickAction.SECONDARY || !slot.allowModification(player)) {
            return false;
        }

        // Here the bag is the carried stack and the slot's item is pulled into it; insert shrinks
        // the slot's stack in place by the amount taken.
        boolean sanitized = sanitizeAndReturnOverflow(player, stack);
        int amount = provider.insert(stack, slot.getItem());
        // If nothing went in, a sanitize change still has to be synced and reported as a handled
        // click.
        if (amount <= 0) {
            if (sanitized) {
                synchronizeChangedBag(player, slot);
            }
            return sanitized;
        }

        synchronizeChangedBag(player, slot);
        playInsert(player);
        return true;
    }

    @Override
    public boolean overrideOtherStackedOnMe(
        ItemStack stack,
        ItemStack carried,
        Slot slot,
        ClickAction action,
        Player player,
        SlotAccess carriedAccess
    ) {
        if (action != ClickAction.SECONDARY || !slot.allowModification(player)) {
            return false;
        }

        boolean sanitized = sanitizeAndReturnOverflow(player, stack);
        // Here the bag sits in the slot and the cursor stack is clicked onto it: an empty cursor
        // takes the selected entry out, otherwise the cursor stack is put in.
        if (carried.isEmpty()) {
            ItemStack removed = provider.extractSelected(stack);
            if (removed.isEmpty()) {
                if (sanitized) {
                    synchronizeChangedBag(player, slot);
                }
                return sanitized;
            }

            // The whole extracted entry becomes the new cursor stack.
            carriedAccess.set(removed);
            synchronizeChangedBag(player, slot);
            playRemove(player);
            return true;
        }

        int amount = provider.insert(stack, carried);
        if (amount <= 0) {
            if (sanitized) {
                synchronizeChangedBag(player, slot);
            }
            return sanitized;
        }

        synchronizeChangedBag(player, slot);
        playInsert(player);
        return true;
    }

    @Override
    public boolean isBarVisible(ItemStack stack) {
        return provider.getWeight(stack) > 0;
    }

    @Override
    public int getBarWidth(ItemStack stack) {
        // Maps weight onto 1 to 13 pixels: with capacity 1536 and weight 768, 1 + 12 * 768 / 1536
        // = 7, and the cap holds overfull bags at 13.
        return Math.min(1 + 12 * provider.getWeight(stack) / provider.getCapacity(), 13);
    }

    @Override
    public int getBarColor(ItemStack stack) {
        return BAR_COLOR;
    }

    @Override
    public void appendHoverText(
        ItemStack stack,
        Item.TooltipContext context,
        List<Component> tooltip,
        TooltipFlag flag
    ) {
        tooltip.add(Component.translatable(
            "tips.pikafishing.storage_bag_fullness",
            provider.getWeight(stack),
            provider.getCapacity()
        ).withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.translatable("tips.pikafishing.storage_bag_usage").withStyle(ChatFormatting.DARK_GRAY));
    }

    @Override
    public void onDestroyed(ItemEntity itemEntity) {
        // Empties the bag's component and hands the removed stacks to the vanilla helper that
        // spawns them where the item entity was.
        ItemUtils.onContainerDestroyed(itemEntity, provider.removeAll(itemEntity.getItem()));
    }

    @Override
    public boolean onEntityItemUpdate(ItemStack stack, ItemEntity itemEntity) {
        // Returning false leaves the item entity's normal update running.
        return false;
    }

    /**
     * Does nothing on the client and reports false there. On the server, overflow goes into the
     * player's inventory, whatever does not fit is dropped, and the result says whether the bag
     * contents were rewritten.
     */
    public final boolean sanitizeAndReturnOverflow(Player player, ItemStack bag) {
        if (player.level().isClientSide) {
            return false;
        }

        StorageBagProvider.SanitizeResult result = provider.sanitizeIfNeeded(bag);
        result.overflow().forEach(stack -> {
            if (!player.getInventory().add(stack)) {
                player.drop(stack, false);
            }
        });
        return result.changed();
    }

    private static void playInsert(Player player) {
        player.playSound(SoundEvents.BUNDLE_INSERT, 0.8F, 1.0F);
    }

    private static void playRemove(Player player) {
        player.playSound(SoundEvents.BUNDLE_REMOVE_ONE, 0.8F, 1.0F);
    }

    private static void synchronizeChangedBag(Player player, Slot slot) {
        // The slot is always marked changed, and only a server player's open menu also broadcasts
        // its changes.
        slot.setChanged();
        if (player instanceof ServerPlayer serverPlayer) {
            serverPlayer.containerMenu.broadcastChanges();
        }
    }
}
