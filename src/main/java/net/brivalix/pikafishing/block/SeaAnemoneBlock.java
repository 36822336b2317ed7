package net.brivalix.pikafishing.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.Block;

/**
 * Decorative anemone that sits on a sturdy floor, also under water.
 */
public class SeaAnemoneBlock extends SeaFloorDecorationBlock {
    public static final MapCodec<SeaAnemoneBlock> CODEC = simpleCodec(properties -> new SeaAnemoneBlock());

    public SeaAnemoneBlock() {
        super(box(3.0D, 0.0D, 3.0D, 13.0D, 10.0D, 13.0D));
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }
}
