/*
 * A crate block that stores caught fish in a FishCrateBlockEntity and decides how those fish leave
 * the world. Pick-block and silk-touch mining both pack the stored fish into the crate item
 * through FishCrateUtil, and an overflow crate item is also marked giant. Ordinary mining and
 * explosions instead scatter each stored fish plus a plain fish crate item. playerDestroy does not
 * call the parent, so loot-table drops are skipped and the stat and exhaustion are applied here.
 */
package net.brivalix.pikafishing.block;

import com.mojang.serialization.MapCodec;

import java.util.List;

import javax.annotation.Nullable;

import net.brivalix.pikafishing.block.entity.FishCrateBlockEntity;
import net.brivalix.pikafishing.fishing.FishWeightCalculator;
import net.brivalix.pikafishing.init.ModBlockEntities;
import net.brivalix.pikafishing.init.ModItems;
import net.brivalix.pikafishing.item.crate.FishCrateUtil;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class FishCrateBlock extends Block implements EntityBlock {
    /**
     * Codec built from the Properties-only constructor, as block codecs require.
     */
    public static final MapCodec<FishCrateBlock> CODEC = simpleCodec(FishCrateBlock::new);

    public FishCrateBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Each crate gets its own FISH_CRATE entity holding the fish list.
        return new FishCrateBlockEntity(ModBlockEntities.FISH_CRATE.get(), pos, state);
    }

    /**
     * Hook used only by dropContentsAndEmptyCrate; the packing paths read getStoredFish directly,
     * so overriding this changes scattered drops only.
     */
    protected List<ItemStack> readStoredFish(FishCrateBlockEntity crate) {
        return crate.getStoredFish();
    }

    /**
     * Builds the item form of the crate at pos: this block's item with the stored fish as
     * contents, or an empty crate item when no crate entity is there.
     */
    private ItemStack packed(BlockGetter level, BlockPos pos) {
        ItemStack stack = new ItemStack(this);
        if (level.getBlockEntity(pos) instanceof FishCrateBlockEntity crate) {
            FishCrateUtil.setContents(stack, crate.getStoredFish());
        }
        // Only the overflow crate variant is marked giant; stack.is compares the item, so other
        // crate blocks skip this.
        if (stack.is(ModItems.get("overflow_fish_crate"))) {
            FishWeightCalculator.markAsGiant(stack);
        }
        return stack;
    }

    @Override
    public ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state) {
        return packed(level, pos);
    }

    @Override
    public void playerDestroy(Level level, Player player, BlockPos pos, BlockState state, @Nullable BlockEntity be, ItemStack tool) {
        // Drops happen on the server only; the stat and exhaustion below still run on both sides.
        if (!level.isClientSide) {
            // Fetches the silk touch holder from the level's registries; getHolderOrThrow throws
            // if the entry is absent.
            Holder.Reference<Enchantment> silk = level.registryAccess()
                    .registryOrThrow(Registries.ENCHANTMENT)
                    .getHolderOrThrow(Enchantments.SILK_TOUCH);
            // silk touch keeps the fish packed inside the dropped crate
            if (EnchantmentHelper.getItemEnchantmentLevel(silk, tool) > 0) {
                // Same packing as packed, but it reads the block entity passed in, because the
                // block has already been removed from the level by the time playerDestroy runs.
                ItemStack stack = new ItemStack(this);
                if (be instanceof FishCrateBlockEntity crate) {
                    FishCrateUtil.setContents(stack, crate.getStoredFish());
                }
                if (stack.is(ModItems.get("overflow_fish_crate"))) {
                    FishWeightCalculator.markAsGiant(stack);
                }
                popResource(level, pos, stack);
            } else {
                // Without silk touch, a crate holding three fish stacks drops those three stacks
                // plus one empty fish_crate.
                dropContentsAndEmptyCrate(level, pos, be);
            }
        }
        player.awardStat(Stats.BLOCK_MINED.get(this));
        // Because the parent method is skipped, its mined-block stat and 0.005 exhaustion are
        // applied by hand.
        player.causeFoodExhaustion(0.005F);
    }

    @Override
    public void onBlockExploded(BlockState state, Level level, BlockPos pos, Explosion explosion) {
        if (!level.isClientSide) {
            // The entity is read before the block becomes air, because replacing the block removes
            // it.
            dropContentsAndEmptyCrate(level, pos, level.getBlockEntity(pos));
            // Setting air and then calling wasExploded matches the default explosion steps, with
            // the custom drops added first.
            level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
            wasExploded(level, pos, explosion);
        }
    }

    private void dropContentsAndEmptyCrate(Level level, BlockPos pos, @Nullable BlockEntity be) {
        if (be instanceof FishCrateBlockEntity crate) {
            for (ItemStack fish : readStoredFish(crate)) {
                popResource(level, pos, fish);
            }
        }
        // Always drops the plain fish_crate item, even when this block is another crate variant
        // such as the overflow crate.
        popResource(level, pos, new ItemStack(ModItems.get("fish_crate")));
    }
}
