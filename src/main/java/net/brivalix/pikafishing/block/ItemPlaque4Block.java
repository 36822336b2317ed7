/*
 * Gives AbstractItemPlaqueBlock a full-face outline and an ItemPlaque4BlockEntity to hold the
 * shown item. Placement, putting an item in, taking it out and dropping it on removal all come
 * from the parent. getShape only picks one of four fixed boxes by FACING.
 */
package net.brivalix.pikafishing.block;

import com.mojang.serialization.MapCodec;

import net.brivalix.pikafishing.block.entity.ItemPlaque4BlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Square plaque filling the whole face of its block with a 2-pixel panel.
 */
public class ItemPlaque4Block extends AbstractItemPlaqueBlock {
    public static final MapCodec<ItemPlaque4Block> CODEC = simpleCodec(ItemPlaque4Block::new);

    /**
     * Box coordinates are in pixels from 0 to 16. Facing north, the wall is to the south, so the
     * panel spans z 14 to 16.
     */
    private static final VoxelShape NORTH_SHAPE = box(0.0, 0.0, 14.0, 16.0, 16.0, 16.0);
    /**
     * Facing east puts the panel on the west side, x 0 to 2.
     */
    private static final VoxelShape EAST_SHAPE = box(0.0, 0.0, 0.0, 2.0, 16.0, 16.0);
    /**
     * Facing west puts the panel on the east side, x 14 to 16.
     */
    private static final VoxelShape WEST_SHAPE = box(14.0, 0.0, 0.0, 16.0, 16.0, 16.0);
    private static final VoxelShape SOUTH_SHAPE = box(0.0, 0.0, 0.0, 16.0, 16.0, 2.0);

    public ItemPlaque4Block(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    /**
     * The panel lies against the side opposite FACING.
     */
    @Override
    public VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        return switch (state.getValue(FACING)) {
            case NORTH -> NORTH_SHAPE;
            case EAST -> EAST_SHAPE;
            case WEST -> WEST_SHAPE;
            // Covers SOUTH, with the panel at z 0 to 2.
            default -> SOUTH_SHAPE;
        };
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // The parent's use and removal code only acts when the entity at the position is an
        // AbstractItemPlaqueBlockEntity.
        return new ItemPlaque4BlockEntity(pos, state);
    }
}
