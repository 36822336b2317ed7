package net.brivalix.pikafishing.block;

import com.mojang.serialization.MapCodec;

import java.util.function.BiFunction;
import java.util.function.Supplier;

import net.brivalix.pikafishing.block.entity.ModChestBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.material.Fluids;

/**
 * Chest block bound to one of the mod's chest block entity types. It always stays single: each
 * entity already holds 54 slots, so two joined chests would show only half of their items.
 */
public class ModChestBlock extends ChestBlock {
    private final BiFunction<BlockPos, BlockState, ? extends ModChestBlockEntity> factory;
    /**
     * Built per instance, because the entity type and factory differ between the chest blocks.
     */
    private final MapCodec<ModChestBlock> codec;

    public ModChestBlock(
            Properties properties,
            Supplier<BlockEntityType<? extends ChestBlockEntity>> blockEntityType,
            BiFunction<BlockPos, BlockState, ? extends ModChestBlockEntity> factory
    ) {
        super(properties, blockEntityType);
        this.factory = factory;
        this.codec = simpleCodec(props -> new ModChestBlock(props, blockEntityType, factory));
    }

    @Override
    public MapCodec<? extends ChestBlock> codec() {
        return codec;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return factory.apply(pos, state);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Never looks for a neighbour to join; the front faces the player.
        return this.defaultBlockState()
                .setValue(FACING, context.getHorizontalDirection().getOpposite())
                .setValue(TYPE, ChestType.SINGLE)
                .setValue(WATERLOGGED, context.getLevel().getFluidState(context.getClickedPos()).getType() == Fluids.WATER);
    }
}
