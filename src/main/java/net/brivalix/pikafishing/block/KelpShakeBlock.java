package net.brivalix.pikafishing.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Placed kelp shake: a tall cup in the middle of the block.
 * Sneak-using a krabby patty on it makes the combined display.
 */
public class KelpShakeBlock extends FoodDisplayBlock {
    public static final MapCodec<KelpShakeBlock> CODEC = simpleCodec(KelpShakeBlock::new);

    private static final VoxelShape SHAPE = box(5.0D, 0.0D, 5.0D, 11.0D, 11.0D, 11.0D);

    public KelpShakeBlock(Properties properties) {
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
