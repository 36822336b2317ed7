/*
 * A bottom-walking water mob that can be picked up in a bucket, fights targets at close range and
 * plays GeckoLib claw animations. In water, travel drives its movement: it damps velocity and
 * pulls it down so it stays on the floor, and walk targets favour water cells with no fluid below
 * them. Each tick runs the attack logic. A synced ATTACK_TICK countdown, started by doHurtTarget,
 * adds a delayed second hit, and a local attackCooldown spaces out the automatic attacks. The
 * FROM_BUCKET flag is synced, saved and copied into buckets, and it controls both persistence and
 * despawning.
 */
package net.brivalix.pikafishing.entity.fish.water;

import javax.annotation.Nonnull;

import net.brivalix.pikafishing.entity.ai.CrayfishLobsterAi;
import net.brivalix.pikafishing.entity.ai.CrayfishPathNavigation;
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
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.animal.Bucketable;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.pathfinder.PathType;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.fluids.FluidType;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class CrayfishEntity extends WaterAnimal implements Bucketable, GeoEntity {
    /**
     * Set when the mob comes out of a bucket; requiresCustomPersistence and removeWhenFarAway read
     * it, and it is saved under "FromBucket".
     */
    private static final EntityDataAccessor<Boolean> FROM_BUCKET = SynchedEntityData.defineId(
            CrayfishEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * Synced countdown of the current attack. doHurtTarget sets it to 5, tick lowers it by one
     * each tick, and the delayed hit lands when it reads 2.
     */
    private static final EntityDataAccessor<Integer> ATTACK_TICK = SynchedEntityData.defineId(
            CrayfishEntity.class, EntityDataSerializers.INT);
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("animation.crayfish.idle");
    private static final RawAnimation WALK = RawAnimation.begin().thenLoop("animation.crayfish.walk");
    private static final RawAnimation CLAW_WAVE_LEFT = RawAnimation.begin()
            .thenPlay("animation.crayfish.claw_wave_left");
    private static final RawAnimation CLAW_WAVE_RIGHT = RawAnimation.begin()
            .thenPlay("animation.crayfish.claw_wave_right");
    /**
     * These names must match the controller and triggerable animation keys registered in
     * registerControllers, or triggerAnim finds nothing to play.
     */
    private static final String CLAW_ACTION_CONTROLLER = "claw_action";
    private static final String CLAW_WAVE_LEFT_TRIGGER = "claw_wave_left";
    private static final String CLAW_WAVE_RIGHT_TRIGGER = "claw_wave_right";
    private final AnimatableInstanceCache animatableCache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Not synced. This counts ticks until the next automatic attack in tick and is reset to 20
     * after each one.
     */
    private int attackCooldown;

    /**
     * A plain MoveControl and zero water penalties let paths run freely through water cells, and a
     * step height of 1 lets it climb full blocks while walking.
     */
    public CrayfishEntity(EntityType<? extends CrayfishEntity> entityType, Level level) {
        super(entityType, level);
        this.moveControl = new MoveControl(this);
        this.setPathfindingMalus(PathType.WATER, 0.0F);
        this.setPathfindingMalus(PathType.WATER_BORDER, 0.0F);
        this.getAttribute(Attributes.STEP_HEIGHT).setBaseValue(1.0D);
    }

    /**
     * Adds 3 health, 8 armour, 2 attack damage and 0.15 speed on top of the standard mob
     * attributes.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return WaterAnimal.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 3.0D)
                .add(Attributes.ARMOR, 8.0D)
                .add(Attributes.ATTACK_DAMAGE, 2.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.15D);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // Each accessor needs a default defined here before entityData can get or set it.
        builder.define(FROM_BUCKET, false);
        builder.define(ATTACK_TICK, 0);
    }

    @Override
    protected void registerGoals() {
        CrayfishLobsterAi.registerGoals(this);
    }

    @Override
    protected PathNavigation createNavigation(Level level) {
        return new CrayfishPathNavigation(this, level);
    }

    /**
     * In water under its own AI, this replaces vanilla swimming. When jumping, velocity is scaled
     * by 1.4 and gets 0.72 upward. Otherwise it is scaled by 0.4 and gets 0.08 downward, so a
     * velocity of (0.1, 0, 0) becomes (0.04, -0.08, 0) and the mob sinks back to the bottom.
     */
    @Override
    public void travel(Vec3 travelVector) {
        if (this.isEffectiveAi() && this.isInWater()) {
            this.moveRelative(this.getSpeed(), travelVector);
            this.move(MoverType.SELF, this.getDeltaMovement());
            if (this.jumping) {
                this.setDeltaMovement(this.getDeltaMovement().scale(1.4D));
                this.setDeltaMovement(this.getDeltaMovement().add(0.0D, 0.72D, 0.0D));
            } else {
                this.setDeltaMovement(this.getDeltaMovement().scale(0.4D));
                this.setDeltaMovement(this.getDeltaMovement().add(0.0D, -0.08D, 0.0D));
            }
        } else {
            super.travel(travelVector);
        }
    }

    @Override
    public boolean canDrownInFluidType(FluidType type) {
        return false;
    }

    /**
     * Returning false keeps water currents from pushing the mob along.
     */
    public boolean isPushedByFluid(FluidType fluidType) {
        return false;
    }

    /**
     * Only horizontal distance since the last tick counts, so sinking does not animate the legs.
     * The strength is eight times that distance, capped at 1: 0.05 blocks gives 0.4, and 0.125 or
     * more gives 1.
     */
    @Override
    public void calculateEntityAnimation(boolean flying) {
        float horizontalDistance = (float) Mth.length(this.getX() - this.xo, 0.0D, this.getZ() - this.zo);
        float targetWalkStrength = Math.min(horizontalDistance * 8.0F, 1.0F);
        this.walkAnimation.update(targetWalkStrength, 0.4F);
    }

    @Override
    public boolean doHurtTarget(Entity target) {
        // Starts the 5-tick countdown that tick uses for the delayed hit, on either side.
        this.entityData.set(ATTACK_TICK, 5);
        // The random left or right wave is chosen only on the server.
        if (!this.level().isClientSide) {
            triggerRandomClawWave();
        }
        return super.doHurtTarget(target);
    }

    @Override
    public void tick() {
        super.tick();

        // The check comes before the decrement. With the countdown set to 5, the values seen are
        // 5, 4, 3 and then 2, so the extra 2 damage lands on the fourth following tick, and only
        // if the target is still within 1.3 blocks.
        if (this.entityData.get(ATTACK_TICK) > 0) {
            if (this.entityData.get(ATTACK_TICK) == 2 && this.getTarget() != null && this.distanceTo(
                    this.getTarget()) < 1.3D) {
                this.getTarget().hurt(this.damageSources().mobAttack(this), 2.0F);
            }
            this.entityData.set(ATTACK_TICK, this.entityData.get(ATTACK_TICK) - 1);
        }

        // The decrement runs before the check below. A cooldown of 20 set on one tick reaches 0
        // twenty ticks later, so automatic attacks come at most once every 20 ticks.
        if (attackCooldown > 0) {
            attackCooldown--;
        }

        // Within 1 block and off cooldown, the mob turns to face the target (up to 180 degrees of
        // yaw, 20 of pitch), attacks through doHurtTarget and restarts the cooldown.
        if (this.getTarget() != null && this.distanceTo(this.getTarget()) <= 1.0D) {
            if (attackCooldown == 0) {
                this.lookAt(this.getTarget(), 180.0F, 20.0F);
                this.doHurtTarget(this.getTarget());
                attackCooldown = 20;
            }
        }

        // An idle wave needs the server side, no target, a finished path and nearly no horizontal
        // motion (speed squared below 0.0001). Even then it fires on average once in 600 such
        // ticks.
        if (!this.level().isClientSide && this.getTarget() == null && this.getNavigation().isDone()
                && this.getDeltaMovement().horizontalDistanceSqr() < 1.0E-4D && this.random.nextInt(600) == 0) {
            triggerRandomClawWave();
        }
    }

    /**
     * The movement controller plays the walk loop only above this 0.01 threshold.
     */
    public boolean isWalkAnimationActive() {
        return this.walkAnimation.speed() > 0.01F;
    }

    @Override
    public float getWalkTargetValue(BlockPos pos, LevelReader levelReader) {
        // A water cell whose block below holds no fluid, such as water over a sand floor, scores
        // 10. Every other position falls back to the inherited score.
        return levelReader.getFluidState(pos).is(FluidTags.WATER) && levelReader.getFluidState(
                pos.below()).isEmpty() ? 10.0F : super.getWalkTargetValue(pos, levelReader);
    }

    /**
     * Left empty so no air supply is tracked; together with canDrownInFluidType returning false,
     * the mob never runs out of air.
     */
    @Override
    protected void handleAirSupply(int air) {
    }

    /**
     * Fixed movement settings: always enter water, never leave it, never stop moving, with a water
     * search range of 5.
     */
    public boolean shouldEnterWater() {
        return true;
    }

    public boolean shouldLeaveWater() {
        return false;
    }

    public boolean shouldStopMoving() {
        return false;
    }

    public int getWaterSearchRange() {
        return 5;
    }

    public boolean fromBucket() {
        return this.entityData.get(FROM_BUCKET);
    }

    public void setFromBucket(boolean fromBucket) {
        this.entityData.set(FROM_BUCKET, fromBucket);
    }

    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        // readAdditionalSaveData reads the same key, and a save without it loads as false.
        compound.putBoolean("FromBucket", this.fromBucket());
    }

    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        this.setFromBucket(compound.getBoolean("FromBucket"));
    }

    @Override
    public boolean requiresCustomPersistence() {
        // A mob released from a bucket is kept even if the inherited rules would not keep it.
        return super.requiresCustomPersistence() || this.fromBucket();
    }

    @Override
    public boolean removeWhenFarAway(double distance) {
        // Distance plays no part. The mob may despawn only when it is neither from a bucket nor
        // named.
        return !this.fromBucket() && !this.hasCustomName();
    }

    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        // If the bucket pickup gives no result, the inherited interaction handles the click.
        return (InteractionResult) Bucketable.bucketMobPickup(player, hand, this).orElse(
                super.mobInteract(player, hand));
    }

    @Override
    public void saveToBucketTag(@Nonnull ItemStack bucket) {
        // Default bucket data is written first. A custom name is then also put on the bucket
        // stack.
        Bucketable.saveDefaultDataToBucketTag(this, bucket);
        if (this.hasCustomName()) {
            bucket.set(DataComponents.CUSTOM_NAME, this.getCustomName());
        }
    }

    @Override
    public void loadFromBucketTag(CompoundTag tag) {
        // Default bucket data is restored before GiantCatchBucketData.load runs on the same tag.
        Bucketable.loadDefaultDataFromBucketTag(this, tag);
        GiantCatchBucketData.load(this, tag);
    }

    @Nonnull
    @Override
    public SoundEvent getPickupSound() {
        return SoundEvents.BUCKET_FILL_FISH;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The idle loop always runs. The movement loop blends in over 2 ticks and plays only while
        // isWalkAnimationActive is true. The claw controller stays stopped until triggerAnim
        // starts one of its two named waves.
        controllers.add(new AnimationController<GeoEntity>(this, "idle", 0,
                state -> state.setAndContinue(IDLE)));
        controllers.add(new AnimationController<GeoEntity>(this, "movement", 2,
                state -> isWalkAnimationActive() ? state.setAndContinue(WALK) : PlayState.STOP));
        controllers.add(new AnimationController<GeoEntity>(this, CLAW_ACTION_CONTROLLER, 0,
                state -> PlayState.STOP)
                .triggerableAnim(CLAW_WAVE_LEFT_TRIGGER, CLAW_WAVE_LEFT)
                .triggerableAnim(CLAW_WAVE_RIGHT_TRIGGER, CLAW_WAVE_RIGHT));
    }

    private void triggerRandomClawWave() {
        // Picks left or right with equal odds.
        triggerAnim(CLAW_ACTION_CONTROLLER,
                this.random.nextBoolean() ? CLAW_WAVE_LEFT_TRIGGER : CLAW_WAVE_RIGHT_TRIGGER);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.animatableCache;
    }

    @Override
    @Nonnull
    public ItemStack getBucketItemStack() {
        // The bucket item is looked up by name on each call.
        return new ItemStack(ModItems.get("crayfish_bucket"));
    }

    @Override
    @Nonnull
    public ItemStack getPickResult() {
        return new ItemStack(ModItems.get("crayfish_spawn_egg"));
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
}
