/*
 * A squid turned into a slow, stinging drifter. On each server tick in water, aiStep lets the
 * squid move, scales the resulting velocity down to a drift, adds an upward push whenever water
 * lies above, then poisons whatever is touching it; a landed hit also poisons its direct attacker.
 * A synced bucket flag, saved under "FromBucket", keeps bucket-released ones loaded and stops them
 * despawning, while mobInteract, saveToBucketTag and loadFromBucketTag carry it in and out of a
 * water bucket. A single GeckoLib controller loops the swim animation, and sounds borrow those of
 * the cod.
 */
package net.brivalix.pikafishing.entity.fish.water;

import javax.annotation.Nonnull;

import net.brivalix.pikafishing.fishing.GiantCatchBucketData;
import net.brivalix.pikafishing.init.ModItems;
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
 * Man o' war: a bucketable Squid that drifts slowly just under the surface and stings. Anything
 * touching it, or hitting it in melee, is poisoned.
 */
public class ManOWarEntity extends Squid implements Bucketable, GeoEntity {
    /**
     * Applied each server tick to the velocity left after the squid's own movement; for example
     * (0.2, 0.1, 0.0) becomes (0.06, 0.03, 0.0).
     */
    private static final double DRIFT_SPEED_MULTIPLIER = 0.3D;
    /**
     * Upward push per tick while water lies above it, so it floats back to the surface.
     */
    private static final double BUOYANCY = 0.01D;
    /**
     * Poison: 5 seconds, as the sea angel's.
     */
    private static final int POISON_DURATION_TICKS = 100;

    /**
     * Defined with a false default in defineSynchedData, which must run before fromBucket or
     * setFromBucket read or write it.
     */
    private static final EntityDataAccessor<Boolean> FROM_BUCKET =
            SynchedEntityData.defineId(ManOWarEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * Played by name from the entity's GeckoLib animation data and looped without end.
     */
    private static final RawAnimation SWIM = RawAnimation.begin().thenLoop("animation.man_o_war.swim");
    /**
     * One cache per entity, created with it and handed to GeckoLib through
     * getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache animatableCache = GeckoLibUtil.createInstanceCache(this);

    public ManOWarEntity(EntityType<? extends ManOWarEntity> type, Level level) {
        super(type, level);
    }

    /**
     * The squid defaults, with maximum health raised to 6.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Squid.createAttributes().add(Attributes.MAX_HEALTH, 6.0D);
    }

    @Override
    public void aiStep() {
        super.aiStep();
        // Client copies and out-of-water men o' war keep the plain squid motion and sting nothing.
        if (!this.level().isClientSide && this.isInWater()) {
            // The squid swim is slowed to a drift, and it rises while water covers it.
            Vec3 drift = this.getDeltaMovement().scale(DRIFT_SPEED_MULTIPLIER);
            // Only the block just above its block position is checked; with water there, a
            // vertical speed of 0.0 after scaling becomes 0.01, and once air is above the push
            // stops, so it settles just below the surface.
            if (this.level().getFluidState(this.blockPosition().above()).is(FluidTags.WATER)) {
                drift = drift.add(0.0D, BUOYANCY, 0.0D);
            }
            this.setDeltaMovement(drift);
            // Runs after the velocity is set, so stinging happens every in-water server tick
            // whether or not it moved.
            this.stingTouchingEntities();
        }
    }

    /**
     * Poisons every living entity touching it that is not poisoned already. Creative and spectator
     * players are left alone.
     */
    private void stingTouchingEntities() {
        // Only entities overlapping its own bounding box are found; the filter drops itself, dead
        // entities and other men o' war, so they never poison one another.
        for (LivingEntity entity : this.level().getEntitiesOfClass(LivingEntity.class, this.getBoundingBox(),
                entity -> entity != this && entity.isAlive() && !(entity instanceof ManOWarEntity))) {
            if (entity instanceof Player player && (player.isCreative() || player.isSpectator())) {
                continue;
            }
            // An entity already poisoned keeps its current effect, so staying in contact does not
            // restart the 100-tick timer each tick.
            if (!entity.hasEffect(MobEffects.POISON)) {
                // The man o' war is passed as the effect's source.
                entity.addEffect(new MobEffectInstance(MobEffects.POISON, POISON_DURATION_TICKS), this);
            }
        }
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // As with the sea angel, only the direct attacker of a hit that lands is poisoned.
        boolean handled = super.hurt(source, amount);
        // Poisons only when super.hurt reports the hit landed, on the server, and when the direct
        // entity is living; an arrow or trident is its own direct entity, so ranged attackers are
        // spared. Unlike stinging, this skips no game mode and renews any existing poison.
        if (handled && !this.level().isClientSide && source.getDirectEntity() instanceof LivingEntity attacker) {
            attacker.addEffect(new MobEffectInstance(MobEffects.POISON, POISON_DURATION_TICKS), this);
        }
        return handled;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // New men o' war start as wild until bucket release sets the flag.
        builder.define(FROM_BUCKET, false);
    }

    @Override
    public boolean fromBucket() {
        return this.entityData.get(FROM_BUCKET);
    }

    @Override
    public void setFromBucket(boolean fromBucket) {
        this.entityData.set(FROM_BUCKET, fromBucket);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // The key must match the one read back below.
        tag.putBoolean("FromBucket", this.fromBucket());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // CompoundTag.getBoolean yields false for a missing key, so older saves load as wild.
        this.setFromBucket(tag.getBoolean("FromBucket"));
    }

    @Override
    public boolean requiresCustomPersistence() {
        // A bucket-released one is kept loaded even if the squid rules alone would let it go.
        return super.requiresCustomPersistence() || this.fromBucket();
    }

    @Override
    public boolean removeWhenFarAway(double distanceToClosestPlayer) {
        // Distance plays no part here: only wild, unnamed ones may despawn.
        return !this.fromBucket() && !this.hasCustomName();
    }

    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        // Pickup applies only when the held item is a water bucket and the mob is alive; otherwise
        // the squid's own interaction result is used.
        return Bucketable.bucketMobPickup(player, hand, this).orElse(super.mobInteract(player, hand));
    }

    @Override
    public void saveToBucketTag(@Nonnull ItemStack stack) {
        // Default bucket data is written first, then the custom name, if any, is copied as the
        // bucket's name.
        Bucketable.saveDefaultDataToBucketTag(this, stack);
        if (this.hasCustomName()) {
            stack.set(DataComponents.CUSTOM_NAME, this.getCustomName());
        }
    }

    @Override
    public void loadFromBucketTag(CompoundTag tag) {
        // Default data is loaded before GiantCatchBucketData.load, so the latter sees the restored
        // entity.
        Bucketable.loadDefaultDataFromBucketTag(this, tag);
        GiantCatchBucketData.load(this, tag);
    }

    @Override
    public SoundEvent getPickupSound() {
        return SoundEvents.BUCKET_FILL_FISH;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A single controller with no blend time loops the swim animation at all times, in or out
        // of water.
        controllers.add(new AnimationController<>(this, "swim", 0, state -> state.setAndContinue(SWIM)));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.animatableCache;
    }

    @Override
    @Nonnull
    public ItemStack getBucketItemStack() {
        // A fresh stack per call, so the caller owns it.
        return new ItemStack(ModItems.get("man_o_war_bucket"));
    }

    @Override
    @Nonnull
    public ItemStack getPickResult() {
        // Creative pick-block result, built anew each time.
        return new ItemStack(ModItems.get("man_o_war_spawn_egg"));
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return SoundEvents.COD_AMBIENT;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource damageSource) {
        return SoundEvents.COD_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.COD_DEATH;
    }

    @Override
    protected SoundEvent getSquirtSound() {
        // No ink-squirt sound
        return null;
    }
}
