/*
 * Only the outline is overridden. Placement facing, the solid-support check and breaking when the
 * block below goes all come from FoodDisplayBlock.
 */
package net.brivalix.pikafishing.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Burger and shake together, made by merging the two single displays. One outline covers both
 * for every facing.
 */
public class KrabbyPattyAndKelpShakeBlock extends FoodDisplayBlock {
    public static final MapCodec<KrabbyPattyAndKelpShakeBlock> CODEC = simpleCodec(KrabbyPattyAndKelpShakeBlock::new);

    /**
     * The square runs 2 to 14 pixels on both horizontal axes, which encloses the burger's 4 to 12
     * footprint. It is 11 high, the height of the shake alone. Being centred and square, it looks
     * the same after any rotation.
     */
    private static final VoxelShape SHAPE = box(2.0D, 0.0D, 2.0D, 14.0D, 11.0D, 14.0D);

    public KrabbyPattyAndKelpShakeBlock(Properties properties) {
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
