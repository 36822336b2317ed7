/*
 * A wall plaque block whose outline reaches past both sides of its own position. It supplies a
 * horizontal-facing codec, a three-part outline for each facing and an ItemPlaque1BlockEntity for
 * each placed block; everything else comes from AbstractItemPlaqueBlock.
 */
package net.brivalix.pikafishing.block;

import com.mojang.serialization.MapCodec;

import net.brivalix.pikafishing.block.entity.ItemPlaque1BlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class ItemPlaque1Block extends AbstractItemPlaqueBlock {
    /**
     * Codec built from the Properties constructor; codec() returns it under the
     * HorizontalDirectionalBlock type.
     */
    public static final MapCodec<ItemPlaque1Block> CODEC = simpleCodec(ItemPlaque1Block::new);

    public ItemPlaque1Block(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    /**
     * Each outline is a 2-pixel-thick board: a centre panel 22 wide and 14 tall, with 1-pixel caps
     * 2 shorter on each end, so the plaque spans -4 to 20.
     */
    @Override
    public VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        return switch (state.getValue(FACING)) {
            // North places the board on z 14 to 16, the block's south side.
            case NORTH -> Shapes.or(
                    box(-4.0, 2.0, 14.0, -3.0, 14.0, 16.0),
                    box(-3.0, 1.0, 14.0, 19.0, 15.0, 16.0),
                    box(19.0, 2.0, 14.0, 20.0, 14.0, 16.0)
            );
            // East turns the same layout onto x 0 to 2, running along z.
            case EAST -> Shapes.or(
                    box(0.0, 2.0, -4.0, 2.0, 14.0, -3.0),
                    box(0.0, 1.0, -3.0, 2.0, 15.0, 19.0),
                    box(0.0, 2.0, 19.0, 2.0, 14.0, 20.0)
            );
            // West mirrors east onto x 14 to 16, with the caps listed in reverse.
            case WEST -> Shapes.or(
                    box(14.0, 2.0, 19.0, 16.0, 14.0, 20.0),
                    box(14.0, 1.0, -3.0, 16.0, 15.0, 19.0),
                    box(14.0, 2.0, -4.0, 16.0, 14.0, -3.0)
            );
            // The default branch covers south, placing the board on z 0 to 2.
            default -> Shapes.or(
                    box(19.0, 2.0, 0.0, 20.0, 14.0, 2.0),
                    box(-3.0, 1.0, 0.0, 19.0, 15.0, 2.0),
                    box(-4.0, 2.0, 0.0, -3.0, 14.0, 2.0)
            );
        };
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Each placed plaque gets its own ItemPlaque1BlockEntity.
        return new ItemPlaque1BlockEntity(pos, state);
    }
}
