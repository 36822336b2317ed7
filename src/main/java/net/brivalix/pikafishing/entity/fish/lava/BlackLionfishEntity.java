/*
 * A LavaFish with its own bucket and spawn-egg items and the vanilla cod sounds. Its canSpawnHere
 * predicate needs still water source blocks on all four horizontal sides and a height no more than
 * 25 blocks below sea level and no higher than sea level.
 */
package net.brivalix.pikafishing.entity.fish.lava;

import javax.annotation.Nonnull;

import net.brivalix.pikafishing.entity.base.LavaFish;
import net.brivalix.pikafishing.init.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;

public class BlackLionfishEntity extends LavaFish {
    public BlackLionfishEntity(EntityType<? extends AbstractFish> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    @Nonnull
    public ItemStack getBucketItemStack() {
        // A fresh stack of the item registered under this name is built on every call.
        return new ItemStack(ModItems.get("black_lionfish_bucket"));
    }

    @Override
    protected SoundEvent getFlopSound() {
        return SoundEvents.COD_FLOP;
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return SoundEvents.COD_AMBIENT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.COD_DEATH;
    }

    @Override
    protected SoundEvent getHurtSound(@Nonnull DamageSource damageSource) {
        return SoundEvents.COD_HURT;
    }

    @Override
    @Nonnull
    public ItemStack getPickResult() {
        return new ItemStack(ModItems.get("black_lionfish_spawn_egg"));
    }

    public static boolean canSpawnHere(EntityType<? extends AbstractFish> entityType, LevelAccessor levelAccessor,
                                       MobSpawnType spawnType, BlockPos blockPos, RandomSource random) {
        // The block at the position itself is not tested, only its four neighbours, and the chain
        // ends at the first neighbour that fails. If sea level were 63, the height test would
        // accept Y from 38 through 63.
        return isSrc(levelAccessor, blockPos.north())
                && isSrc(levelAccessor, blockPos.south())
                && isSrc(levelAccessor, blockPos.west())
                && isSrc(levelAccessor, blockPos.east())
                && blockPos.getY() >= levelAccessor.getSeaLevel() - 25
                && blockPos.getY() <= levelAccessor.getSeaLevel();
    }

    // True for a water source block (fluid level 0).
    private static boolean isSrc(LevelAccessor levelAccessor, BlockPos blockPos) {
        BlockState blockState = levelAccessor.getBlockState(blockPos);
        // The order matters: LEVEL is read only after the state has been confirmed to be the water
        // LiquidBlock, because getValue throws on a state lacking that property.
        return (blockState.getBlock() instanceof LiquidBlock)
                && blockState.is(Blocks.WATER)
                && (blockState.getValue(LiquidBlock.LEVEL)) == 0;
    }
}
