package net.brivalix.pikafishing.block;

import com.mojang.serialization.MapCodec;

import java.util.List;

import net.brivalix.pikafishing.block.entity.FishCrateBlockEntity;
import net.brivalix.pikafishing.config.FishCrateConfig;
import net.brivalix.pikafishing.fishing.FishWeightCalculator;
import net.brivalix.pikafishing.init.ModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The open crate. Using fish on it stores them, an empty hand takes the oldest stack back out, and
 * once the stored weight reaches capacity the block closes into a full (or, for giant fish,
 * overflow) crate that keeps the fish. Same rules as FishCrateItem.
 */
public class FishCratePartialBlock extends FishCrateBlock {
    public static final MapCodec<FishCratePartialBlock> CODEC = simpleCodec(FishCratePartialBlock::new);

    public FishCratePartialBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    @Override
    public ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        // Anything but fish keeps its own use (e.g. placing a block against the crate); an empty
        // hand goes on to useWithoutItem.
        if (!stack.is(ItemTags.FISHES) || !(level.getBlockEntity(pos) instanceof FishCrateBlockEntity crate)) {
            return stack.isEmpty() ? ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION : ItemInteractionResult.SKIP_DEFAULT_BLOCK_INTERACTION;
        }
        if (level.isClientSide) {
            return ItemInteractionResult.SUCCESS;
        }

        // Zero covers a giant/normal mismatch or a crate already at capacity; the stack is
        // untouched then.
        if (crate.insert(stack) <= 0) {
            return ItemInteractionResult.CONSUME;
        }
        level.playSound(null, pos, SoundEvents.BUNDLE_INSERT, SoundSource.BLOCKS, 0.8F, 1.0F);

        if (crate.getOccupiedWeight() >= FishCrateConfig.capacity()) {
            closeCrate(level, pos, crate);
        }
        return ItemInteractionResult.CONSUME;
    }

    @Override
    public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        if (!(level.getBlockEntity(pos) instanceof FishCrateBlockEntity crate)) {
            return InteractionResult.PASS;
        }
        if (level.isClientSide) {
            return InteractionResult.SUCCESS;
        }
        ItemStack removed = crate.extractOneStack();
        // An empty crate gives nothing and plays no sound.
        if (removed.isEmpty()) {
            return InteractionResult.PASS;
        }
        // With a full inventory the fish drop at the player instead of being lost.
        player.getInventory().placeItemBackInInventory(removed);
        level.playSound(null, pos, SoundEvents.BUNDLE_REMOVE_ONE, SoundSource.BLOCKS, 0.8F, 1.0F);
        return InteractionResult.CONSUME;
    }

    /**
     * Swaps this block for the closed crate and moves the fish into the new block entity (the old
     * one is removed with the old block).
     */
    private static void closeCrate(Level level, BlockPos pos, FishCrateBlockEntity crate) {
        List<ItemStack> contents = crate.getStoredFish();
        // Giant and normal fish never share a crate, so one giant fish makes it an overflow crate.
        boolean overflow = contents.stream().anyMatch(FishWeightCalculator::isGiantFish);
        Block closed = ModBlocks.get(overflow ? "overflow_fish_crate" : "full_fish_crate");
        level.setBlock(pos, closed.defaultBlockState(), Block.UPDATE_ALL);
        if (level.getBlockEntity(pos) instanceof FishCrateBlockEntity closedCrate) {
            closedCrate.setStoredFish(contents);
        }
        level.playSound(null, pos, SoundEvents.BARREL_CLOSE, SoundSource.BLOCKS, 1.0F, 1.0F);
    }
}
