/*
 * The largest wall plaque, whose outline overhangs its block on every side but the back. It gives
 * a horizontal-facing codec, a three-part outline per facing and an ItemPlaque3BlockEntity for
 * each placed block; everything else comes from AbstractItemPlaqueBlock.
 */
package net.brivalix.pikafishing.block;

import com.mojang.serialization.MapCodec;

import net.brivalix.pikafishing.block.entity.ItemPlaque3BlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class ItemPlaque3Block extends AbstractItemPlaqueBlock {
    /**
     * Codec built from the Properties constructor; codec() returns it under the
     * HorizontalDirectionalBlock type.
     */
    public static final MapCodec<ItemPlaque3Block> CODEC = simpleCodec(ItemPlaque3Block::new);

    public ItemPlaque3Block(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    /**
     * Each outline is a 2-pixel-thick board: a centre panel 40 wide and 20 tall, from y -2 to 18,
     * with 1-pixel caps 18 tall, so the plaque spans -13 to 29, 42 pixels.
     */
    @Override
    public VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        return switch (state.getValue(FACING)) {
            // North places the board on z 14 to 16, the block's south side.
            case NORTH -> Shapes.or(
                    box(-13.0, -1.0, 14.0, -12.0, 17.0, 16.0),
                    box(-12.0, -2.0, 14.0, 28.0, 18.0, 16.0),
                    box(28.0, -1.0, 14.0, 29.0, 17.0, 16.0)
            );
            // East turns the layout onto x 0 to 2, running along z.
            case EAST -> Shapes.or(
                    box(0.0, -1.0, -13.0, 2.0, 17.0, -12.0),
                    box(0.0, -2.0, -12.0, 2.0, 18.0, 28.0),
                    box(0.0, -1.0, 28.0, 2.0, 17.0, 29.0)
            );
            // West mirrors east onto x 14 to 16, with the caps listed in reverse.
            case WEST -> Shapes.or(
                    box(14.0, -1.0, 28.0, 16.0, 17.0, 29.0),
                    box(14.0, -2.0, -12.0, 16.0, 18.0, 28.0),
                    box(14.0, -1.0, -13.0, 16.0, 17.0, -12.0)
            );
            // The default branch covers south, placing the board on z 0 to 2.
            default -> Shapes.or(
                    box(28.0, -1.0, 0.0, 29.0, 17.0, 2.0),
                    box(-12.0, -2.0, 0.0, 28.0, 18.0, 2.0),
                    box(-13.0, -1.0, 0.0, -12.0, 17.0, 2.0)
            );
        };
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Each placed plaque gets its own ItemPlaque3BlockEntity.
        return new ItemPlaque3BlockEntity(pos, state);
    }
}
