// Plain stand-in for Minecraft's BucketItem (net.minecraft.world.item.BucketItem).
package net.minecraft.world.item;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

/**
 * A bucket of a fluid (or the empty bucket). Using it looks at the block the player aims at
 * (through the level's clip): an empty bucket takes a source fluid, a full one sets its fluid's
 * block beside the hit face (or in it, when that block is air) and gives back an empty bucket.
 */
public class BucketItem extends Item {
    public final Fluid content;

    public BucketItem(Fluid content, Properties properties) {
        super(properties);
        this.content = content;
    }

    public Fluid getFluid() {
        return content;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        BlockHitResult hit = getPlayerPOVHitResult(level, player, content == Fluids.EMPTY ? ClipContext.Fluid.SOURCE_ONLY : ClipContext.Fluid.NONE);
        if (hit.getType() != HitResult.Type.BLOCK) {
            return InteractionResultHolder.pass(stack);
        }
        BlockPos pos = hit.getBlockPos();
        if (content == Fluids.EMPTY) {
            FluidState fluid = level.getFluidState(pos);
            if (!fluid.isSource()) {
                return InteractionResultHolder.fail(stack);
            }
            Item filledItem = fluid.getType().getBucket();
            if (filledItem == null || filledItem == Items.AIR) {
                return InteractionResultHolder.fail(stack);
            }
            level.setBlock(pos, Blocks.AIR.defaultBlockState(), 11);
            ItemStack filled = ItemUtils.createFilledResult(stack, player, new ItemStack(filledItem));
            return InteractionResultHolder.sidedSuccess(filled, level.isClientSide());
        }
        BlockPos target = level.getBlockState(pos).isAir() ? pos : pos.relative(hit.getDirection());
        if (emptyContents(player, level, target, hit, stack)) {
            checkExtraContent(player, level, stack, target);
            return InteractionResultHolder.sidedSuccess(getEmptySuccessItem(stack, player), level.isClientSide());
        }
        return InteractionResultHolder.fail(stack);
    }

    public void checkExtraContent(@Nullable Player player, Level level, ItemStack containerStack, BlockPos pos) {
    }

    public boolean emptyContents(@Nullable Player player, Level level, BlockPos pos, @Nullable BlockHitResult result) {
        return emptyContents(player, level, pos, result, null);
    }

    /** Sets the fluid's block at the position when that block is air. */
    public boolean emptyContents(@Nullable Player player, Level level, BlockPos pos, @Nullable BlockHitResult result, @Nullable ItemStack container) {
        if (content == Fluids.EMPTY || !level.getBlockState(pos).isAir()) {
            return false;
        }
        return level.setBlock(pos, content.defaultFluidState().createLegacyBlock(), 11);
    }

    public static ItemStack getEmptySuccessItem(ItemStack bucketStack, Player player) {
        return !player.getAbilities().instabuild ? new ItemStack(Items.BUCKET) : bucketStack;
    }
}
