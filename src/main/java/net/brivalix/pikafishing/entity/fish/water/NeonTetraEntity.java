/*
 * Defines a schooling fish that reuses the vanilla cod sounds, looks up its bucket and spawn-egg
 * items by registry name, and offers a static spawn predicate. The predicate passes each
 * horizontal neighbour to isSrc and, because && short-circuits, tests the height only once all
 * four pass. The height must lie between sea level minus 10 and sea level inclusive, so with a sea
 * level of 63 it accepts y 53 to 63.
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
public class NeonTetraEntity extends PikafishingSchoolingFish {

    public NeonTetraEntity(EntityType<? extends AbstractSchoolingFish> type, Level level) {
        super(type, level);
    }

    /**
     * Builds a fresh one-item stack from the bucket's registry name on every call, so no stack is
     * shared between callers.
     */
    @Override @Nonnull public ItemStack getBucketItemStack() { return new ItemStack(ModItems.get("neon_tetra_bucket")); }
    @Override protected SoundEvent getFlopSound() { return SoundEvents.COD_FLOP; }
    @Override protected SoundEvent getAmbientSound() { return SoundEvents.COD_AMBIENT; }
    @Override protected SoundEvent getDeathSound() { return SoundEvents.COD_DEATH; }
    @Override protected SoundEvent getHurtSound(@Nonnull DamageSource source) { return SoundEvents.COD_HURT; }

    @Override
    @Nonnull
    public ItemStack getPickResult() {
        // The pick-block result is the spawn egg, resolved by registry name in the same way.
        return new ItemStack(ModItems.get("neon_tetra_spawn_egg"));
    }

    /** Spawns from sea level down to 10 blocks below it. */
    public static boolean canSpawnHere(
            EntityType<? extends AbstractSchoolingFish> type,
            LevelAccessor world,
            MobSpawnType reason,
            BlockPos pos,
            RandomSource random) {
        // All four horizontal neighbours must be water source blocks.
        return isSrc(world, pos.north())
                && isSrc(world, pos.south())
                && isSrc(world, pos.west())
                && isSrc(world, pos.east())
                && pos.getY() >= world.getSeaLevel() - 10
                && pos.getY() <= world.getSeaLevel();
    }

    /**
     * Only the neighbours are tested; the block at pos itself is never passed here.
     */
    private static boolean isSrc(LevelAccessor world, BlockPos pos) {
        BlockState state = world.getBlockState(pos);
        // The water test runs before getValue(LEVEL), so LEVEL is read only from states that carry
        // it. Lava is also a LiquidBlock, which is why water is checked by name. LEVEL 0 marks a
        // source block, so flowing water at any level from 1 to 15 fails.
        return (state.getBlock() instanceof LiquidBlock)
                && state.is(Blocks.WATER)
                && state.getValue(LiquidBlock.LEVEL) == 0;
    }
}
