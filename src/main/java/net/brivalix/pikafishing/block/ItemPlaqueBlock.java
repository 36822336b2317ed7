/*
 * Gives AbstractItemPlaqueBlock an inset outline and an ItemPlaqueBlockEntity to hold the shown
 * item. Placement, inserting, taking back and dropping on removal all come from the parent.
 * getShape only picks one of four fixed boxes by FACING.
 */
package net.brivalix.pikafishing.block;

import com.mojang.serialization.MapCodec;

import net.brivalix.pikafishing.block.entity.ItemPlaqueBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The basic plaque: a 2-pixel panel that stays inside its own block, 1 pixel in from each edge.
 */
public class ItemPlaqueBlock extends AbstractItemPlaqueBlock {
    public static final MapCodec<ItemPlaqueBlock> CODEC = simpleCodec(ItemPlaqueBlock::new);

    /**
     * Box coordinates are in pixels. The two varying axes run 1 to 15, so the panel leaves a
     * 1-pixel margin. Facing north, it sits at z 14 to 16 against the southern wall.
     */
    private static final VoxelShape NORTH_SHAPE = box(1.0, 1.0, 14.0, 15.0, 15.0, 16.0);
    /**
     * Facing east, the panel sits against the west side, x 0 to 2.
     */
    private static final VoxelShape EAST_SHAPE = box(0.0, 1.0, 1.0, 2.0, 15.0, 15.0);
    /**
     * Facing west, the panel sits against the east side, x 14 to 16.
     */
    private static final VoxelShape WEST_SHAPE = box(14.0, 1.0, 1.0, 16.0, 15.0, 15.0);
    private static final VoxelShape SOUTH_SHAPE = box(1.0, 1.0, 0.0, 15.0, 15.0, 2.0);

    public ItemPlaqueBlock(BlockBehaviour.Properties properties) {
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
        // Without this entity the parent's interactions find no plaque and pass.
        return new ItemPlaqueBlockEntity(pos, state);
    }
}
