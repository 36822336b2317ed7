/*
 * Defines a sturdier void fish with 20 max health added to VoidFish's attribute builder, cod
 * sounds, and bucket and spawn egg stacks built from ModItems entries by name. Spawning goes
 * through the static canSpawnHere check. It requires still water sources on the north, south, west
 * and east sides and a Y within 30 blocks at or below sea level, and it relies on isSrc for each
 * side.
 */
package net.brivalix.pikafishing.entity.fish.the_void;

import javax.annotation.Nonnull;

import net.brivalix.pikafishing.entity.base.VoidFish;
import net.brivalix.pikafishing.init.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;

public class RainbowMantaRayEntity extends VoidFish {
    public static AttributeSupplier.Builder createAttributes() {
        return VoidFish.createAttributes().add(Attributes.MAX_HEALTH, 20.0D);
    }

    public RainbowMantaRayEntity(EntityType<? extends Mob> type, Level worldIn) {
        super(type, worldIn);
    }

    @Override
    @Nonnull
    public ItemStack getBucketItemStack() {
        return new ItemStack(ModItems.get("rainbow_manta_ray_bucket"));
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

    @Override
    @Nonnull
    public ItemStack getPickResult() {
        return new ItemStack(ModItems.get("rainbow_manta_ray_spawn_egg"));
    }

    public static boolean canSpawnHere(EntityType<? extends Mob> fishType, LevelAccessor world, MobSpawnType reason, BlockPos pos,
            RandomSource random) {
        // All four side checks must pass before the depth band is tested. The band is narrower
        // than the chimaera's: with sea level 63, only Y 33 to 63 inclusive qualifies. The block
        // at pos itself is not checked.
        return isSrc(world, pos.north())
                && isSrc(world, pos.south())
                && isSrc(world, pos.west())
                && isSrc(world, pos.east())
                && pos.getY() >= world.getSeaLevel() - 30
                && pos.getY() <= world.getSeaLevel();
    }

    private static boolean isSrc(LevelAccessor world, BlockPos pos) {
        BlockState state = world.getBlockState(pos);
        // The block type and water tests guard the LEVEL lookup, so getValue never runs on a block
        // without that property. Requiring level 0 limits the neighbours to source blocks and
        // excludes currents.
        return state.getBlock() instanceof LiquidBlock
                && state.is(Blocks.WATER)
                && state.getValue(LiquidBlock.LEVEL) == 0;
    }
}
