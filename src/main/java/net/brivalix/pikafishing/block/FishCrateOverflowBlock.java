package net.brivalix.pikafishing.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.Block;

/**
 * Closed crate of giant fish. It only keeps its fish; they come out when the crate is broken, and
 * its own item is marked giant (see FishCrateBlock).
 */
public class FishCrateOverflowBlock extends FishCrateBlock {
    public static final MapCodec<FishCrateOverflowBlock> CODEC = simpleCodec(FishCrateOverflowBlock::new);

    public FishCrateOverflowBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }
}
