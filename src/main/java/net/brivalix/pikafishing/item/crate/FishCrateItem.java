/*
 * Makes a placeable crate behave like a bundle in inventory slots, with storage, weights and
 * capacity handled by FishCrateUtil. Right-clicking the crate with an empty cursor moves the last
 * stored stack to the cursor, and right-clicking with fish inserts as many as fit. A crate whose
 * weight reaches capacity is replaced in its slot by a full crate built from the same contents.
 * The bar, the tooltip and the drop-on-destroy behaviour all read the same stored contents.
 */
package net.brivalix.pikafishing.item.crate;

import java.util.List;

import net.brivalix.pikafishing.config.FishCrateConfig;
import net.brivalix.pikafishing.fishing.FishWeightCalculator;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;

/**
 * Crate item that stores fish in the {@code CONTAINER} data component. Right-clicking the crate
 * in a slot with an empty cursor pulls one stack of fish out; right-clicking it with fish inserts
 * them, and a crate that becomes full is replaced by a full crate stack.
 */
public class FishCrateItem extends BlockItem {

    public FishCrateItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    @Override
    public boolean overrideOtherStackedOnMe(ItemStack crateItem, ItemStack carriedItem, Slot slot, ClickAction action, Player player, SlotAccess cursor) {
        // Returning false hands left-clicks and locked slots back to the normal slot click
        // handling.
        if (action != ClickAction.SECONDARY || !slot.allowModification(player)) return false;

        if (carriedItem.isEmpty()) {
            // Empty cursor: right-click pulls the tail stack out
            ItemStack removed = FishCrateUtil.extractOneStack(crateItem);
            // An empty crate returns false, so the click falls through to the usual handling.
            if (removed.isEmpty()) return false;
            cursor.set(removed);
            player.playSound(SoundEvents.BUNDLE_REMOVE_ONE, 0.8F, 1.0F);
            return true;
        }

        // insert shrinks carriedItem in place by the accepted count and returns 0 for non-fish,
        // for mixing giant with normal fish, or for an already full crate.
        int inserted = FishCrateUtil.insert(crateItem, carriedItem);
        if (inserted <= 0) return false;
        player.playSound(SoundEvents.BUNDLE_INSERT, 0.8F, 1.0F);

        // Once the crate fills up, swap in a full crate stack and close the lid
        if (FishCrateUtil.getOccupiedWeight(crateItem) >= FishCrateConfig.capacity()) {
            List<ItemStack> contents = FishCrateUtil.getContents(crateItem);
            // Insertion never mixes giant and normal fish, so one giant entry means the whole
            // crate is giant and gets the overflow variant.
            boolean overflow = contents.stream().anyMatch(FishWeightCalculator::isGiantFish);
            // The new stack replaces whatever sits in the slot, and it holds copies of the
            // contents read just before.
            slot.set(FishCrateUtil.buildFullCrateStack(contents, overflow));
            player.playSound(SoundEvents.BARREL_CLOSE, 1.0F, 1.0F);
        }
        return true;
    }

    // ---- Inventory bar display ----

    @Override
    public boolean isBarVisible(ItemStack stack) {
        // The bar appears only while some weight is stored.
        return FishCrateUtil.getOccupiedWeight(stack) > 0;
    }

    @Override
    public int getBarWidth(ItemStack stack) {
        // The product is taken as a long so that weight times 12 cannot overflow int, and the
        // result is clamped to the 13-pixel bar: capacity 100 with 50 stored gives 1 + 6 = 7, and
        // 115 stored gives 1 + 13 = 14, clamped to 13.
        return Math.min(13, 1 + (int) (FishCrateUtil.getOccupiedWeight(stack) * 12L / FishCrateConfig.capacity()));
    }

    @Override
    public int getBarColor(ItemStack stack) {
        return 0x8C703D;
    }

    @Override
    public void appendHoverText(ItemStack crateItem, TooltipContext context, List<Component> tooltipLines, TooltipFlag tooltipFlag) {
        // The tooltip shows fullness as stored weight against capacity, then one line per stored
        // stack with its name and count, then a blank line and the usage hint.
        tooltipLines.add(
                Component.translatable("tips.pikafishing.fish_crate_fullness", FishCrateUtil.getOccupiedWeight(crateItem), FishCrateConfig.capacity())
                        .withStyle(ChatFormatting.GRAY)
        );
        for (ItemStack storedFish : FishCrateUtil.getContents(crateItem)) {
            tooltipLines.add(
                    Component.translatable("tips.pikafishing.fish_crate_entry", storedFish.getHoverName(), storedFish.getCount())
                            .withStyle(ChatFormatting.GRAY)
            );
        }
        tooltipLines.add(Component.empty());
        tooltipLines.add(Component.translatable("tips.pikafishing.fish_crate_usage").withStyle(ChatFormatting.DARK_GRAY));
    }

    @Override
    public void onDestroyed(ItemEntity entity) {
        // When a dropped crate entity is destroyed, its stored stacks are spawned as separate item
        // entities.
        ItemUtils.onContainerDestroyed(entity, FishCrateUtil.getContents(entity.getItem()));
    }
}
