/*
 * A bucketable fish that uses cod sounds and items looked up by registered name. canSpawnHere is
 * the only non-trivial logic. It requires source water in all four horizontal neighbours and
 * allows a wider depth band than the arowana or the slimefish: with sea level 63, y from 28 to 63
 * qualifies. No attribute set is defined in this class.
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

public class SilverChimaeraEntity extends PikafishingFish {
    
    public SilverChimaeraEntity(EntityType<? extends AbstractFish> entityType, Level world)
    {
        super(entityType, world);
    }

    @Override
    @Nonnull
    public ItemStack getBucketItemStack()
    {
        // Bucket and spawn egg strings must match the registered item names, since lookup is by
        // name.
        return new ItemStack(ModItems.get("silver_chimaera_bucket"));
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
        return new ItemStack(ModItems.get("silver_chimaera_spawn_egg"));
    }

    /**
     * Short-circuits on the first failing neighbour. The spawn block and the blocks above and
     * below it are not checked, and the last two conditions keep y within 35 below sea level.
     */
    public static boolean canSpawnHere(EntityType<? extends AbstractFish> entityType,
                                       LevelAccessor world,
                                       MobSpawnType reason,
                                       BlockPos pos,
                                       RandomSource random)
    {
        // four horizontal neighbours must be source blocks, within 35 blocks below sea level
        return isSrc(world, pos.north())
            && isSrc(world, pos.south())
            && isSrc(world, pos.west())
            && isSrc(world, pos.east())
            && pos.getY() >= world.getSeaLevel() - 35
            && pos.getY() <= world.getSeaLevel();
    }

    /**
     * LEVEL 0 marks a source block; flowing water or any other block in a neighbour blocks the
     * spawn.
     */
    private static boolean isSrc(LevelAccessor world, BlockPos pos)
    {
        BlockState state = world.getBlockState(pos);
        return state.getBlock() instanceof LiquidBlock
            && state.is(Blocks.WATER)
            && state.getValue(LiquidBlock.LEVEL) == 0;
    }
}
