package net.brivalix.pikafishing.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.Block;

/**
 * Decorative starfish lying flat on a sturdy floor, also under water.
 */
public class BlueStarfishBlock extends SeaFloorDecorationBlock {
    public static final MapCodec<BlueStarfishBlock> CODEC = simpleCodec(properties -> new BlueStarfishBlock());

    public BlueStarfishBlock() {
        super(box(2.0D, 0.0D, 2.0D, 14.0D, 2.0D, 14.0D));
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }
}
