/*
 * A small poisonous sea-floor walker built on the same pieces as the sea cucumber. These are a
 * plain MoveControl, a one-block step height, ground navigation, and BottomDwellerAi for goals and
 * for pinning it to the bottom after each aiStep. hurt adds poison to whichever living entity
 * struck it directly, once the base damage handling accepts the hit.
 */
package net.brivalix.pikafishing.entity.fish.water;

import javax.annotation.Nonnull;

import net.brivalix.pikafishing.entity.ai.BottomDwellerAi;
import net.brivalix.pikafishing.entity.base.BottomDwellingWaterAnimal;
import net.brivalix.pikafishing.init.ModItems;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Sea slug — a small, poisonous bottom-dwelling animal.
 *
 * <p>Behavior:
 * <ul>
 *   <li>Kept on the sea floor by {@link BottomDwellerAi}.</li>
 *   <li>Grounded movement via {@link GroundPathNavigation} with a step height
 *       of one block.</li>
 *   <li>Poisons attackers that hit it for 5 seconds.</li>
 * </ul>
 */
public class SeaSlugEntity extends BottomDwellingWaterAnimal
{
    /**
     * 5 seconds at 20 ticks per second gives 100 ticks.
     */
    private static final int POISON_DURATION_TICKS = 5 * 20;

    public SeaSlugEntity(EntityType<? extends WaterAnimal> entityType, Level level)
    {
        super(entityType, level);
        // Assigned after super so it takes the place of any control set during base construction.
        this.moveControl = new MoveControl(this);
        // A one-block step lets ground pathing climb single-block rises.
        this.getAttribute(Attributes.STEP_HEIGHT).setBaseValue(1.0D);
    }

    public static AttributeSupplier.Builder createAttributes()
    {
        return WaterAnimal.createMobAttributes()
            .add(Attributes.MAX_HEALTH, 3.0D)
            .add(Attributes.MOVEMENT_SPEED, 0.05D);
    }

    @Override
    protected void registerGoals()
    {
        BottomDwellerAi.registerGoals(this, this.goalSelector);
    }

    @Override
    protected PathNavigation createNavigation(Level level)
    {
        return new GroundPathNavigation(this, level);
    }

    @Override
    public void aiStep()
    {
        super.aiStep();
        // keepOnBottom runs after the base tick so it acts on that tick's result.
        BottomDwellerAi.keepOnBottom(this);
    }

    // Poison the attacker when hurt.
    @Override
    public boolean hurt(DamageSource source, float amount)
    {
        // Poison follows only when base handling returns true, so rejected hits have no effect on
        // the attacker.
        boolean handled = super.hurt(source, amount);
        // Server side only; a projectile is the direct entity and is not a LivingEntity, so ranged
        // attackers are not poisoned.
        if (handled && !this.level().isClientSide && source.getDirectEntity() instanceof LivingEntity attacker)
        {
            attacker.addEffect(new MobEffectInstance(MobEffects.POISON, POISON_DURATION_TICKS));
        }
        return handled;
    }

    // Cod placeholder sounds.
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
    protected SoundEvent getHurtSound(@Nonnull DamageSource damageSource)
    {
        return SoundEvents.COD_HURT;
    }

    @Override
    @Nonnull
    public ItemStack getBucketItemStack()
    {
        // Bucket and spawn egg items are looked up by registered name, so the strings must match
        // their registrations.
        return new ItemStack(ModItems.get("sea_slug_bucket"));
    }

    @Override
    @Nonnull
    public ItemStack getPickResult()
    {
        return new ItemStack(ModItems.get("sea_slug_spawn_egg"));
    }
}
