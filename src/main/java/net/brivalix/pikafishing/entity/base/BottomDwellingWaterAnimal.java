package net.brivalix.pikafishing.entity.base;

import javax.annotation.Nonnull;

import net.brivalix.pikafishing.entity.ai.BottomDwellerAi;
import net.brivalix.pikafishing.fishing.GiantCatchBucketData;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.control.SmoothSwimmingMoveControl;
import net.minecraft.world.entity.animal.Bucketable;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Bucketable water animal that lives on the sea floor. BottomDwellerAi supplies its goals and keeps
 * it on the bottom; subclasses add their own movement, sounds, attributes and bucket items.
 */
public abstract class BottomDwellingWaterAnimal extends WaterAnimal implements Bucketable {
    /**
     * Synced so clients see the same bucket flag as the server. It decides persistence and
     * despawning below.
     */
    private static final EntityDataAccessor<Boolean> FROM_BUCKET =
            SynchedEntityData.defineId(BottomDwellingWaterAnimal.class, EntityDataSerializers.BOOLEAN);

    protected BottomDwellingWaterAnimal(final EntityType<? extends WaterAnimal> entityType, final Level level) {
        super(entityType, level);
        // Default swimming control; walking subclasses replace it with a plain MoveControl.
        this.moveControl = new SmoothSwimmingMoveControl(this, 85, 10, 0.02F, 0.1F, true);
    }

    @Override
    protected void registerGoals() {
        BottomDwellerAi.registerGoals(this, this.goalSelector);
    }

    @Override
    public void aiStep() {
        super.aiStep();
        // Runs after the base AI step, so the bottom correction is the last movement change this
        // tick.
        BottomDwellerAi.keepOnBottom(this);
    }

    @Override
    protected void defineSynchedData(final SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(FROM_BUCKET, false);
    }

    @Override
    public boolean fromBucket() {
        return this.entityData.get(FROM_BUCKET);
    }

    @Override
    public void setFromBucket(final boolean fromBucket) {
        this.entityData.set(FROM_BUCKET, fromBucket);
    }

    /**
     * The key "FromBucket" must match the one read below. A missing key reads as false.
     */
    @Override
    public void addAdditionalSaveData(final CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        compound.putBoolean("FromBucket", this.fromBucket());
    }

    @Override
    public void readAdditionalSaveData(final CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        this.setFromBucket(compound.getBoolean("FromBucket"));
    }

    @Override
    public boolean requiresCustomPersistence() {
        return super.requiresCustomPersistence() || this.fromBucket();
    }

    @Override
    public boolean removeWhenFarAway(final double distanceToClosestPlayer) {
        // Only wild, unnamed animals may despawn at a distance.
        return !this.fromBucket() && !this.hasCustomName();
    }

    @Override
    protected InteractionResult mobInteract(final Player player, final InteractionHand hand) {
        // Bucket pickup wins when it applies; otherwise the default interaction runs.
        return Bucketable.bucketMobPickup(player, hand, this).orElse(super.mobInteract(player, hand));
    }

    /**
     * The custom name is copied onto the bucket so it survives being caught.
     */
    @Override
    public void saveToBucketTag(@Nonnull final ItemStack bucket) {
        Bucketable.saveDefaultDataToBucketTag(this, bucket);
        if (this.hasCustomName()) {
            bucket.set(DataComponents.CUSTOM_NAME, this.getCustomName());
        }
    }

    @Override
    public void loadFromBucketTag(final CompoundTag tag) {
        Bucketable.loadDefaultDataFromBucketTag(this, tag);
        GiantCatchBucketData.load(this, tag);
    }

    @Nonnull
    @Override
    public SoundEvent getPickupSound() {
        return SoundEvents.BUCKET_FILL_FISH;
    }
}
