/*
 * A gravity-free mob, not a water fish, that hovers and wanders through open space. An
 * always-active idle goal occasionally picks a random nearby point and hands it to
 * VoidFishMoveController. Each server tick, vertical movement is turned into a synced, decaying
 * pitch value. Capture with an empty bucket follows the Bucketable pattern, and the synced
 * FROM_BUCKET flag is also saved to NBT, where it keeps bucketed or named fish from despawning.
 * Fall damage, drowning and being pushed by fluids are all switched off.
 */
package net.brivalix.pikafishing.entity.base;

import net.brivalix.pikafishing.entity.ai.VoidFishMoveController;
import net.brivalix.pikafishing.fishing.GiantCatchBucketData;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.Bucketable;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.fluids.FluidType;

/**
 * Base entity for fish that inhabit the void and rely on custom swimming behaviour.
 */
public abstract class VoidFish extends Mob implements Bucketable {
    /**
     * Both values are synced to clients and must be defined in defineSynchedData before any get or
     * set.
     */
    private static final EntityDataAccessor<Float> FISH_PITCH =
            SynchedEntityData.defineId(VoidFish.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Boolean> FROM_BUCKET =
            SynchedEntityData.defineId(VoidFish.class, EntityDataSerializers.BOOLEAN);

    public VoidFish(final EntityType<? extends Mob> entityType, final Level level) {
        super(entityType, level);
        // Installed after super so it replaces the default controller. It is the only receiver of
        // AIVoidSwimIdle's targets.
        this.moveControl = new VoidFishMoveController(this, 1.0F);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Six health and a movement speed of 0.35, which is far faster than the starfish base.
        return Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 6.0D).add(Attributes.MOVEMENT_SPEED, 0.35D);
    }

    @Override
    protected void registerGoals() {
        // The only goal registered, at priority 2.
        this.goalSelector.addGoal(2, new AIVoidSwimIdle(this));
    }

    @Override
    protected void defineSynchedData(final SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // Defaults are level pitch and not from a bucket. When loaded from NBT,
        // readAdditionalSaveData later overwrites FROM_BUCKET.
        builder.define(FISH_PITCH, 0.0F);
        builder.define(FROM_BUCKET, false);
    }

    @Override
    public boolean isNoGravity() {
        // Paired with the custom move controller, this keeps the fish hovering wherever it stops.
        return true;
    }

    @Override
    public boolean isPushedByFluid() {
        return false;
    }

    @Override
    public boolean canDrownInFluidType(final FluidType type) {
        return false;
    }

    @Override
    protected void checkFallDamage(final double y, final boolean onGround, final BlockState state, final BlockPos pos) {
        // Always floating in the void.
    }

    @Override
    protected MovementEmission getMovementEmission() {
        // Emits game events but no step sounds.
        return MovementEmission.EVENTS;
    }

    public float getFishPitch() {
        return this.entityData.get(FISH_PITCH);
    }

    public void setFishPitch(final float pitch) {
        this.entityData.set(FISH_PITCH, pitch);
    }

    @Override
    public boolean fromBucket() {
        return this.entityData.get(FROM_BUCKET);
    }

    @Override
    public void setFromBucket(final boolean fromBucket) {
        this.entityData.set(FROM_BUCKET, fromBucket);
    }

    @Override
    public void addAdditionalSaveData(final CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        // Saved under "FromBucket", the same key that readAdditionalSaveData reads. A missing key
        // reads back as false.
        compound.putBoolean("FromBucket", this.fromBucket());
    }

    @Override
    public void readAdditionalSaveData(final CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        this.setFromBucket(compound.getBoolean("FromBucket"));
    }

    @Override
    public SoundEvent getPickupSound() {
        return SoundEvents.BUCKET_FILL_FISH;
    }

    @Override
    public void saveToBucketTag(final ItemStack bucket) {
        // Writes only the default bucket data; mobInteract adds the giant-catch data separately.
        Bucketable.saveDefaultDataToBucketTag(this, bucket);
    }

    @Override
    public void loadFromBucketTag(final CompoundTag tag) {
        Bucketable.loadDefaultDataFromBucketTag(this, tag);
        // Mirrors mobInteract's save order: default data first, then giant-catch data.
        GiantCatchBucketData.load(this, tag);
    }

    @Override
    protected InteractionResult mobInteract(final Player player, final InteractionHand hand) {
        final ItemStack heldItem = player.getItemInHand(hand);

        // Takes a plain empty bucket, with no fluid needed.
        if (heldItem.is(Items.BUCKET) && this.isAlive()) {
            this.playSound(this.getPickupSound(), 1.0F, 1.0F);
            final ItemStack fishBucket = this.getBucketItemStack();
            this.saveToBucketTag(fishBucket);
            GiantCatchBucketData.save(this, fishBucket);
            player.setItemInHand(hand, ItemUtils.createFilledResult(heldItem, player, fishBucket, false));
            if (!this.level().isClientSide) {
                CriteriaTriggers.FILLED_BUCKET.trigger((ServerPlayer) player, fishBucket);
            }
            this.discard();
            return InteractionResult.sidedSuccess(this.level().isClientSide);
        }

        return super.mobInteract(player, hand);
    }

    @Override
    public boolean requiresCustomPersistence() {
        // Bucketed or named fish are kept saved with the world rather than treated as disposable.
        return super.requiresCustomPersistence() || this.hasCustomName() || this.fromBucket();
    }

    @Override
    public boolean removeWhenFarAway(final double distanceToClosestPlayer) {
        // Despawning by distance is allowed only for wild, unnamed fish.
        return !this.fromBucket() && !this.hasCustomName();
    }

    @Override
    public void tick() {
        super.tick();
        if (!this.level().isClientSide) {
            // yo is the Y from the previous tick, so yDelta is positive while the fish descends.
            final float yDelta = (float) (this.yo - this.getY());
            // Each block of drop per tick adds 20 degrees, clamped to between -60 and 40. For
            // example, descending 0.1 in one tick from 0 adds 2.
            this.setFishPitch(Mth.clamp(this.getFishPitch() + (yDelta * 20.0F), -60.0F, 40.0F));
            // Pitch then eases back toward zero by one degree per tick. In the example, 2 becomes
            // 1 on the same tick and then stays at 1, because values within ±1 are left alone.
            if (this.getFishPitch() > 1.0F) {
                this.setFishPitch(this.getFishPitch() - 1.0F);
            } else if (this.getFishPitch() < -1.0F) {
                this.setFishPitch(this.getFishPitch() + 1.0F);
            }
        }
    }

    /**
     * canUse always returns true, so this goal runs for the whole life of the fish.
     */
    private static class AIVoidSwimIdle extends Goal {
        private final VoidFish fish;

        AIVoidSwimIdle(final VoidFish fish) {
            this.fish = fish;
        }

        @Override
        public boolean canUse() {
            return true;
        }

        @Override
        public void tick() {
            // There is a 1-in-30 chance each tick of picking a new target, offset from the current
            // position by -6 to 5 on x and z and -4 to 3 on y, then requested at speed 1.0.
            if (this.fish.random.nextInt(30) == 0) {
                final Vec3 target = this.fish.position().add(
                        this.fish.random.nextInt(12) - 6,
                        this.fish.random.nextInt(8) - 4,
                        this.fish.random.nextInt(12) - 6);
                this.fish.getMoveControl().setWantedPosition(target.x, target.y, target.z, 1.0D);
            }
        }
    }
}
