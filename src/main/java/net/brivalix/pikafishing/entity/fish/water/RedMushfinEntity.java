/*
 * The red mushfin has no logic of its own: it names its bucket and spawn-egg items and returns cod
 * sounds from every sound hook, relying on PikafishingFish for swimming and bucketing.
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

/**
 * Red variant of the mushfin, a plain fish using cod sounds.
 */
public class RedMushfinEntity extends PikafishingFish {
    public RedMushfinEntity(EntityType<? extends AbstractFish> type, Level worldIn) {
        super(type, worldIn);
    }

    /**
     * A new one-item stack on each call, so the caller may change it without touching any other.
     */
    @Nonnull
    @Override
    public ItemStack getBucketItemStack() {
        return new ItemStack(ModItems.get("red_mushfin_bucket"));
    }

    /**
     * Returned on a creative pick-block, again as a fresh stack.
     */
    @Nonnull
    @Override
    public ItemStack getPickResult() {
        return new ItemStack(ModItems.get("red_mushfin_spawn_egg"));
    }

    /**
     * Played while the fish flops on land.
     */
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

    /**
     * The damage source is ignored; every hit sounds the same.
     */
    @Override
    protected SoundEvent getHurtSound(@Nonnull DamageSource damageSourceIn) {
        return SoundEvents.COD_HURT;
    }
}
