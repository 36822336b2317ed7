/*
 * A fish with cod sounds whose bucket and spawn egg items come from ModItems by name. It may spawn
 * only with water source blocks on all four sides and a height from 10 below sea level up to sea
 * level.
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

public class FlyingFishEntity extends PikafishingFish {
    public FlyingFishEntity(EntityType<? extends AbstractFish> entityType, Level level) {
        super(entityType, level);
    }

    @Nonnull
    public ItemStack getBucketItemStack() {
        return new ItemStack(ModItems.get("flying_fish_bucket"));
    }

    protected SoundEvent getFlopSound() {
        return SoundEvents.COD_FLOP;
    }

    protected SoundEvent getAmbientSound() {
        return SoundEvents.COD_AMBIENT;
    }

    protected SoundEvent getDeathSound() {
        return SoundEvents.COD_DEATH;
    }

    protected SoundEvent getHurtSound(@Nonnull DamageSource source) {
        return SoundEvents.COD_HURT;
    }

    @Nonnull
    public ItemStack getPickResult() {
        return new ItemStack(ModItems.get("flying_fish_spawn_egg"));
    }

    /**
     * Checks the north, south, west and east neighbours first, then the height band. With a sea
     * level of 63, only Y from 53 to 63 passes.
     */
    public static boolean canSpawnHere(EntityType<? extends AbstractFish> flyingFish, LevelAccessor levelAccessor, MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        return isSrc(levelAccessor, pos.north()) && isSrc(levelAccessor, pos.south()) && isSrc(levelAccessor, pos.west()) && isSrc(levelAccessor, pos.east())
                && pos.getY() >= levelAccessor.getSeaLevel() - 10 && pos.getY() <= levelAccessor.getSeaLevel();
    }

    private static boolean isSrc(LevelAccessor levelAccessor, BlockPos pos) {
        BlockState state = levelAccessor.getBlockState(pos);
        // Only a water block at LEVEL 0, a source rather than flowing water, counts. The
        // LiquidBlock check ensures the LEVEL property exists before it is read.
        return state.getBlock() instanceof LiquidBlock && state.is(Blocks.WATER) && state.getValue(LiquidBlock.LEVEL) == 0;
    }
}
