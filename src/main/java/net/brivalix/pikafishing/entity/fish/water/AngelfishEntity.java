/*
 * Defines a schooling fish built on PikafishingSchoolingFish with cod flop, ambient, hurt and
 * death sounds, plus ModItems lookups for its bucket and spawn egg. The static canSpawnHere
 * predicate keeps spawns in shallow still water. Each horizontal neighbour must be a water source
 * block, checked through isSrc, and the Y level must be no more than 15 below sea level and not
 * above it.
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

public class AngelfishEntity extends PikafishingSchoolingFish {

    public AngelfishEntity(EntityType<? extends AbstractSchoolingFish> type, Level worldIn) {
        super(type, worldIn);
    }

    @Nonnull
    @Override
    public ItemStack getBucketItemStack() {
        return new ItemStack(ModItems.get("angelfish_bucket"));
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
        return new ItemStack(ModItems.get("angelfish_spawn_egg"));
    }

    public static boolean canSpawnHere(EntityType<? extends AbstractSchoolingFish> fishType, LevelAccessor world, MobSpawnType reason, BlockPos pos, RandomSource random) {
        // The Y bounds are only evaluated after the four source checks succeed. Example: with sea
        // level 63, Y 48 and Y 63 pass, while Y 47 fails. The spawn block itself is not inspected.
        return isSrc(world, pos.north())
            && isSrc(world, pos.south())
            && isSrc(world, pos.west())
            && isSrc(world, pos.east())
            && pos.getY() >= world.getSeaLevel() - 15
            && pos.getY() <= world.getSeaLevel();
    }

    private static boolean isSrc(LevelAccessor world, BlockPos pos) {
        BlockState state = world.getBlockState(pos);
        // Testing the block type and water before getValue ensures LEVEL exists on the state. A
        // value of 0 accepts only source blocks.
        return state.getBlock() instanceof LiquidBlock
            && state.is(Blocks.WATER)
            && state.getValue(LiquidBlock.LEVEL) == 0;
    }
}
