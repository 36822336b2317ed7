/*
 * Defines another PikafishingSchoolingFish that swaps in cod sounds, including the flop sound
 * played out of water, and resolves its bucket and spawn egg items through ModItems by name.
 * canSpawnHere allows the narrowest depth band of these water fish: the four horizontal neighbours
 * must be still water sources, as tested by isSrc, and Y must sit within 10 blocks below sea
 * level.
 */
package net.brivalix.pikafishing.entity.fish.water;

import javax.annotation.Nonnull;

import net.brivalix.pikafishing.entity.base.PikafishingSchoolingFish;
import net.brivalix.pikafishing.init.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.animal.AbstractSchoolingFish;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;

public class BlueGuppyEntity extends PikafishingSchoolingFish {

    public BlueGuppyEntity(EntityType<? extends AbstractSchoolingFish> type, Level worldIn) {
        super(type, worldIn);
    }

    @Nonnull
    @Override
    public ItemStack getBucketItemStack() {
        return new ItemStack(ModItems.get("blue_guppy_bucket"));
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
    protected SoundEvent getHurtSound(@Nonnull DamageSource damageSourceIn) {
        return SoundEvents.COD_HURT;
    }

    @Nonnull
    @Override
    public ItemStack getPickResult() {
        return new ItemStack(ModItems.get("blue_guppy_spawn_egg"));
    }

    public static boolean canSpawnHere(EntityType<? extends AbstractSchoolingFish> fishType, LevelAccessor world, MobSpawnType reason,
            BlockPos pos, RandomSource random) {
        // The neighbour tests run first and short-circuit the rest. Example: with sea level 63,
        // the accepted range is Y 53 to 63 inclusive, so even deep source water below 53 blocks a
        // spawn.
        return isSrc(world, pos.north())
                && isSrc(world, pos.south())
                && isSrc(world, pos.west())
                && isSrc(world, pos.east())
                && pos.getY() >= world.getSeaLevel() - 10
                && pos.getY() <= world.getSeaLevel();
    }

    private static boolean isSrc(LevelAccessor world, BlockPos pos) {
        BlockState state = world.getBlockState(pos);
        // The order of the checks keeps getValue from reading LEVEL off a state that lacks it.
        // Only level 0, a source block, passes.
        return state.getBlock() instanceof LiquidBlock
                && state.is(Blocks.WATER)
                && state.getValue(LiquidBlock.LEVEL) == 0;
    }
}
