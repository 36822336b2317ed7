package net.brivalix.pikafishing.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.Block;

/**
 * Blue colour of the sea anemone. It behaves exactly like SeaAnemoneBlock; only its id and model
 * differ.
 */
public class BlueSeaAnemoneBlock extends SeaAnemoneBlock {
    public static final MapCodec<BlueSeaAnemoneBlock> CODEC = simpleCodec(properties -> new BlueSeaAnemoneBlock());

    public BlueSeaAnemoneBlock() {
        super();
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }
}
