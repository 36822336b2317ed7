package net.brivalix.pikafishing.block;

import com.mojang.serialization.MapCodec;

import net.brivalix.pikafishing.block.entity.ItemPlaque5BlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Animated plaque drawn by GeckoLib (ItemPlaque5Renderer); its outline is ItemPlaque4Block's
 * full-face 2-pixel panel.
 */
public class ItemPlaque5Block extends ItemPlaque4Block {
    public static final MapCodec<ItemPlaque5Block> CODEC = simpleCodec(ItemPlaque5Block::new);

    public ItemPlaque5Block(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    /**
     * The model comes from the block entity renderer, not from a block model.
     */
    @Override
    public RenderShape getRenderShape(BlockState state) {
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ItemPlaque5BlockEntity(pos, state);
    }
}
