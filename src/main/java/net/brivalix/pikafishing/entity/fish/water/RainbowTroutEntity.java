/*
 * Defines a bucketable fish on the PikafishingFish base that takes its bucket and spawn-egg items
 * from registry names and plays the vanilla cod sounds; it declares no spawn predicate of its own.
 */
package net.brivalix.pikafishing.entity.fish.water;

import javax.annotation.Nonnull;

import net.brivalix.pikafishing.entity.base.PikafishingFish;
import net.brivalix.pikafishing.init.ModItems;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class RainbowTroutEntity extends PikafishingFish {

    public RainbowTroutEntity(EntityType<? extends AbstractFish> type, Level level) {
        super(type, level);
    }

    @Override
    @Nonnull
    public ItemStack getBucketItemStack() {
        // Builds a new one-item bucket stack per call from the registry name.
        return new ItemStack(ModItems.get("rainbow_trout_bucket"));
    }

    @Override
    @Nonnull
    public ItemStack getPickResult() {
        return new ItemStack(ModItems.get("rainbow_trout_spawn_egg"));
    }

    @Override
    protected SoundEvent getFlopSound() {
        // The flop, ambient, death and hurt hooks all return the vanilla cod sounds.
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
}
