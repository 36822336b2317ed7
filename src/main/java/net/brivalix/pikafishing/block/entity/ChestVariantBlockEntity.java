/*
 * Binds the shared 54-slot chest behaviour to the CHEST_VARIANT block-entity type registered in
 * ModBlockEntities.
 */
package net.brivalix.pikafishing.block.entity;

import net.brivalix.pikafishing.init.ModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class ChestVariantBlockEntity extends ModChestBlockEntity {
    public ChestVariantBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntities.CHEST_VARIANT.get(), pos, blockState);
    }
}
