/*
 * A fish with 5 maximum health and cod sounds whose bucket and spawn egg items come from ModItems
 * by name. It may spawn only where all four horizontal neighbours are still water, at heights from
 * 15 below sea level up to sea level.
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
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;

public class GoldArowanaEntity extends PikafishingFish {
    /**
     * Starts from the standard mob attributes and sets maximum health to 5.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 5.0D);
    }

    public GoldArowanaEntity(EntityType<? extends AbstractFish> entityType, Level level) {
        super(entityType, level);
    }

    @Nonnull
    public ItemStack getBucketItemStack() {
        return new ItemStack(ModItems.get("gold_arowana_bucket"));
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
        return new ItemStack(ModItems.get("gold_arowana_spawn_egg"));
    }

    /**
     * The four neighbour checks come before the height band. With a sea level of 63, the allowed Y
     * runs from 48 to 63 inclusive, and every condition must hold.
     */
    public static boolean canSpawnHere(EntityType<? extends AbstractFish> fish, LevelAccessor levelAccessor, MobSpawnType reason, BlockPos pos, RandomSource random) {
        return isSourceWater(levelAccessor, pos.north()) && isSourceWater(levelAccessor, pos.south()) && isSourceWater(levelAccessor, pos.west()) && isSourceWater(levelAccessor, pos.east())
                && pos.getY() >= levelAccessor.getSeaLevel() - 15 && pos.getY() <= levelAccessor.getSeaLevel();
    }

    private static boolean isSourceWater(LevelAccessor levelAccessor, BlockPos pos) {
        BlockState blockState = levelAccessor.getBlockState(pos);
        // Level 0 marks a source block, so flowing water fails. The LiquidBlock check comes first
        // so the LEVEL property is read only from a liquid state.
        return blockState.getBlock() instanceof LiquidBlock && blockState.is(Blocks.WATER) && blockState.getValue(LiquidBlock.LEVEL) == 0;
    }
}
