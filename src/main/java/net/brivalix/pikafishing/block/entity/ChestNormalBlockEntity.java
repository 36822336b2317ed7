/*
 * Binds the shared 54-slot chest behaviour to the CHEST_NORMAL block-entity type registered in
 * ModBlockEntities.
 */
package net.brivalix.pikafishing.block.entity;

import net.brivalix.pikafishing.init.ModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class ChestNormalBlockEntity extends ModChestBlockEntity {
    public ChestNormalBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntities.CHEST_NORMAL.get(), pos, blockState);
    }
}
