/*
 * Runs a tamable creature that swims when in water and walks on land, hunts entities in a prey tag
 * with a delayed area attack, and can be scooped into a bucket with its tame state kept. Each
 * server tick counts down its timers, settles any pending attack, heals it and strips harmful
 * effects while it is in water or rain, then may start a new attack. An attack sets a cooldown and
 * two delays: the cry sound plays 2 ticks later and damage lands 8 ticks later. The inner goal
 * classes move it toward targets, its owner or nearby water. They read and change the entity's
 * target, command and ignore timer. Protected hook methods let subclasses swap items, sounds,
 * animations, prey and water behaviour.
 */
package net.brivalix.pikafishing.entity.fish.water;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.UUID;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.brivalix.pikafishing.entity.ai.KyograPathNavigation;
import net.brivalix.pikafishing.entity.ai.KyograRandomSwimmingGoal;
import net.brivalix.pikafishing.fishing.GiantCatchBucketData;
import net.brivalix.pikafishing.init.ModItems;
import net.brivalix.pikafishing.init.ModParticles;
import net.brivalix.pikafishing.init.ModSounds;
import net.brivalix.pikafishing.init.ModTags;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.control.SmoothSwimmingLookControl;
import net.minecraft.world.entity.ai.control.SmoothSwimmingMoveControl;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomFlyingGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtTargetGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.animal.Bucketable;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.pathfinder.PathType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.fluids.FluidType;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class KyograEntity extends TamableAnimal implements Bucketable, GeoEntity {
    /**
     * 100 ticks is five seconds at the game's 20 ticks per second. The cooldown starts when an
     * attack begins, so it also covers the 8-tick wait before damage.
     */
    private static final int ATTACK_COOLDOWN_TICKS = 100;
    /**
     * Both delays count from the tick the attack starts, so the sound plays 2 ticks in and damage
     * lands 8 ticks in.
     */
    private static final int CRY_SOUND_DELAY_TICKS = 2;
    private static final int ATTACK_DAMAGE_DELAY_TICKS = 8;
    private static final int LAND_RAIN_PARTICLES_PER_TICK = 3;
    /**
     * Failures are counted once per path refresh, which runs every 10 ticks. Twenty failures in a
     * row therefore take about 200 ticks.
     */
    private static final int TARGET_LOSS_PATH_FAILURES = 20;
    private static final int TARGET_PATH_REFRESH_TICKS = 10;
    /**
     * 30 seconds, or 600 ticks, during which an abandoned target is skipped by the nearest-target
     * search.
     */
    private static final int UNREACHABLE_TARGET_IGNORE_TICKS = 30 * 20;

    /**
     * Synced so the client sees the same bucket flag and command as the server, and saved to disk
     * under its own keys.
     */
    private static final EntityDataAccessor<Boolean> FROM_BUCKET = SynchedEntityData.defineId(KyograEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * Holds the command's own byte id, not its ordinal, so saved values stay valid if the enum
     * order changes.
     */
    private static final EntityDataAccessor<Byte> COMMAND = SynchedEntityData.defineId(KyograEntity.class, EntityDataSerializers.BYTE);

    private final AnimatableInstanceCache animatableCache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Land and water controls are built once and swapped in by switchNavigator rather than rebuilt
     * on each change.
     */
    private final MoveControl landMoveControl = new MoveControl(this);
    /**
     * Turns up to 85 degrees of pitch and 10 degrees of yaw per tick, with speed scaled by 0.4 in
     * water and 0 outside. Gravity is not applied.
     */
    private final SmoothSwimmingMoveControl waterMoveControl = new SmoothSwimmingMoveControl(this, 85, 10, 0.4F, 0.0F, false);
    private final LookControl landLookControl = new LookControl(this);
    private final SmoothSwimmingLookControl waterLookControl = new SmoothSwimmingLookControl(this, 10);

    /**
     * Counted down each tick on both sides; a new attack may start only once it reaches zero.
     */
    private int attackCooldown;
    private int crySoundDelay;
    private int attackDamageDelay;
    @Nullable
    private LivingEntity delayedAttackTarget;
    @Nullable
    private UUID ignoredTargetId;
    private int ignoredTargetTicks;
    /**
     * While above zero, no local rain is shown and it gives no protection.
     */
    private int localRainSuppressionTicks;
    /**
     * Records which control set is installed, so aiStep swaps only when the water state really
     * changes.
     */
    private boolean usingWaterNavigation;

    /**
     * Zero water malus lets paths cross water at no extra cost. The final call installs the
     * starting control set: water if it spawns submerged with water behaviour, ground otherwise.
     */
    public KyograEntity(EntityType<? extends KyograEntity> type, Level level) {
        super(type, level);
        setPathfindingMalus(PathType.WATER, 0.0F);
        setPathfindingMalus(PathType.WATER_BORDER, 0.0F);
        getAttribute(Attributes.STEP_HEIGHT).setBaseValue(1.0D);
        switchNavigator(usesWaterBehavior() && isInWaterOrBubble());
    }

    public static AttributeSupplier.Builder createAttributes() {
        return TamableAnimal.createMobAttributes()
            .add(Attributes.MAX_HEALTH, 200.0D)
            .add(Attributes.ARMOR, 8.0D)
            .add(Attributes.KNOCKBACK_RESISTANCE, 1.0D)
            .add(Attributes.MOVEMENT_SPEED, 0.24D)
            .add(Attributes.FOLLOW_RANGE, 24.0D);
    }

    /**
     * Only the taming item counts as food, and only while untamed, so a tamed one never accepts
     * it.
     */
    @Override
    public boolean isFood(ItemStack stack) {
        return !isTame() && stack.is(getTamingItem());
    }

    @Nullable
    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob otherParent) {
        return null;
    }

    /**
     * A new entity starts with the bucket flag off and the WANDER command.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(FROM_BUCKET, false);
        builder.define(COMMAND, KyograCommand.WANDER.id);
    }

    /**
     * Lower numbers run first. StayPutGoal at 0 holds the MOVE and LOOK flags, so a stay command
     * blocks chasing, following and wandering. Which random-movement goal is added depends on the
     * water and flying hooks. The land stroll is held back while any target exists.
     */
    @Override
    protected void registerGoals() {
        goalSelector.addGoal(0, new StayPutGoal(this));
        goalSelector.addGoal(1, new ChaseAttackTargetGoal(this));
        if (usesWaterBehavior()) {
            goalSelector.addGoal(2, new FindWaterGoal(this));
        }
        goalSelector.addGoal(3, new KyograFollowOwnerGoal(this, 1.0D, 8.0F, 3.0F));
        if (usesWaterBehavior()) {
            goalSelector.addGoal(5, new KyograRandomSwimmingGoal(this, 0.8D, 40));
        } else if (flies()) {
            goalSelector.addGoal(5, new WaterAvoidingRandomFlyingGoal(this, 0.8D));
        } else {
            goalSelector.addGoal(5, new RandomStrollGoal(this, 0.8D, 40) {
                @Override
                public boolean canUse() {
                    return KyograEntity.this.getTarget() == null && super.canUse();
                }
            });
        }
        goalSelector.addGoal(7, new RandomLookAroundGoal(this));

        targetSelector.addGoal(1, new OwnerHurtTargetGoal(this));
        targetSelector.addGoal(2, new OwnerHurtByTargetGoal(this));
        targetSelector.addGoal(3, new HurtByTargetGoal(this));
        // Rescans every 10 ticks and needs line of sight but not a reachable path. The filter
        // skips owners, allies and a target that is being ignored.
        targetSelector.addGoal(4, new NearestAttackableTargetGoal<LivingEntity>(
            this,
            LivingEntity.class,
            10,
            true,
            false,
            target -> target.getType().is(getPreyTag())
                && !isTemporarilyIgnoredTarget(target)
                && !isFriendlyTarget(target)
        ));
    }

    /**
     * This ground navigation is only the default; switchNavigator replaces it whenever the water
     * state changes.
     */
    @Override
    protected PathNavigation createNavigation(Level level) {
        return new GroundPathNavigation(this, level);
    }

    /**
     * In water, on the side that runs its AI, the input is applied with no gravity and speed
     * decays by 0.86 each tick. For example 1.0 falls to 0.86, then about 0.74, then 0.64.
     * Everywhere else the standard movement is used.
     */
    @Override
    public void travel(Vec3 travelVector) {
        if (usesWaterBehavior() && isEffectiveAi() && isInWaterOrBubble()) {
            moveRelative(getSpeed(), travelVector);
            move(MoverType.SELF, getDeltaMovement());
            setDeltaMovement(getDeltaMovement().scale(0.86D));
            return;
        }

        super.travel(travelVector);
    }

    /**
     * Checks the water state before the regular AI step, so goals that run this tick already use
     * the right navigation.
     */
    @Override
    public void aiStep() {
        if (!usesWaterBehavior()) {
            super.aiStep();
            return;
        }

        boolean inWater = isInWaterOrBubble();
        if (inWater != usingWaterNavigation) {
            switchNavigator(inWater);
        }
        super.aiStep();
    }

    /**
     * The old path is stopped first so no stale route keeps running. A fresh navigation object is
     * made on each switch, so any current path is dropped.
     */
    private void switchNavigator(boolean inWater) {
        if (navigation != null) {
            navigation.stop();
        }

        if (inWater) {
            moveControl = waterMoveControl;
            lookControl = waterLookControl;
            navigation = new KyograPathNavigation(this, level());
        } else {
            moveControl = landMoveControl;
            lookControl = landLookControl;
            navigation = new GroundPathNavigation(this, level());
        }
        usingWaterNavigation = inWater;
    }

    /**
     * Currents and flowing water never push it.
     */
    @Override
    public boolean isPushedByFluid(FluidType fluidType) {
        return false;
    }

    /**
     * Water blocks score 10 when a goal picks a random spot, which draws wandering toward water
     * while water behaviour is on.
     */
    @Override
    public float getWalkTargetValue(BlockPos pos, LevelReader level) {
        return usesWaterBehavior() && level.getFluidState(pos).is(FluidTags.WATER) ? 10.0F : super.getWalkTargetValue(pos, level);
    }

    /**
     * Fire-tagged damage is refused outright and reported as not hurting.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (source.is(DamageTypeTags.IS_FIRE)) {
            return false;
        }

        return super.hurt(source, amount);
    }

    /**
     * While in water or any rain, only beneficial effects can be added; harmful ones are rejected.
     */
    @Override
    public boolean canBeAffected(MobEffectInstance effect) {
        return (!isProtectedByWaterOrRain() || effect.getEffect().value().isBeneficial()) && super.canBeAffected(effect);
    }

    /**
     * Order matters on the server: the pending attack is settled before tryRangedAttack may arm a
     * new one. A freshly armed attack therefore begins its countdown on the next tick and hits
     * exactly 8 ticks later.
     */
    @Override
    public void tick() {
        super.tick();
        if (attackCooldown > 0) {
            attackCooldown--;
        }
        // The id is cleared on the tick the counter reaches zero, and isTemporarilyIgnoredTarget
        // also checks the counter.
        if (ignoredTargetTicks > 0 && --ignoredTargetTicks == 0) {
            ignoredTargetId = null;
        }

        if (!level().isClientSide) {
            if (localRainSuppressionTicks > 0) {
                localRainSuppressionTicks--;
            }
            tickDelayedRangedAttack();
            if (usesWaterBehavior() && isLocalRainActive()) {
                spawnLandRain();
            }
            // Every 20 ticks it heals 1 health and removes non-beneficial effects. The effects are
            // copied to a list first because removeEffect changes the collection being looped
            // over.
            if (usesWaterBehavior() && isProtectedByWaterOrRain() && tickCount % 20 == 0) {
                heal(1.0F);
                for (MobEffectInstance effect : new ArrayList<>(getActiveEffects())) {
                    if (!effect.getEffect().value().isBeneficial()) {
                        removeEffect(effect.getEffect());
                    }
                }
            }
            tryRangedAttack();
        }
    }

    /**
     * Only ever lengthens suppression, and negative input counts as zero. With 40 ticks left, a
     * call with 10 keeps 40, while a call with 60 raises it to 60.
     */
    public void suppressLocalRainFor(int ticks) {
        localRainSuppressionTicks = Math.max(localRainSuppressionTicks, Math.max(0, ticks));
    }

    /**
     * The local rain runs only when it stands on the ground out of water and no suppression is in
     * force.
     */
    public boolean isLocalRainActive() {
        return localRainSuppressionTicks == 0 && !isInWaterOrBubble() && onGround();
    }

    /**
     * True in water, under real weather rain at its block, or under its own local rain.
     */
    private boolean isProtectedByWaterOrRain() {
        return isInWaterOrBubble() || level().isRainingAt(blockPosition()) || isLocalRainActive();
    }

    /**
     * Places three raindrops a tick at random points in a 6 by 6 square centred on it, 1 to 4
     * blocks above the top of its box.
     */
    private void spawnLandRain() {
        if (!(level() instanceof ServerLevel serverLevel)) {
            return;
        }

        for (int index = 0; index < LAND_RAIN_PARTICLES_PER_TICK; index++) {
            double x = getX() + (random.nextDouble() - 0.5D) * 6.0D;
            double y = getBoundingBox().maxY + 1.0D + random.nextDouble() * 3.0D;
            double z = getZ() + (random.nextDouble() - 0.5D) * 6.0D;
            serverLevel.sendParticles(ParticleTypes.RAIN, x, y, z, 1, 0.0D, 0.0D, 0.0D, 0.0D);
        }
    }

    /**
     * Starts an attack only when the cooldown is over and a living target is within 5 blocks (25
     * squared). Any attack still pending has its target replaced.
     */
    private void tryRangedAttack() {
        LivingEntity target = getTarget();
        if (!isAlive() || attackCooldown > 0 || target == null || !target.isAlive() || distanceToSqr(target) > 25.0D) {
            return;
        }

        lookAt(target, 180.0F, 30.0F);
        attackCooldown = ATTACK_COOLDOWN_TICKS;
        delayedAttackTarget = target;
        crySoundDelay = CRY_SOUND_DELAY_TICKS;
        attackDamageDelay = ATTACK_DAMAGE_DELAY_TICKS;
        // Plays the cry animation on the "cry" controller, which otherwise stays stopped.
        triggerAnim("cry", "cry");
        spawnWaterSpout(target);
    }

    /**
     * The sound fires on the tick its countdown hits zero, and only if this entity is still alive
     * then.
     */
    private void tickDelayedRangedAttack() {
        if (crySoundDelay > 0 && --crySoundDelay == 0 && isAlive()) {
            level().playSound(null, getX(), getY(), getZ(), getCrySound(), getSoundSource(), 0.8F, 1.5F);
        }

        // Goes on only on the exact tick the damage delay reaches zero; an idle delay of 0 returns
        // at once.
        if (attackDamageDelay <= 0 || --attackDamageDelay != 0) {
            return;
        }

        LivingEntity target = delayedAttackTarget;
        // Cleared before the checks, so a dead or missing target does not leave a stale reference
        // behind.
        delayedAttackTarget = null;
        if (!isAlive() || target == null || !target.isAlive()) {
            return;
        }

        // Damage is worked out at hit time, so health lost during the wait lowers it.
        float damage = getRangedAttackDamage();
        Vec3 center = target.getBoundingBox().getCenter();
        AABB damageArea = new AABB(
            center.x - 1.5D,
            center.y - 1.5D,
            center.z - 1.5D,
            center.x + 1.5D,
            center.y + 1.5D,
            center.z + 1.5D
        );
        boolean hitAnyTarget = false;

        // The hit box is a 3x3x3 cube centred on the primary target. It spares the owner and its
        // allies, and only hits entities that pass shouldDamageRangedTarget, which by default
        // means the same entity type as the target, including the target itself.
        for (LivingEntity victim : level().getEntitiesOfClass(
            LivingEntity.class,
            damageArea,
            entity -> entity != this && entity.isAlive() && !isFriendlyTarget(entity) && shouldDamageRangedTarget(entity, target)
        )) {
            // Fire is put out only on victims the hit actually hurt, and a landed hit is what
            // triggers the impact sound.
            if (victim.hurt(getRangedAttackDamageSource(), damage)) {
                victim.clearFire();
                hitAnyTarget = true;
            }
        }

        if (hitAnyTarget) {
            level().playSound(null, target.getX(), target.getY(), target.getZ(), getAttackSound(), getSoundSource(), 2.6F, 1.5F);
        }
    }

    /**
     * Draws a line of spout particles every half block from its eyes toward the target's eyes.
     */
    private void spawnWaterSpout(LivingEntity target) {
        if (!(level() instanceof ServerLevel serverLevel)) {
            return;
        }

        Vec3 origin = getEyePosition();
        Vec3 offset = target.getEyePosition().subtract(origin);
        double distance = offset.length();
        // Stops at near-zero distance, which would otherwise divide by almost nothing.
        if (distance < 0.001D) {
            return;
        }

        Vec3 step = offset.scale(0.5D / distance);
        // ceil(distance × 2) clamped to 1..10, so at most 5 blocks of the line are drawn. At 3.2
        // blocks this gives 7 points, from 0.5 to 3.5 blocks out.
        int count = Math.max(1, Math.min(10, (int) Math.ceil(distance * 2.0D)));
        for (int index = 1; index <= count; index++) {
            Vec3 point = origin.add(step.scale(index));
            serverLevel.sendParticles(
                ModParticles.WATER_SPOUT.get(),
                point.x,
                point.y,
                point.z,
                1,
                0.0D,
                0.0D,
                0.0D,
                0.0D
            );
        }
    }

    /**
     * An expired counter makes this false even if the id is still stored.
     */
    private boolean isTemporarilyIgnoredTarget(LivingEntity target) {
        return ignoredTargetTicks > 0 && target.getUUID().equals(ignoredTargetId);
    }

    /**
     * Called by the chase goal after repeated path failures. The target is cleared only if it is
     * still the current one, and movement stops so the failed path is dropped.
     */
    private void abandonUnreachableTarget(LivingEntity target) {
        ignoredTargetId = target.getUUID();
        ignoredTargetTicks = UNREACHABLE_TARGET_IGNORE_TICKS;
        if (getTarget() == target) {
            setTarget(null);
        }
        getNavigation().stop();
    }

    /**
     * A friendly entity is never accepted as a target; the call leaves the current target
     * unchanged. Clearing with null always goes through.
     */
    @Override
    public void setTarget(@Nullable LivingEntity target) {
        if (target != null && isFriendlyTarget(target)) {
            return;
        }

        super.setTarget(target);
    }

    private boolean isFriendlyTarget(LivingEntity target) {
        return target == getOwner() || isAlliedTo(target);
    }

    /**
     * Counts as allies the owner and any tamed animal with the same owner, then falls back to the
     * inherited rules.
     */
    @Override
    public boolean isAlliedTo(Entity entity) {
        LivingEntity owner = getOwner();
        if (entity == owner) {
            return true;
        }

        if (owner != null && entity instanceof TamableAnimal pet && pet.isTame() && pet.isOwnedBy(owner)) {
            return true;
        }

        return super.isAlliedTo(entity);
    }

    /**
     * 0.001 squared horizontal speed is about 0.03 blocks per tick; anything below plays the water
     * idle animation.
     */
    public boolean isSwimmingAnimationActive() {
        return isInWaterOrBubble() && getDeltaMovement().horizontalDistanceSqr() > 0.001D;
    }

    /**
     * Unknown stored ids read back as WANDER.
     */
    public KyograCommand getCommand() {
        return KyograCommand.byId(entityData.get(COMMAND));
    }

    /**
     * STAY stops the path at once; StayPutGoal keeps it stopped on later ticks.
     */
    public void setCommand(KyograCommand command) {
        entityData.set(COMMAND, command.id);
        if (command == KyograCommand.STAY) {
            getNavigation().stop();
        }
    }

    /**
     * An untamed entity ignores a stored STAY and keeps wandering.
     */
    public boolean isCommandedToStay() {
        return isTame() && getCommand() == KyograCommand.STAY;
    }

    @Override
    public boolean fromBucket() {
        return entityData.get(FROM_BUCKET);
    }

    @Override
    public void setFromBucket(boolean fromBucket) {
        entityData.set(FROM_BUCKET, fromBucket);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("FromBucket", fromBucket());
        tag.putByte("KyograCommand", getCommand().id);
    }

    /**
     * Loading goes through setCommand, so a saved STAY also halts navigation.
     */
    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        setFromBucket(tag.getBoolean("FromBucket"));
        setCommand(KyograCommand.byId(tag.getByte("KyograCommand")));
    }

    @Override
    public boolean requiresCustomPersistence() {
        return super.requiresCustomPersistence() || fromBucket() || isTame();
    }

    /**
     * The distance is not used: any entity that came from a bucket, has a custom name or is tamed
     * is never despawned.
     */
    @Override
    public boolean removeWhenFarAway(double distance) {
        return !fromBucket() && !hasCustomName() && !isTame();
    }

    /**
     * Checks run in order: taming item, then bucket, then an empty hand to cycle commands, then
     * the inherited behaviour. Each changes state only on the server and reports success on both
     * sides.
     */
    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack heldItem = player.getItemInHand(hand);
        if (!isTame() && heldItem.is(getTamingItem())) {
            if (!level().isClientSide) {
                tame(player);
                getNavigation().stop();
                setPersistenceRequired();
                // Event 7 makes clients show the taming-success hearts.
                level().broadcastEntityEvent(this, (byte) 7);
            }
            return InteractionResult.sidedSuccess(level().isClientSide);
        }

        if (heldItem.is(Items.BUCKET) && isAlive()) {
            // Anyone may bucket an untamed one, but a tamed one only by its owner.
            if (isTame() && !isOwnedBy(player)) {
                return InteractionResult.FAIL;
            }

            if (!level().isClientSide) {
                playSound(getPickupSound(), 1.0F, 1.0F);
                ItemStack filledBucket = getBucketItemStack();
                saveToBucketTag(filledBucket);
                player.setItemInHand(hand, ItemUtils.createFilledResult(heldItem, player, filledBucket, false));
                if (player instanceof ServerPlayer serverPlayer) {
                    CriteriaTriggers.FILLED_BUCKET.trigger(serverPlayer, filledBucket);
                }
                // Removed only after the filled bucket has been built and handed over, so its data
                // is captured first.
                discard();
            }
            return InteractionResult.sidedSuccess(level().isClientSide);
        }

        if (isTame() && isOwnedBy(player) && heldItem.isEmpty()) {
            if (!level().isClientSide) {
                KyograCommand command = getCommand().next();
                setCommand(command);
                // Shown on the action bar; the translation gets the new command's name.
                player.displayClientMessage(Component.translatable(getCommandMessageKey(), command.getDisplayName()), true);
            }
            return InteractionResult.sidedSuccess(level().isClientSide);
        }

        return super.mobInteract(player, hand);
    }

    /**
     * Adds the tame flag, owner id and command only for tamed entities. A custom name goes onto
     * the bucket item itself.
     */
    @Override
    public void saveToBucketTag(@Nonnull ItemStack bucket) {
        Bucketable.saveDefaultDataToBucketTag(this, bucket);
        if (isTame()) {
            CustomData.update(DataComponents.BUCKET_ENTITY_DATA, bucket, tag -> {
                tag.putBoolean("KyograTame", true);
                if (getOwnerUUID() != null) {
                    tag.putUUID("KyograOwner", getOwnerUUID());
                }
                tag.putByte("KyograCommand", getCommand().id);
            });
        }
        if (hasCustomName()) {
            bucket.set(DataComponents.CUSTOM_NAME, getCustomName());
        }
    }

    @Override
    public void loadFromBucketTag(CompoundTag tag) {
        Bucketable.loadDefaultDataFromBucketTag(this, tag);
        // Tameness comes back only when both the flag and an owner id are present.
        if (tag.getBoolean("KyograTame") && tag.hasUUID("KyograOwner")) {
            setOwnerUUID(tag.getUUID("KyograOwner"));
            setTame(true, true);
            setCommand(KyograCommand.byId(tag.getByte("KyograCommand")));
        }
        GiantCatchBucketData.load(this, tag);
    }

    @Override
    public SoundEvent getPickupSound() {
        return SoundEvents.BUCKET_FILL_FISH;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The main controller blends over 2 ticks. It uses water animations while submerged with
        // water behaviour, and ground walk or idle by the same speed threshold otherwise.
        controllers.add(new AnimationController<>(this, "main", 2, state -> {
            if (usesWaterBehavior() && isInWaterOrBubble()) {
                return state.setAndContinue(isSwimmingAnimationActive() ? getWaterSwimAnimation() : getWaterIdleAnimation());
            }
            return state.setAndContinue(getDeltaMovement().horizontalDistanceSqr() > 0.001D ? getGroundWalkAnimation() : getGroundIdleAnimation());
        }));
        // Returns STOP on its own, so this controller plays only when the cry is triggered.
        controllers.add(new AnimationController<KyograEntity>(this, "cry", 0, state -> PlayState.STOP)
            .triggerableAnim("cry", getCryAnimation()));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return animatableCache;
    }

    @Nonnull
    @Override
    public ItemStack getBucketItemStack() {
        return new ItemStack(getBucketItem());
    }

    @Nonnull
    @Override
    public ItemStack getPickResult() {
        return new ItemStack(getSpawnEggItem());
    }

    /**
     * Returning false turns off the navigator swap, water movement, the find-water goal, local
     * rain, timed healing and water animations.
     */
    protected boolean usesWaterBehavior() {
        return true;
    }

    /**
     * Read only when water behaviour is off, to choose flying instead of walking for random
     * movement.
     */
    protected boolean flies() {
        return false;
    }

    protected Item getTamingItem() {
        return ModItems.get("blue_glass_ball");
    }

    protected Item getBucketItem() {
        return ModItems.get("kyogra_bucket");
    }

    protected Item getSpawnEggItem() {
        return ModItems.get("kyogra_spawn_egg");
    }

    protected TagKey<EntityType<?>> getPreyTag() {
        return ModTags.KYOGRA_PREY;
    }

    protected SoundEvent getCrySound() {
        return ModSounds.KYOGRA_CRY.get();
    }

    protected SoundEvent getAttackSound() {
        return ModSounds.KYOGRA_ATTACK.get();
    }

    // Scales from 1 damage near zero health up to 50 at full health.
    protected float getRangedAttackDamage() {
        // At 200 of 200 health the ratio is 1, so 1 + 1 × 49 = 50. At 100 health, (0.5 − 0.01) /
        // 0.99 ≈ 0.495, giving about 25.3. At 1% health or less the result is 1.
        float healthRatio = getHealth() / getMaxHealth();
        return 1.0F + Math.max(0.0F, (healthRatio - 0.01F) / 0.99F) * 49.0F;
    }

    protected DamageSource getRangedAttackDamageSource() {
        // Uses this entity as both the direct and the causing source.
        return damageSources().indirectMagic(this, this);
    }

    protected boolean shouldDamageRangedTarget(LivingEntity victim, LivingEntity primaryTarget) {
        // Only entities of the same type as the primary target take area damage; other types
        // inside the cube are spared.
        return victim.getType() == primaryTarget.getType();
    }

    protected String getCommandMessageKey() {
        return "message.pikafishing.kyogra_command";
    }

    protected RawAnimation getWaterIdleAnimation() {
        return RawAnimation.begin().thenLoop("animation.kyogra.water_idle");
    }

    protected RawAnimation getWaterSwimAnimation() {
        return RawAnimation.begin().thenLoop("animation.kyogra.water_swim");
    }

    protected RawAnimation getGroundIdleAnimation() {
        return RawAnimation.begin().thenLoop("animation.kyogra.ground_idle");
    }

    protected RawAnimation getGroundWalkAnimation() {
        return RawAnimation.begin().thenLoop("animation.kyogra.ground_walk");
    }

    protected RawAnimation getCryAnimation() {
        return RawAnimation.begin().thenPlay("animation.kyogra.cry");
    }

    @Nullable
    @Override
    protected SoundEvent getAmbientSound() {
        return null;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.COD_DEATH;
    }

    @Nonnull
    @Override
    protected SoundEvent getHurtSound(@Nonnull DamageSource source) {
        return SoundEvents.COD_HURT;
    }

    /**
     * The ids are what get saved, while next() follows declaration order: WANDER, STAY, FOLLOW.
     */
    public enum KyograCommand {
        WANDER((byte) 0, "command.pikafishing.kyogra.wander"),
        STAY((byte) 1, "command.pikafishing.kyogra.stay"),
        FOLLOW((byte) 2, "command.pikafishing.kyogra.follow");

        private final byte id;
        private final String translationKey;

        KyograCommand(byte id, String translationKey) {
            this.id = id;
            this.translationKey = translationKey;
        }

        public Component getDisplayName() {
            return Component.translatable(translationKey);
        }

        public byte getId() {
            return id;
        }

        private KyograCommand next() {
            // Wraps around: FOLLOW at ordinal 2 gives (2 + 1) % 3 = 0, which is WANDER.
            return values()[(ordinal() + 1) % values().length];
        }

        /**
         * Any id with no match, including unsaved data read as 0 or corrupt bytes, gives WANDER.
         */
        public static KyograCommand byId(byte id) {
            for (KyograCommand command : values()) {
                if (command.id == id) {
                    return command;
                }
            }
            return WANDER;
        }
    }

    /**
     * Stops navigation on start and again every tick, because other code such as the AI step could
     * set a new path.
     */
    private static final class StayPutGoal extends Goal {
        private final KyograEntity kyogra;

        private StayPutGoal(KyograEntity kyogra) {
            this.kyogra = kyogra;
            setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            return kyogra.isCommandedToStay();
        }

        @Override
        public boolean canContinueToUse() {
            return kyogra.isCommandedToStay();
        }

        @Override
        public void start() {
            kyogra.getNavigation().stop();
        }

        @Override
        public void tick() {
            kyogra.getNavigation().stop();
        }
    }

    /**
     * Follows only under the FOLLOW command with no target. It starts beyond 8 blocks and keeps
     * going until within 3 blocks.
     */
    private static final class KyograFollowOwnerGoal extends Goal {
        private static final int PATH_REFRESH_TICKS = 10;
        private static final double TELEPORT_DISTANCE_SQR = 16.0D * 16.0D;

        private final KyograEntity kyogra;
        private final double speed;
        private final float startDistance;
        private final float stopDistance;
        @Nullable
        private LivingEntity owner;
        private int pathRefreshTicks;

        private KyograFollowOwnerGoal(KyograEntity kyogra, double speed, float startDistance, float stopDistance) {
            this.kyogra = kyogra;
            this.speed = speed;
            this.startDistance = startDistance;
            this.stopDistance = stopDistance;
            setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            LivingEntity potentialOwner = kyogra.getOwner();
            if (
                potentialOwner == null
                    || !potentialOwner.isAlive()
                    || kyogra.getCommand() != KyograCommand.FOLLOW
                    || kyogra.getTarget() != null
                    || kyogra.distanceToSqr(potentialOwner) < startDistance * startDistance
            ) {
                return false;
            }

            owner = potentialOwner;
            return true;
        }

        @Override
        public boolean canContinueToUse() {
            return owner != null
                && owner.isAlive()
                && kyogra.getCommand() == KyograCommand.FOLLOW
                && kyogra.getTarget() == null
                && kyogra.distanceToSqr(owner) > stopDistance * stopDistance;
        }

        @Override
        public void start() {
            pathRefreshTicks = 0;
        }

        @Override
        public void tick() {
            if (owner == null) {
                return;
            }

            kyogra.getLookControl().setLookAt(owner, 10.0F, kyogra.getMaxHeadXRot());
            // pathRefreshTicks starts at 0, so the first tick drops to -1 and paths at once; after
            // that it paths every 10 ticks.
            if (--pathRefreshTicks > 0) {
                return;
            }

            pathRefreshTicks = PATH_REFRESH_TICKS;
            // At 16 blocks or more it tries a teleport first and walks only if no spot is found.
            if (kyogra.distanceToSqr(owner) >= TELEPORT_DISTANCE_SQR && kyogra.tryTeleportNearOwner(owner)) {
                return;
            }

            kyogra.getNavigation().moveTo(owner, speed);
        }

        @Override
        public void stop() {
            owner = null;
            kyogra.getNavigation().stop();
        }
    }

    /**
     * Tries up to 10 random spots within 3 blocks across and 1 block up or down of the owner. It
     * skips any spot within 2 blocks of its own position (distSqr under 4).
     */
    private boolean tryTeleportNearOwner(LivingEntity owner) {
        // If either this entity or its owner is in water, the landing spot must be water.
        boolean needsWater = owner.isInWaterOrBubble() || isInWaterOrBubble();
        BlockPos ownerPos = owner.blockPosition();

        for (int attempt = 0; attempt < 10; attempt++) {
            BlockPos pos = ownerPos.offset(random.nextInt(7) - 3, random.nextInt(3) - 1, random.nextInt(7) - 3);
            if (blockPosition().distSqr(pos) < 4.0D || !isSafeTeleportPosition(pos, needsWater)) {
                continue;
            }

            teleportTo(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D);
            getNavigation().stop();
            return true;
        }

        return false;
    }

    /**
     * A water spot needs only water and no collision, while a land spot needs a sturdy top face
     * below it. In both cases the bounding box is moved to the spot's bottom centre and checked
     * for collisions.
     */
    private boolean isSafeTeleportPosition(BlockPos pos, boolean needsWater) {
        if (needsWater) {
            if (!level().getFluidState(pos).is(FluidTags.WATER)) {
                return false;
            }
        } else if (!level().getBlockState(pos.below()).isFaceSturdy(level(), pos.below(), Direction.UP)) {
            return false;
        }

        Vec3 destination = Vec3.atBottomCenterOf(pos);
        return level().noCollision(this, getBoundingBox().move(destination.subtract(position())));
    }

    /**
     * Holds while the target lives. Beyond 5 blocks it re-paths every 10 ticks; within 5 blocks it
     * stops, which matches the range of tryRangedAttack.
     */
    private static final class ChaseAttackTargetGoal extends Goal {
        private static final double ATTACK_DISTANCE_SQR = 5.0D * 5.0D;

        private final KyograEntity kyogra;
        @Nullable
        private UUID trackedTargetId;
        private int failedPathRefreshes;
        private int pathRefreshTicks;

        private ChaseAttackTargetGoal(KyograEntity kyogra) {
            this.kyogra = kyogra;
            setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            LivingEntity target = kyogra.getTarget();
            return target != null && target.isAlive();
        }

        @Override
        public boolean canContinueToUse() {
            return canUse();
        }

        @Override
        public void tick() {
            LivingEntity target = kyogra.getTarget();
            if (target == null) {
                return;
            }
            // A new target is spotted by UUID and resets the failure count and refresh timer, so
            // failures against an old target never count.
            if (!target.getUUID().equals(trackedTargetId)) {
                trackedTargetId = target.getUUID();
                failedPathRefreshes = 0;
                pathRefreshTicks = 0;
            }

            kyogra.lookAt(target, 180.0F, 30.0F);
            if (kyogra.distanceToSqr(target) > ATTACK_DISTANCE_SQR) {
                if (--pathRefreshTicks <= 0) {
                    pathRefreshTicks = TARGET_PATH_REFRESH_TICKS;
                    // Any path found resets the count; only 20 failures in a row give up on the
                    // target.
                    if (kyogra.getNavigation().moveTo(target, 1.0D)) {
                        failedPathRefreshes = 0;
                    } else if (++failedPathRefreshes >= TARGET_LOSS_PATH_FAILURES) {
                        kyogra.abandonUnreachableTarget(target);
                    }
                }
            } else {
                failedPathRefreshes = 0;
                kyogra.getNavigation().stop();
            }
        }

        @Override
        public void stop() {
            kyogra.getNavigation().stop();
            trackedTargetId = null;
            failedPathRefreshes = 0;
            pathRefreshTicks = 0;
        }
    }

    /**
     * Runs only out of water and outside FOLLOW, and only on a 1 in 20 roll per check, because
     * each search scans a whole area.
     */
    private static final class FindWaterGoal extends Goal {
        private final KyograEntity kyogra;
        @Nullable
        private BlockPos targetPos;

        private FindWaterGoal(KyograEntity kyogra) {
            this.kyogra = kyogra;
            setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            if (kyogra.getCommand() == KyograCommand.FOLLOW || kyogra.isInWaterOrBubble() || kyogra.random.nextInt(20) != 0) {
                return false;
            }
            targetPos = findWater();
            return targetPos != null;
        }

        @Override
        public void start() {
            moveToWater();
        }

        @Override
        public void tick() {
            moveToWater();
        }

        @Override
        public boolean canContinueToUse() {
            return kyogra.getCommand() != KyograCommand.FOLLOW
                && targetPos != null
                && !kyogra.isInWaterOrBubble()
                && !kyogra.getNavigation().isDone();
        }

        @Nullable
        private BlockPos findWater() {
            BlockPos origin = kyogra.blockPosition();
            BlockPos best = null;
            double bestDistance = Double.MAX_VALUE;
            // Scans 25 × 9 × 25 = 5625 blocks and keeps the water block nearest by squared
            // distance; on a tie the first one found is kept.
            for (BlockPos pos : BlockPos.betweenClosed(origin.offset(-12, -4, -12), origin.offset(12, 4, 12))) {
                if (!kyogra.level().getFluidState(pos).is(FluidTags.WATER)) {
                    continue;
                }

                double distance = pos.distSqr(origin);
                if (distance < bestDistance) {
                    // The loop reuses one mutable position, so the best one must be copied.
                    best = pos.immutable();
                    bestDistance = distance;
                }
            }
            return best;
        }

        /**
         * Re-issued each tick so the path is rebuilt if it was cut short. The goal ends once the
         * navigation reports done or the entity is in water.
         */
        private void moveToWater() {
            if (targetPos != null) {
                kyogra.getNavigation().moveTo(targetPos.getX(), targetPos.getY(), targetPos.getZ(), 1.0D);
            }
        }
    }
}
