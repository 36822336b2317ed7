/*
 * Binds the shared plaque storage, sync and render-bounds logic to the ITEM_PLAQUE block-entity
 * type.
 */
package net.brivalix.pikafishing.block.entity;

import net.brivalix.pikafishing.init.ModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class ItemPlaqueBlockEntity extends AbstractItemPlaqueBlockEntity {
    public ItemPlaqueBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ITEM_PLAQUE.get(), pos, state);
    }
}
