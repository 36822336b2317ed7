/*
 * Defines a schooling fish that plays the cod sounds, resolves its bucket and spawn-egg items by
 * registry name, and supplies a static spawn predicate. The predicate calls isSrc on the north,
 * south, west and east neighbours first and only then checks the height. It accepts y from sea
 * level minus 10 up to sea level, which at a sea level of 63 means 53 through 63.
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

/** Schooling fish. */
public class OrangeGuppyEntity extends PikafishingSchoolingFish {

    public OrangeGuppyEntity(EntityType<? extends AbstractSchoolingFish> type, Level level) {
        super(type, level);
    }

    /**
     * Creates a new single-item bucket stack on every call from the registry name.
     */
    @Override @Nonnull public ItemStack getBucketItemStack() { return new ItemStack(ModItems.get("orange_guppy_bucket")); }
    @Override protected SoundEvent getFlopSound() { return SoundEvents.COD_FLOP; }
    @Override protected SoundEvent getAmbientSound() { return SoundEvents.COD_AMBIENT; }
    @Override protected SoundEvent getDeathSound() { return SoundEvents.COD_DEATH; }
    @Override protected SoundEvent getHurtSound(@Nonnull DamageSource source) { return SoundEvents.COD_HURT; }

    @Override
    @Nonnull
    public ItemStack getPickResult() {
        return new ItemStack(ModItems.get("orange_guppy_spawn_egg"));
    }

    public static boolean canSpawnHere(
            EntityType<? extends AbstractSchoolingFish> fish,
            LevelAccessor world,
            MobSpawnType reason,
            BlockPos pos,
            RandomSource random) {
        // The block at pos is not examined; only its four horizontal neighbours must be water
        // sources, and any failure skips the height checks.
        return isSrc(world, pos.north())
                && isSrc(world, pos.south())
                && isSrc(world, pos.west())
                && isSrc(world, pos.east())
                && pos.getY() >= world.getSeaLevel() - 10
                && pos.getY() <= world.getSeaLevel();
    }

    private static boolean isSrc(LevelAccessor world, BlockPos pos) {
        BlockState state = world.getBlockState(pos);
        // LEVEL is read only after the state is confirmed to be water, since only such states have
        // that property. Level 0 is a source block, and every flowing level fails.
        return (state.getBlock() instanceof LiquidBlock)
                && state.is(Blocks.WATER)
                && state.getValue(LiquidBlock.LEVEL) == 0;
    }
}
