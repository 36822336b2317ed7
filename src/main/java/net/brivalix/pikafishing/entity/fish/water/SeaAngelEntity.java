/*
 * A slow, poisonous squid variant that can be caught in a bucket and is drawn with a GeckoLib
 * model. On each server tick in water, aiStep lets the squid logic run first. It then scales the
 * velocity down and adds a downward push while getWaterBlocksAbove finds fewer than four water
 * blocks overhead. hurt poisons the living entity that landed the hit directly. A synced
 * FROM_BUCKET flag, saved under "FromBucket", keeps bucket-released angels from despawning, and
 * loading from a bucket also runs GiantCatchBucketData on the same tag.
 */
package net.brivalix.pikafishing.entity.fish.water;

import javax.annotation.Nonnull;

import net.brivalix.pikafishing.fishing.GiantCatchBucketData;
import net.brivalix.pikafishing.init.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Bucketable;
import net.minecraft.world.entity.animal.Squid;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Sea angel — a poisonous sea dweller that stays a few blocks below the
 * water surface.
 *
 * <p>Behavior:
 * <ul>
 *   <li>Tries to stay ~4 blocks below the surface.</li>
 *   <li>Moves <b>much</b> slower than a normal {@link Squid}.</li>
 *   <li>Poisons attackers for 5 seconds.</li>
 * </ul>
 */
public class SeaAngelEntity extends Squid implements Bucketable, GeoEntity
{
    // Preferred depth: the angel tries to stay this many blocks below the
    // water surface. The check is computed from the water column above.
    private static final double SWIM_SPEED_MULTIPLIER = 0.30;
    /**
     * getWaterBlocksAbove never counts past this value, so the push in aiStep runs from 4 × 0.0075
     * = 0.03 with no water overhead down to nothing at full depth.
     */
    private static final int PREFERRED_DEPTH_BELOW_SURFACE = 4;

    // Poison: 5 seconds × 20 ticks = 100 ticks at level 0 (base poison level).
    private static final int POISON_DURATION_TICKS = 100;

    /**
     * Must be registered in defineSynchedData before fromBucket or setFromBucket read or write it;
     * it drives both persistence and despawning.
     */
    private static final EntityDataAccessor<Boolean> FROM_BUCKET = SynchedEntityData.defineId(SeaAngelEntity.class, EntityDataSerializers.BOOLEAN);

    /**
     * The only clip the single controller ever requests.
     */
    private static final RawAnimation SWIM = RawAnimation.begin().thenLoop("animation.sea_angel_swim");

    private final AnimatableInstanceCache animatableCache = GeckoLibUtil.createInstanceCache(this);

    public SeaAngelEntity(EntityType<? extends SeaAngelEntity> type, Level level)
    {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes()
    {
        // Keeps the squid attribute set and only raises maximum health to 6.
        return Squid.createAttributes().add(Attributes.MAX_HEALTH, 6.0D);
    }

    // ===================== Swim speed + depth preference =====================

    @Override
    public void aiStep()
    {
        // Runs after the squid's own tick, so the slowdown and depth push act on the velocity it
        // leaves behind.
        super.aiStep();

        // Motion is adjusted only on the server and only while submerged; on land the base squid
        // behaviour is untouched.
        if (!this.level().isClientSide && isInWater())
        {
            // Slow the squid swim speed further than the base Squid.
            Vec3 delta = getDeltaMovement();
            // For example, (0.10, 0.05, 0.00) becomes (0.03, 0.015, 0.00).
            Vec3 slowed = delta.scale(SWIM_SPEED_MULTIPLIER);

            // Depth preference: count the water blocks above us; if there are
            // fewer than PREFERRED_DEPTH_BELOW_SURFACE, nudge down.
            int blocksAbove = getWaterBlocksAbove();
            if (blocksAbove < PREFERRED_DEPTH_BELOW_SURFACE)
            {
                // too shallow — push downward
                double strength = (PREFERRED_DEPTH_BELOW_SURFACE - blocksAbove) * 0.0075;
                slowed = slowed.add(0, -strength, 0);
            }
            setDeltaMovement(slowed);
        }
    }

    /** Counts contiguous water blocks directly above the entity, up to the preferred depth. */
    private int getWaterBlocksAbove()
    {
        BlockPos.MutableBlockPos check = blockPosition().mutable();
        int count = 0;
        // Water at +1 and +2 with air at +3 returns 2; water in all four checked blocks returns 4.
        for (int i = 1; i <= PREFERRED_DEPTH_BELOW_SURFACE; i++)
        {
            check.move(0, 1, 0);
            if (!level().getFluidState(check).is(FluidTags.WATER))
            {
                // i − 1 is the number of water blocks below the first non-water one, so air
                // directly overhead yields 0.
                return i - 1;
            }
            count = i;
        }
        return count;
    }

    // ===================== Poison on hit =====================

    @Override
    public boolean hurt(DamageSource source, float amount)
    {
        // Poison is applied only when base damage handling returns true, so a rejected hit poisons
        // nobody.
        boolean handled = super.hurt(source, amount);
        // The direct entity is what made contact: a melee attacker is poisoned, but an arrow's
        // shooter is not, because the arrow itself is not a LivingEntity.
        if (handled && !this.level().isClientSide && source.getDirectEntity() instanceof LivingEntity attacker)
        {
            attacker.addEffect(new MobEffectInstance(MobEffects.POISON, POISON_DURATION_TICKS));
        }
        return handled;
    }

    // ===================== Bucketable =====================

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder)
    {
        super.defineSynchedData(builder);
        // Defaults to false, so naturally spawned angels are not treated as bucket-released.
        builder.define(FROM_BUCKET, false);
    }

    @Override
    public boolean fromBucket()
    {
        return this.entityData.get(FROM_BUCKET);
    }

    @Override
    public void setFromBucket(boolean fromBucket)
    {
        this.entityData.set(FROM_BUCKET, fromBucket);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag)
    {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("FromBucket", fromBucket());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag)
    {
        super.readAdditionalSaveData(tag);
        // A tag without the key reads as false, so the angel loads as not bucket-released.
        setFromBucket(tag.getBoolean("FromBucket"));
    }

    @Override
    public boolean requiresCustomPersistence()
    {
        return super.requiresCustomPersistence() || fromBucket();
    }

    @Override
    public boolean removeWhenFarAway(double distanceSquared)
    {
        // The distance is not consulted; the angel may despawn whenever it is neither
        // bucket-released nor named.
        return !fromBucket() && !hasCustomName();
    }

    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand)
    {
        // Tries a bucket pickup first and falls back to the squid's own interaction result.
        return Bucketable.bucketMobPickup(player, hand, this).orElse(super.mobInteract(player, hand));
    }

    @Override
    public void saveToBucketTag(@Nonnull ItemStack stack)
    {
        // Writes the shared default bucket data first, then carries a custom name onto the bucket
        // item.
        Bucketable.saveDefaultDataToBucketTag(this, stack);

        if (this.hasCustomName())
        {
            stack.set(DataComponents.CUSTOM_NAME, this.getCustomName());
        }
    }

    @Override
    public void loadFromBucketTag(CompoundTag tag)
    {
        Bucketable.loadDefaultDataFromBucketTag(this, tag);
        // Default bucket data is restored first, then GiantCatchBucketData reads its part of the
        // same tag.
        GiantCatchBucketData.load(this, tag);
    }

    @Override
    public net.minecraft.sounds.SoundEvent getPickupSound()
    {
        return SoundEvents.BUCKET_FILL_FISH;
    }

    // ===================== Animation =====================

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers)
    {
        // The handler always continues SWIM with a zero-tick transition, so no other animation is
        // chosen.
        controllers.add(new AnimationController<>(this, "swim", 0, state -> state.setAndContinue(SWIM)));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache()
    {
        return this.animatableCache;
    }

    // ===================== Item / pick result =====================

    @Override
    @Nonnull
    public ItemStack getBucketItemStack()
    {
        // The item is looked up by registered name, so this string must match its registration.
        return new ItemStack(ModItems.get("sea_angel_bucket"));
    }

    @Override
    @Nonnull
    public ItemStack getPickResult()
    {
        return new ItemStack(ModItems.get("sea_angel_spawn_egg"));
    }

    // ===================== Sounds (cod placeholder) =====================

    @Override
    protected net.minecraft.sounds.SoundEvent getAmbientSound()
    {
        return SoundEvents.COD_AMBIENT;
    }

    @Override
    protected net.minecraft.sounds.SoundEvent getHurtSound(DamageSource damageSource)
    {
        return SoundEvents.COD_HURT;
    }

    @Override
    protected net.minecraft.sounds.SoundEvent getSquirtSound()
    {
        // No ink-squirt sound
        return null;
    }

    @Override
    protected net.minecraft.sounds.SoundEvent getDeathSound()
    {
        return SoundEvents.COD_DEATH;
    }
}
