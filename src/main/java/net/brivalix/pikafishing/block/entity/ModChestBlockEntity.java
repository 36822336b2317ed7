/*
 * Extends the vanilla chest to 54 slots with a six-row menu and its own default name. It also lets
 * callers assign a loot table by its plain id.
 */
package net.brivalix.pikafishing.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public abstract class ModChestBlockEntity extends ChestBlockEntity {
    protected ModChestBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState blockState) {
        super(type, pos, blockState);
        // Replaces the superclass's item list with one sized by getContainerSize, so the six-row
        // menu has all 54 slots.
        setItems(NonNullList.withSize(getContainerSize(), ItemStack.EMPTY));
    }

    @Override
    public int getContainerSize() {
        return 54;
    }

    @Override
    protected Component getDefaultName() {
        return Component.translatable("container.pikafishing.chest");
    }

    @Override
    protected AbstractContainerMenu createMenu(int containerId, Inventory inventory) {
        return ChestMenu.sixRows(containerId, inventory, this);
    }

    public void setPendingLootTable(ResourceLocation lootTable, long seed) {
        // Wraps the id as a loot-table registry key. setChanged marks the block entity dirty so
        // the pending table and seed get saved.
        setLootTable(ResourceKey.create(Registries.LOOT_TABLE, lootTable), seed);
        this.setChanged();
    }
}
