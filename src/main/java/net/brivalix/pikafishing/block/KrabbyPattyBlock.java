package net.brivalix.pikafishing.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Placed krabby patty: one burger in the middle of the block.
 * Sneak-using a kelp shake on it makes the combined display.
 */
public class KrabbyPattyBlock extends FoodDisplayBlock {
    public static final MapCodec<KrabbyPattyBlock> CODEC = simpleCodec(KrabbyPattyBlock::new);

    private static final VoxelShape SHAPE = box(4.0D, 0.0D, 4.0D, 12.0D, 6.0D, 12.0D);

    public KrabbyPattyBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }
}
