/*
 * A wider wall plaque than ItemPlaque1Block. It gives a horizontal-facing codec, a three-part
 * outline per facing that spans exactly two blocks, and an ItemPlaque2BlockEntity for each placed
 * block; everything else comes from AbstractItemPlaqueBlock.
 */
package net.brivalix.pikafishing.block;

import com.mojang.serialization.MapCodec;

import net.brivalix.pikafishing.block.entity.ItemPlaque2BlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class ItemPlaque2Block extends AbstractItemPlaqueBlock {
    /**
     * Codec built from the Properties constructor; codec() returns it under the
     * HorizontalDirectionalBlock type.
     */
    public static final MapCodec<ItemPlaque2Block> CODEC = simpleCodec(ItemPlaque2Block::new);

    public ItemPlaque2Block(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    /**
     * Each outline is a 2-pixel-thick board: a centre panel 30 wide and the full 16 tall, with
     * 1-pixel caps of height 14, so the plaque spans -8 to 24, 32 pixels.
     */
    @Override
    public VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        return switch (state.getValue(FACING)) {
            // North places the board on z 14 to 16, the block's south side.
            case NORTH -> Shapes.or(
                    box(-8.0, 1.0, 14.0, -7.0, 15.0, 16.0),
                    box(-7.0, 0.0, 14.0, 23.0, 16.0, 16.0),
                    box(23.0, 1.0, 14.0, 24.0, 15.0, 16.0)
            );
            // East turns the layout onto x 0 to 2, running along z from -8 to 24.
            case EAST -> Shapes.or(
                    box(0.0, 1.0, -8.0, 2.0, 15.0, -7.0),
                    box(0.0, 0.0, -7.0, 2.0, 16.0, 23.0),
                    box(0.0, 1.0, 23.0, 2.0, 15.0, 24.0)
            );
            // West mirrors east onto x 14 to 16, with the caps listed in reverse.
            case WEST -> Shapes.or(
                    box(14.0, 1.0, 23.0, 16.0, 15.0, 24.0),
                    box(14.0, 0.0, -7.0, 16.0, 16.0, 23.0),
                    box(14.0, 1.0, -8.0, 16.0, 15.0, -7.0)
            );
            // The default branch covers south, placing the board on z 0 to 2.
            default -> Shapes.or(
                    box(23.0, 1.0, 0.0, 24.0, 15.0, 2.0),
                    box(-7.0, 0.0, 0.0, 23.0, 16.0, 2.0),
                    box(-8.0, 1.0, 0.0, -7.0, 15.0, 2.0)
            );
        };
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Each placed plaque gets its own ItemPlaque2BlockEntity.
        return new ItemPlaque2BlockEntity(pos, state);
    }
}
