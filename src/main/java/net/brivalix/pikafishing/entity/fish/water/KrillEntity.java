package net.brivalix.pikafishing.entity.fish.water;

import javax.annotation.Nonnull;

import net.brivalix.pikafishing.fishing.GiantCatchBucketData;
import net.brivalix.pikafishing.init.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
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
 * Krill: a bucketable Squid with GeckoLib animations. Like the brine shrimp, it swims slower than a
 * squid and keeps below the surface.
 */
public class KrillEntity extends Squid implements Bucketable, GeoEntity {
    private static final double SWIM_SPEED_MULTIPLIER = 0.6D;
    private static final int PREFERRED_DEPTH_BELOW_SURFACE = 4;

    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("animation.krill.idle");
    private static final RawAnimation SWIM = RawAnimation.begin().thenLoop("animation.krill.swim");
    private final AnimatableInstanceCache animatableCache = GeckoLibUtil.createInstanceCache(this);
    private boolean fromBucket;

    public KrillEntity(EntityType<? extends KrillEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Squid.createAttributes().add(Attributes.MAX_HEALTH, 3.0D);
    }

    /**
     * Runs after the squid's own step, on the server only and while in water. Speed is scaled by
     * 0.6 every tick, so it compounds. The pull is 0.0075 for each missing block of the 4-block
     * preferred depth: with 1 water block above, the pull is 0.0225 per tick; with none, 0.03;
     * with 4 or more, none.
     */
    @Override
    public void aiStep() {
        super.aiStep();
        if (!this.level().isClientSide && this.isInWater()) {
            Vec3 slowedMovement = this.getDeltaMovement().scale(SWIM_SPEED_MULTIPLIER);
            int waterBlocksAbove = getWaterBlocksAbove();
            // Pull the krill down when it is too close to the water surface
            if (waterBlocksAbove < PREFERRED_DEPTH_BELOW_SURFACE) {
                double downwardPull = (PREFERRED_DEPTH_BELOW_SURFACE - waterBlocksAbove) * 0.0075D;
                slowedMovement = slowedMovement.add(0.0D, -downwardPull, 0.0D);
            }
            this.setDeltaMovement(slowedMovement);
        }
    }

    /**
     * Counts unbroken water above the krill, capped at 4. Fluid state is used, so waterlogged
     * blocks count as water. The result is 0 when the block directly above is not water.
     */
    private int getWaterBlocksAbove() {
        BlockPos.MutableBlockPos checkPos = this.blockPosition().mutable();
        for (int distance = 1; distance <= PREFERRED_DEPTH_BELOW_SURFACE; distance++) {
            checkPos.move(0, 1, 0);
            if (!this.level().getFluidState(checkPos).is(FluidTags.WATER)) {
                return distance - 1;
            }
        }
        return PREFERRED_DEPTH_BELOW_SURFACE;
    }

    public boolean fromBucket() {
        return this.fromBucket;
    }

    @Override
    public void setFromBucket(boolean fromBucket) {
        this.fromBucket = fromBucket;
    }

    /**
     * The "FromBucket" key must match the one readAdditionalSaveData reads. A missing key reads as
     * false.
     */
    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        compound.putBoolean("FromBucket", this.fromBucket);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        this.fromBucket = compound.getBoolean("FromBucket");
    }

    /**
     * Krill released from a bucket are kept like persistent mobs.
     */
    @Override
    public boolean requiresCustomPersistence() {
        return super.requiresCustomPersistence() || this.fromBucket;
    }

    /**
     * Only wild, unnamed krill may despawn at a distance.
     */
    @Override
    public boolean removeWhenFarAway(double distanceToClosestPlayer) {
        return !this.fromBucket && !this.hasCustomName();
    }

    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        // Bucket pickup wins when it applies; otherwise the normal squid interaction result is
        // returned.
        return Bucketable.bucketMobPickup(player, hand, this).orElse(super.mobInteract(player, hand));
    }

    /**
     * The custom name is copied onto the bucket so it survives being caught.
     */
    @Override
    public void saveToBucketTag(@Nonnull ItemStack stack) {
        Bucketable.saveDefaultDataToBucketTag(this, stack);
        if (this.hasCustomName()) {
            stack.set(DataComponents.CUSTOM_NAME, this.getCustomName());
        }
    }

    @Override
    public void loadFromBucketTag(CompoundTag compound) {
        Bucketable.loadDefaultDataFromBucketTag(this, compound);
        GiantCatchBucketData.load(this, compound);
    }

    @Override
    public SoundEvent getPickupSound() {
        return SoundEvents.BUCKET_FILL_FISH;
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return SoundEvents.COD_AMBIENT;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource pDamageSource) {
        return SoundEvents.COD_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.COD_DEATH;
    }

    @Override
    protected SoundEvent getSquirtSound() {
        return null;
    }

    /**
     * Both controllers loop unconditionally and play at once, with no transition ticks. The idle
     * loop does not stop while swimming.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "idle", 0, state -> state.setAndContinue(IDLE)));
        controllers.add(new AnimationController<>(this, "swim", 0, state -> state.setAndContinue(SWIM)));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.animatableCache;
    }

    @Nonnull
    @Override
    public ItemStack getBucketItemStack() {
        return new ItemStack(ModItems.get("krill_bucket"));
    }

    @Nonnull
    @Override
    public ItemStack getPickResult() {
        return new ItemStack(ModItems.get("krill_spawn_egg"));
    }
}
