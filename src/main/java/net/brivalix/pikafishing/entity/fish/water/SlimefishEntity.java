/*
 * A bucketable fish with cod sounds that never runs out of air. handleAirSupply ignores the air
 * value it receives and resets the supply to the maximum on every call, so the drop that would
 * normally lead to drowning damage out of water never builds up. canSpawnHere requires water
 * sources on all four horizontal sides and a height from sea level − 15 up to sea level. With sea
 * level 63, that is y 48 to 63.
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

public class SlimefishEntity extends PikafishingFish {
    
    public SlimefishEntity(EntityType<? extends AbstractFish> entityType, Level world)
    {
        super(entityType, world);
    }

    @Override
    @Nonnull
    public ItemStack getBucketItemStack()
    {
        return new ItemStack(ModItems.get("slimefish_bucket"));
    }

    @Override
    protected SoundEvent getFlopSound()
    {
        return SoundEvents.COD_FLOP;
    }

    @Override
    protected SoundEvent getAmbientSound()
    {
        return SoundEvents.COD_AMBIENT;
    }

    @Override
    protected SoundEvent getDeathSound()
    {
        return SoundEvents.COD_DEATH;
    }

    @Override
    protected SoundEvent getHurtSound(@Nonnull DamageSource damageSourceIn)
    {
        return SoundEvents.COD_HURT;
    }

    @Override
    @Nonnull
    public ItemStack getPickResult()
    {
        // The spawn egg and the bucket are looked up by registered name, so the strings must
        // match.
        return new ItemStack(ModItems.get("slimefish_spawn_egg"));
    }

    // prevent slimefishes from taking suffocation damage
    @Override
    protected void handleAirSupply(int air) {
        // simply refill air supply instead of reducing it
        this.setAirSupply(this.getMaxAirSupply());
    }

    /**
     * Neighbours are checked in north, south, west, east order and stop at the first non-source;
     * the height bounds are inclusive at both ends.
     */
    public static boolean canSpawnHere(EntityType<? extends AbstractFish> entityType,
                                       LevelAccessor world,
                                       MobSpawnType reason,
                                       BlockPos pos,
                                       RandomSource random)
    {
        // four horizontal neighbours must be source blocks, within 15 blocks below sea level
        return isSrc(world, pos.north())
            && isSrc(world, pos.south())
            && isSrc(world, pos.west())
            && isSrc(world, pos.east())
            && pos.getY() >= world.getSeaLevel() - 15
            && pos.getY() <= world.getSeaLevel();
    }

    /**
     * Only a water block state at LEVEL 0, meaning a source, passes; the instanceof test runs
     * first so non-liquid blocks fail before LEVEL is read.
     */
    private static boolean isSrc(LevelAccessor world, BlockPos pos)
    {
        BlockState state = world.getBlockState(pos);
        return state.getBlock() instanceof LiquidBlock
            && state.is(Blocks.WATER)
            && state.getValue(LiquidBlock.LEVEL) == 0;
    }  
}
