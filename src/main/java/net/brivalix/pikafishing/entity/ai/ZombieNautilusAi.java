/*
 * Builds and drives the zombie nautilus's memory-based brain. brainProvider lists the memories and
 * sensors the brain holds. makeBrain must then run once on the new brain to register the core,
 * idle and fight activities and start it idle. updateActivity switches between fight and idle by
 * whether an attack target is stored. The activities share state only through memories: core
 * counts the cooldown memories down, ChargeAttack writes the charge cooldown, and the fight
 * activity's drop handler writes the target cooldown that the target search checks.
 */
package net.brivalix.pikafishing.entity.ai;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.mojang.datafixers.util.Pair;

import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.brivalix.pikafishing.entity.fish.water.ZombieNautilusEntity;
import net.brivalix.pikafishing.init.ModNautilusMemoryModules;
import net.brivalix.pikafishing.init.ModNautilusSensors;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.behavior.CountDownCooldownTicks;
import net.minecraft.world.entity.ai.behavior.DoNothing;
import net.minecraft.world.entity.ai.behavior.FollowTemptation;
import net.minecraft.world.entity.ai.behavior.LookAtTargetSink;
import net.minecraft.world.entity.ai.behavior.MeleeAttack;
import net.minecraft.world.entity.ai.behavior.MoveToTargetSink;
import net.minecraft.world.entity.ai.behavior.RandomStroll;
import net.minecraft.world.entity.ai.behavior.RunOne;
import net.minecraft.world.entity.ai.behavior.SetWalkTargetFromAttackTargetIfTargetOutOfReach;
import net.minecraft.world.entity.ai.behavior.StartAttacking;
import net.minecraft.world.entity.ai.behavior.StopAttackingIfTargetInvalid;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.ai.sensing.Sensor;
import net.minecraft.world.entity.ai.sensing.SensorType;
import net.minecraft.world.entity.schedule.Activity;
import net.minecraft.world.phys.Vec3;

/**
 * Brain of the zombie nautilus. Idle: wander, follow nautilus food, and pick a target (its
 * attacker, its drowned rider's target, or the nearest attackable player when wild). Fight: swim
 * in, charge with a dash when the charge cooldown is over, and bite at close range.
 */
public final class ZombieNautilusAi {
    /**
     * Ticks between two charges, and ticks without a new target after dropping one.
     */
    private static final int CHARGE_COOLDOWN_TICKS = 40;
    /**
     * Written into the target-cooldown memory when the fight activity drops a target; until it
     * counts down, the player search in findNearestValidAttackTarget is skipped, so 60 ticks is
     * about three seconds at 20 ticks per second.
     */
    private static final int ATTACK_TARGET_COOLDOWN_TICKS = 60;
    /**
     * Passed to MeleeAttack as the number of ticks between two bites.
     */
    private static final int MELEE_COOLDOWN_TICKS = 20;
    /**
     * These are speed multipliers for walk targets: chasing a target that is out of reach,
     * following a tempting player, and random swimming.
     */
    private static final float FIGHT_SPEED = 1.2F;
    private static final float TEMPTED_SPEED = 1.1F;
    private static final float IDLE_SPEED = 1.0F;

    /**
     * Only static helpers live here, so the class is never instantiated.
     */
    private ZombieNautilusAi() {
    }

    public static Brain.Provider<ZombieNautilusEntity> brainProvider() {
        // Built on each call, so the mod's registered memory and sensor types are resolved only
        // once registration has finished.
        final List<MemoryModuleType<?>> memories = ImmutableList.of(
                MemoryModuleType.LOOK_TARGET,
                MemoryModuleType.WALK_TARGET,
                MemoryModuleType.CANT_REACH_WALK_TARGET_SINCE,
                MemoryModuleType.PATH,
                MemoryModuleType.NEAREST_LIVING_ENTITIES,
                MemoryModuleType.NEAREST_VISIBLE_LIVING_ENTITIES,
                MemoryModuleType.NEAREST_PLAYERS,
                MemoryModuleType.NEAREST_VISIBLE_PLAYER,
                MemoryModuleType.NEAREST_VISIBLE_ATTACKABLE_PLAYER,
                MemoryModuleType.HURT_BY,
                MemoryModuleType.HURT_BY_ENTITY,
                MemoryModuleType.ATTACK_TARGET,
                MemoryModuleType.ATTACK_COOLING_DOWN,
                MemoryModuleType.TEMPTING_PLAYER,
                MemoryModuleType.TEMPTATION_COOLDOWN_TICKS,
                MemoryModuleType.IS_TEMPTED,
                MemoryModuleType.BREED_TARGET,
                MemoryModuleType.IS_PANICKING,
                ModNautilusMemoryModules.ATTACK_TARGET_COOLDOWN.get(),
                ModNautilusMemoryModules.CHARGE_COOLDOWN_TICKS.get());
        // HURT_BY fills the attacker memory, and NEAREST_PLAYERS fills the visible attackable
        // player that the target search falls back to.
        final List<SensorType<? extends Sensor<? super ZombieNautilusEntity>>> sensors = ImmutableList.of(
                SensorType.NEAREST_LIVING_ENTITIES,
                SensorType.NEAREST_PLAYERS,
                SensorType.HURT_BY,
                ModNautilusSensors.TEMPTATIONS.get());
        return Brain.provider(memories, sensors);
    }

    /**
     * All three activities are added before the core and default activities are set, and
     * useDefaultActivity makes IDLE active at once; the same brain is returned.
     */
    public static Brain<?> makeBrain(final Brain<ZombieNautilusEntity> brain) {
        initCoreActivity(brain);
        initIdleActivity(brain);
        initFightActivity(brain);
        brain.setCoreActivities(Set.of(Activity.CORE));
        brain.setDefaultActivity(Activity.IDLE);
        brain.useDefaultActivity();
        return brain;
    }

    /**
     * Fight while there is an attack target, otherwise idle. Called every server tick.
     */
    public static void updateActivity(final ZombieNautilusEntity nautilus) {
        final Brain<ZombieNautilusEntity> brain = nautilus.getBrain();
        // FIGHT is tried first but is only valid while ATTACK_TARGET is present, since it was
        // registered with that memory as its requirement.
        brain.setActiveActivityToFirstValid(ImmutableList.of(Activity.FIGHT, Activity.IDLE));
        // The aggressive flag follows the target memory, so it clears as soon as the target is
        // erased.
        nautilus.setAggressive(brain.hasMemoryValue(MemoryModuleType.ATTACK_TARGET));
    }

    private static void initCoreActivity(final Brain<ZombieNautilusEntity> brain) {
        // Priority 0 runs alongside either activity; each CountDownCooldownTicks lowers its memory
        // by one per run and erases it at zero, so a charge cooldown of 40 disappears after about
        // 40 ticks.
        brain.addActivity(Activity.CORE, 0, ImmutableList.of(
                new LookAtTargetSink(45, 90),
                new MoveToTargetSink(),
                new CountDownCooldownTicks(MemoryModuleType.TEMPTATION_COOLDOWN_TICKS),
                new CountDownCooldownTicks(ModNautilusMemoryModules.CHARGE_COOLDOWN_TICKS.get()),
                new CountDownCooldownTicks(ModNautilusMemoryModules.ATTACK_TARGET_COOLDOWN.get())));
    }

    private static void initIdleActivity(final Brain<ZombieNautilusEntity> brain) {
        // Once StartAttacking stores a target, the next updateActivity switches to FIGHT; RunOne
        // weights 2 to 1, so it swims about two times in three and otherwise waits 30 to 60 ticks.
        brain.addActivity(Activity.IDLE, 10, ImmutableList.of(
                StartAttacking.create(ZombieNautilusAi::findNearestValidAttackTarget),
                new FollowTemptation(entity -> TEMPTED_SPEED),
                new RunOne<ZombieNautilusEntity>(ImmutableList.of(
                        Pair.of(RandomStroll.swim(IDLE_SPEED), 2),
                        Pair.of(new DoNothing(30, 60), 1)))));
    }

    /**
     * ATTACK_TARGET is erased when FIGHT stops; the predicate that always returns false leaves
     * dropping to the built-in checks, and true also lets it give up on a target it cannot reach.
     */
    private static void initFightActivity(final Brain<ZombieNautilusEntity> brain) {
        // Dropping a target starts the target cooldown, so it does not lock on again at once.
        brain.addActivityAndRemoveMemoryWhenStopped(Activity.FIGHT, 10, ImmutableList.of(
                StopAttackingIfTargetInvalid.<ZombieNautilusEntity>create(
                        target -> false,
                        (nautilus, target) -> nautilus.getBrain().setMemory(
                                ModNautilusMemoryModules.ATTACK_TARGET_COOLDOWN.get(), ATTACK_TARGET_COOLDOWN_TICKS),
                        true),
                SetWalkTargetFromAttackTargetIfTargetOutOfReach.create(FIGHT_SPEED),
                new ChargeAttack(),
                MeleeAttack.create(MELEE_COOLDOWN_TICKS)), MemoryModuleType.ATTACK_TARGET);
    }

    /**
     * A player steering it means no target of its own. Otherwise it goes for its attacker (never
     * its owner), then its mob rider's target, then, when wild and off cooldown, the nearest
     * attackable player.
     */
    private static Optional<? extends LivingEntity> findNearestValidAttackTarget(final ZombieNautilusEntity nautilus) {
        // A player-steered nautilus never picks a target here.
        if (nautilus.getControllingPassenger() != null) {
            return Optional.empty();
        }
        final Brain<ZombieNautilusEntity> brain = nautilus.getBrain();
        // The owner check keeps a tame nautilus from turning on its owner after being hit by it.
        final Optional<LivingEntity> attacker = brain.getMemory(MemoryModuleType.HURT_BY_ENTITY)
                .filter(target -> !nautilus.isOwnedBy(target));
        if (attacker.isPresent()) {
            return attacker;
        }
        if (nautilus.getFirstPassenger() instanceof Mob rider && rider.getTarget() != null) {
            return Optional.of(rider.getTarget());
        }
        // The two earlier sources still apply when tame or cooling down; only the player hunt is
        // skipped.
        if (nautilus.isTame() || brain.hasMemoryValue(ModNautilusMemoryModules.ATTACK_TARGET_COOLDOWN.get())) {
            return Optional.empty();
        }
        // This is empty when no attackable player is visible.
        return brain.getMemory(MemoryModuleType.NEAREST_VISIBLE_ATTACKABLE_PLAYER);
    }

    /**
     * In water and within 8 blocks of a visible target, it dashes at the target's middle and bites
     * the first time their boxes touch. The charge lasts at most 20 ticks and starts the charge
     * cooldown.
     */
    private static final class ChargeAttack extends Behavior<ZombieNautilusEntity> {
        /**
         * This is 8 squared, compared against distanceToSqr: 7 blocks gives 49 and passes, 9
         * blocks gives 81 and fails.
         */
        private static final double MAX_CHARGE_DISTANCE_SQR = 64.0D;
        /**
         * Each brain gets its own instance, so this flag is per nautilus; it ends the charge after
         * one bite.
         */
        private boolean hasHit;

        ChargeAttack() {
            // Both memory requirements are checked before checkExtraStartConditions, so no charge
            // starts while the cooldown memory is still present.
            super(ImmutableMap.of(
                    MemoryModuleType.ATTACK_TARGET, MemoryStatus.VALUE_PRESENT,
                    ModNautilusMemoryModules.CHARGE_COOLDOWN_TICKS.get(), MemoryStatus.VALUE_ABSENT), 20);
        }

        @Override
        protected boolean checkExtraStartConditions(final ServerLevel level, final ZombieNautilusEntity nautilus) {
            final LivingEntity target = getTarget(nautilus);
            // The conditions are tested in this order, so the target is null-checked before the
            // distance and sight checks use it.
            return target != null && nautilus.isInWater() && nautilus.getControllingPassenger() == null
                    && nautilus.distanceToSqr(target) <= MAX_CHARGE_DISTANCE_SQR && nautilus.hasLineOfSight(target);
        }

        @Override
        protected void start(final ServerLevel level, final ZombieNautilusEntity nautilus, final long gameTime) {
            final LivingEntity target = getTarget(nautilus);
            // The flag is reset before the null check, so a stale hit from the last charge never
            // carries over.
            this.hasHit = false;
            if (target == null) {
                return;
            }
            // The aim runs from the nautilus's position to the target's mid-height, for example
            // 0.9 above the feet of a target 1.8 tall; dash normalizes it, so only its direction
            // counts.
            final Vec3 aim = target.position().add(0.0D, target.getBbHeight() * 0.5D, 0.0D).subtract(nautilus.position());
            // Stopping navigation keeps path following from steering against the dash.
            nautilus.getNavigation().stop();
            nautilus.dash(aim, 1.0F);
            // The cooldown is set as the charge starts, not when it ends, so it counts down during
            // the charge.
            nautilus.getBrain().setMemory(ModNautilusMemoryModules.CHARGE_COOLDOWN_TICKS.get(), CHARGE_COOLDOWN_TICKS);
        }

        @Override
        protected boolean canStillUse(final ServerLevel level, final ZombieNautilusEntity nautilus, final long gameTime) {
            final LivingEntity target = getTarget(nautilus);
            // The charge ends after a bite, when the target memory is erased, or when the target
            // dies.
            return !this.hasHit && target != null && target.isAlive();
        }

        @Override
        protected void tick(final ServerLevel level, final ZombieNautilusEntity nautilus, final long gameTime) {
            final LivingEntity target = getTarget(nautilus);
            if (target == null) {
                return;
            }
            nautilus.getLookControl().setLookAt(target);
            // The nautilus's box is grown by 0.2 on every side, so a near miss still counts as
            // contact.
            if (nautilus.getBoundingBox().inflate(0.2D).intersects(target.getBoundingBox())) {
                nautilus.doHurtTarget(target);
                this.hasHit = true;
            }
        }

        /**
         * This returns null when no attack target is stored.
         */
        private static LivingEntity getTarget(final ZombieNautilusEntity nautilus) {
            return nautilus.getBrain().getMemory(MemoryModuleType.ATTACK_TARGET).orElse(null);
        }
    }
}
