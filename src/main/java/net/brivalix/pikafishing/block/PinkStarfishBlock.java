package net.brivalix.pikafishing.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.Block;

/**
 * Pink colour of the starfish. It behaves exactly like BlueStarfishBlock; only its id and model
 * differ.
 */
public class PinkStarfishBlock extends BlueStarfishBlock {
    public static final MapCodec<PinkStarfishBlock> CODEC = simpleCodec(properties -> new PinkStarfishBlock());

    public PinkStarfishBlock() {
        super();
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }
}
