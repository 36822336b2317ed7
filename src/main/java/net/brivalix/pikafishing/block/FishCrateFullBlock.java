package net.brivalix.pikafishing.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.Block;

/**
 * Closed crate of normal fish. It only keeps its fish; they come out when the crate is broken
 * (see FishCrateBlock).
 */
public class FishCrateFullBlock extends FishCrateBlock {
    public static final MapCodec<FishCrateFullBlock> CODEC = simpleCodec(FishCrateFullBlock::new);

    public FishCrateFullBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }
}
