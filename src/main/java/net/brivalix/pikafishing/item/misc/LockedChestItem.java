/*
 * Lets a chest item carry a loot table id and seed in its custom data, which drive its name and
 * tooltip and are handed to the placed chest. getLockedLootTable is the single parser of the id,
 * and hasLockedLootTable, getName, appendHoverText and place all go through it. On a successful
 * server-side placement, the id and seed are passed to a ModChestBlockEntity as its pending loot
 * table.
 */
package net.brivalix.pikafishing.item.misc;

import java.util.List;

import javax.annotation.Nullable;

import net.brivalix.pikafishing.block.entity.ModChestBlockEntity;
import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Chest item carrying a loot table reference with a seed in CUSTOM_DATA.
 * On placement, the loot table reference is handed to the chest's BlockEntity
 * as a pending loot table.
 */
public class LockedChestItem extends BlockItem {
    /**
     * This must be stored as a string tag; any other tag type counts as absent.
     */
    public static final String LOCKED_LOOT_TABLE_TAG = "LockedLootTable";
    /**
     * This must be stored as a long tag; otherwise a seed of 0 is used.
     */
    public static final String LOOT_TABLE_SEED_TAG = "LockedLootTableSeed";

    public LockedChestItem(Block block, Properties properties) {
        super(block, properties);
    }

    @Override
    public Component getName(ItemStack stack) {
        if (hasLockedLootTable(stack)) {
            // The translated name wraps the block's normal name as its argument.
            return Component.translatable("item.pikafishing.locked_chest", super.getName(stack));
        }
        return super.getName(stack);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, java.util.List<Component> tooltip, TooltipFlag flag) {
        super.appendHoverText(stack, context, tooltip, flag);
        if (hasLockedLootTable(stack)) {
            tooltip.add(Component.translatable("tips.pikafishing.locked_chest").withStyle(ChatFormatting.GRAY));
        }
    }

    @Override
    public InteractionResult place(BlockPlaceContext context) {
        ItemStack stack = context.getItemInHand();
        // The values are read before super.place because placing takes one item from the held
        // stack, so reading first keeps them even when that was the last chest.
        CustomData customData = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        CompoundTag tag = customData.copyTag();
        ResourceLocation lootTable = getLockedLootTable(stack);
        long seed = tag.contains(LOOT_TABLE_SEED_TAG, Tag.TAG_LONG) ? tag.getLong(LOOT_TABLE_SEED_TAG) : 0L;

        InteractionResult result = super.place(context);
        // The method stops early when there is no loot table, when placement did not go through,
        // or on the client.
        if (lootTable == null || !result.consumesAction() || context.getLevel().isClientSide) {
            return result;
        }
        // On a BlockPlaceContext, getClickedPos gives the position where the block was placed, not
        // the block that was clicked.
        BlockEntity blockEntity = context.getLevel().getBlockEntity(context.getClickedPos());
        // Any other block entity at that position is left unchanged.
        if (blockEntity instanceof ModChestBlockEntity modChestBlockEntity) {
            modChestBlockEntity.setPendingLootTable(lootTable, seed);
        }
        return result;
    }

    public static boolean hasLockedLootTable(ItemStack stack) {
        return getLockedLootTable(stack) != null;
    }

    @Nullable
    public static ResourceLocation getLockedLootTable(ItemStack stack) {
        CustomData customData = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        CompoundTag tag = customData.copyTag();
        if (!tag.contains(LOCKED_LOOT_TABLE_TAG, Tag.TAG_STRING)) {
            return null;
        }
        String value = tag.getString(LOCKED_LOOT_TABLE_TAG);
        // An empty string or an id that tryParse rejects yields null, so the stack then counts as
        // having no loot table.
        return value.isEmpty() ? null : ResourceLocation.tryParse(value);
    }
}
