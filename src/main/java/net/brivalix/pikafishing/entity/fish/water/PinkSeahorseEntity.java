/*
 * Defines a bucketable fish on the non-schooling PikafishingFish base, with cod sounds and with
 * items resolved from registry names. Its static spawn predicate needs source water on the north,
 * south, west and east sides of the position. The height must be no more than 15 blocks below sea
 * level and no higher than sea level, so at a sea level of 63 the spawn band is y 48 to 63.
 */
package net.brivalix.pikafishing.entity.fish.water;

import javax.annotation.Nonnull;

import net.brivalix.pikafishing.entity.base.PikafishingFish;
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

public class PinkSeahorseEntity extends PikafishingFish {

    public PinkSeahorseEntity(EntityType<? extends AbstractFish> type, Level level) {
        super(type, level);
    }

    @Override
    @Nonnull
    public ItemStack getBucketItemStack() {
        // Returns a new one-item stack of the bucket named for this fish.
        return new ItemStack(ModItems.get("pink_seahorse_bucket"));
    }

    @Override
    protected SoundEvent getFlopSound() {
        // Each of the four sound hooks returns the matching vanilla cod sound.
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
    protected SoundEvent getHurtSound(@Nonnull DamageSource source) {
        return SoundEvents.COD_HURT;
    }

    @Override
    @Nonnull
    public ItemStack getPickResult() {
        return new ItemStack(ModItems.get("pink_seahorse_spawn_egg"));
    }

    public static boolean canSpawnHere(
            EntityType<? extends AbstractFish> type,
            LevelAccessor world,
            MobSpawnType reason,
            BlockPos pos,
            RandomSource random) {
        // The height comparisons run only after all four neighbours pass, and both bounds are
        // inclusive.
        return isSrc(world, pos.north())
                && isSrc(world, pos.south())
                && isSrc(world, pos.west())
                && isSrc(world, pos.east())
                && pos.getY() >= world.getSeaLevel() - 15
                && pos.getY() <= world.getSeaLevel();
    }

    private static boolean isSrc(LevelAccessor world, BlockPos pos) {
        BlockState state = world.getBlockState(pos);
        // Blocks that are not water fail before LEVEL is read; among water states, only level 0 (a
        // source) passes.
        return (state.getBlock() instanceof LiquidBlock)
                && state.is(Blocks.WATER)
                && state.getValue(LiquidBlock.LEVEL) == 0;
    }
}
