/*
 * Runs a fishing bobber that can settle in any FishingMedium it is allowed, driving its own
 * per-tick state machine instead of the inherited hook tick. Each tick the hook moves from FLYING
 * to BOBBING once findMedium finds a supported medium it can enter, or to HOOKED_IN_ENTITY when
 * getHookedIn reports an entity. While it bobs, the server runs a lure, approach and bite
 * countdown in catchingCustomFish. The allowed media, the active medium and the bite flag live in
 * synched entity data so the client can follow them. retrieve ends the cast, pulling a hooked
 * entity or passing a biting catch to FishingEventHandler, and returns the rod damage.
 */
package net.brivalix.pikafishing.entity.hook;

import java.util.Collection;
import java.util.Collections;

import net.brivalix.pikafishing.fishing.FishingEventHandler;
import net.brivalix.pikafishing.fishing.minigame.FishingMinigameManager;
import net.brivalix.pikafishing.mixin.FishingHookAccessor;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class FluidFishingHookEntity extends FishingHook {
    /**
     * Carries the bite state to clients; the server sets it when a bite starts and clears it when
     * the bite ends.
     */
    private static final EntityDataAccessor<Boolean> CUSTOM_DATA_BITING =
            SynchedEntityData.defineId(FluidFishingHookEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * Bit mask with one bit per FishingMedium ordinal, written by setAllowedMedia and tested by
     * supports.
     */
    private static final EntityDataAccessor<Integer> ALLOWED_MEDIA =
            SynchedEntityData.defineId(FluidFishingHookEntity.class, EntityDataSerializers.INT);
    /**
     * Ordinal of the medium the hook settled into, or -1 while there is none.
     */
    private static final EntityDataAccessor<Integer> ACTIVE_MEDIUM =
            SynchedEntityData.defineId(FluidFishingHookEntity.class, EntityDataSerializers.INT);

    /**
     * Reseeded every tick from the UUID and the game time, so both sides draw the same bite-dip
     * values in a given tick.
     */
    private final RandomSource syncronizedRandom;
    private boolean customBiting;
    /**
     * Ticks spent outside the medium while bobbing, held between 0 and 10; reaching 10 clears
     * openFluid.
     */
    private int outOfFluidTime;
    private int life;
    /**
     * Remaining ticks of the current bite; retrieving while it is positive counts as a catch
     * attempt.
     */
    private int nibble;
    private int timeUntilLured;
    private int timeUntilHooked;
    private float fishAngle;
    private boolean openFluid;
    private BlockPos lastOpenFluidCheckPos;
    private int openFluidCheckCooldown;
    /**
     * Holds VOID out of findMedium for the first few flying ticks.
     */
    private int voidCheckDelay;
    /**
     * Fixed surface level for VOID, taken from the hook's Y when it entered, since void has no
     * block surface to measure.
     */
    private double bobbingSurfaceY;
    private HookState currentState;
    private final int lureSpeed;

    /**
     * FLYING until the hook enters a medium or hooks an entity, BOBBING while it floats in a
     * medium, HOOKED_IN_ENTITY while it follows an entity.
     */
    private enum HookState {
        FLYING, BOBBING, HOOKED_IN_ENTITY
    }

    /**
     * No owner, media or launch motion are set here; the allowed-media mask keeps its default 0
     * until it is set or synced.
     */
    public FluidFishingHookEntity(EntityType<? extends FishingHook> type, Level level) {
        super((EntityType) type, level);
        this.syncronizedRandom = RandomSource.create();
        this.openFluid = true;
        this.voidCheckDelay = 7;
        this.currentState = HookState.FLYING;
        this.lureSpeed = 0;
    }

    public FluidFishingHookEntity(EntityType<? extends FishingHook> type, Player player, Level level,
                                  int luck, int lureSpeed, Collection<FishingMedium> allowedMedia) {
        super((EntityType) type, level);
        this.syncronizedRandom = RandomSource.create();
        this.openFluid = true;
        this.voidCheckDelay = 7;
        this.currentState = HookState.FLYING;
        this.setOwner(player);
        // Negative lure levels are clamped to 0, so they never lengthen the lure wait.
        this.lureSpeed = Math.max(0, lureSpeed);
        this.setAllowedMedia(allowedMedia);
        float xRot = player.getXRot();
        float yRot = player.getYRot();
        float cosY = Mth.cos(-yRot * Mth.DEG_TO_RAD - Mth.PI);
        float sinY = Mth.sin(-yRot * Mth.DEG_TO_RAD - Mth.PI);
        // cosX is negated so that looking up gives upward motion: at a pitch of -45 degrees sinX
        // is 0.707 and cosX is -0.707, so the vertical part is 1.0; looking straight up sends it
        // toward infinity, which the clamp holds at 5.
        float cosX = -Mth.cos(-xRot * Mth.DEG_TO_RAD);
        float sinX = Mth.sin(-xRot * Mth.DEG_TO_RAD);
        double x = player.getX() - (double) sinY * 0.3;
        double y = player.getEyeY();
        double z = player.getZ() - (double) cosY * 0.3;
        this.moveTo(x, y, z, yRot, xRot);
        Vec3 delta = new Vec3(
                -sinY,
                Mth.clamp(-(sinX / cosX), -5.0f, 5.0f),
                -cosY);
        // Each axis is scaled to about 0.6 / length plus a small jitter around 0.5, so a level
        // cast with length 1 scales by about 1.1.
        double length = delta.length();
        delta = delta.multiply(
                0.6 / length + this.random.triangle(0.5, 0.0103365),
                0.6 / length + this.random.triangle(0.5, 0.0103365),
                0.6 / length + this.random.triangle(0.5, 0.0103365));
        this.setDeltaMovement(delta);
        // The constant converts radians to degrees so the hook faces its launch velocity; the
        // previous rotations are copied so it does not swing on its first rendered frame.
        this.setYRot((float) (Mth.atan2(delta.x, delta.z) * 57.2957763671875));
        this.setXRot((float) (Mth.atan2(delta.y, delta.horizontalDistance()) * 57.2957763671875));
        this.yRotO = this.getYRot();
        this.xRotO = this.getXRot();
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(CUSTOM_DATA_BITING, false);
        builder.define(ALLOWED_MEDIA, 0);
        builder.define(ACTIVE_MEDIUM, -1);
    }

    @Override
    public void onSyncedDataUpdated(EntityDataAccessor<?> key) {
        if (CUSTOM_DATA_BITING.equals(key)) {
            this.customBiting = this.entityData.get(CUSTOM_DATA_BITING);
            // A bite jerks the hook down by 0.24 to 0.4 blocks per tick, using the shared random
            // so client and server agree.
            if (this.customBiting) {
                this.setDeltaMovement(
                        this.getDeltaMovement().x,
                        -0.4F * Mth.nextFloat(this.syncronizedRandom, 0.6F, 1.0F),
                        this.getDeltaMovement().z);
            }
        }
        super.onSyncedDataUpdated(key);
    }

    @Override
    public boolean fireImmune() {
        // A hook allowed to fish in lava takes no fire or lava damage.
        return this.supports(FishingMedium.LAVA) || super.fireImmune();
    }

    @Override
    public void lavaHurt() {
        if (!this.supports(FishingMedium.LAVA)) {
            super.lavaHurt();
        }
    }

    public boolean isCustomBiting() {
        // True while the server-side bite timer runs or the synced bite flag is set.
        return this.nibble > 0 || this.customBiting;
    }

    public void setAllowedMedia(Collection<FishingMedium> allowedMedia) {
        // Media with ordinals 0 and 2 give a mask of 0b101 = 5; a duplicate sets the same bit
        // again, and an empty collection leaves 0, so supports is false for every medium.
        int mask = 0;
        for (FishingMedium medium : allowedMedia) {
            mask |= 1 << FishingMedium.ordinal(medium);
        }
        this.entityData.set(ALLOWED_MEDIA, mask);
    }

    public boolean supports(FishingMedium medium) {
        int ordinal = FishingMedium.ordinal(medium);
        // A negative ordinal counts as unsupported rather than being used as a shift amount.
        return ordinal >= 0 && (this.entityData.get(ALLOWED_MEDIA) & 1 << ordinal) != 0;
    }

    public FishingMedium getActiveMedium() {
        return FishingMedium.fromOrdinal(this.entityData.get(ACTIVE_MEDIUM));
    }

    private void setActiveMedium(FishingMedium medium) {
        this.entityData.set(ACTIVE_MEDIUM, medium == null ? -1 : FishingMedium.ordinal(medium));
    }

    private boolean isMinigameLocked(Player player) {
        // Only a server player can lock the hook, and only while the minigame is active for this
        // hook's id.
        return player instanceof ServerPlayer serverPlayer
                && FishingMinigameManager.isActiveForHook(serverPlayer, this.getId());
    }

    public boolean isOpenFluid() {
        return this.openFluid;
    }

    public void tick() {
        this.syncronizedRandom.setSeed(this.getUUID().getLeastSignificantBits() ^ this.level().getGameTime());
        // Runs the inherited entity upkeep without the vanilla hook's own tick logic.
        this.baseTick();
        if (this.supports(FishingMedium.LAVA)) {
            this.clearFire();
        }
        Player owner = this.getPlayerOwner();
        if (owner == null) {
            this.discard();
            return;
        }
        // The client always simulates movement; the server stops, and has already discarded the
        // hook, when the owner can no longer fish.
        if (this.level().isClientSide || !this.shouldStopCustomFishing(owner)) {
            if (this.onGround()) {
                ++this.life;
                if (this.life >= 1200) {
                    this.discard();
                    return;
                }
            } else {
                this.life = 0;
            }
            BlockPos blockPos = this.blockPosition();
            // While bobbing, the synced active medium is kept rather than rescanned, so the hook
            // cannot switch media mid-bob.
            FishingMedium medium = this.currentState == HookState.BOBBING
                    ? this.getActiveMedium() : this.findMedium(blockPos);
            float surfaceHeight = medium == null ? 0.0f : medium.surfaceHeight(this, blockPos);
            // Staying in a medium is judged by canRemainBobbing, entering by canEnter, so the two
            // tests may differ.
            boolean inMedium = medium != null && (this.currentState == HookState.BOBBING
                    ? medium.canRemainBobbing(this, blockPos)
                    : medium.canEnter(this, blockPos));
            if (this.currentState == HookState.FLYING) {
                Entity hookedIn = this.getHookedIn();
                if (hookedIn != null) {
                    this.setDeltaMovement(Vec3.ZERO);
                    this.currentState = HookState.HOOKED_IN_ENTITY;
                    // Returning skips gravity and movement for this tick.
                    return;
                }
                if (inMedium) {
                    this.setActiveMedium(medium);
                    if (medium == FishingMedium.VOID) {
                        this.bobbingSurfaceY = this.getY();
                    }
                    // Entering the medium damps motion to 0.3 horizontally and 0.2 vertically, and
                    // the tick ends before moving.
                    this.setDeltaMovement(this.getDeltaMovement().multiply(0.3, 0.2, 0.3));
                    this.currentState = HookState.BOBBING;
                    return;
                }
                this.checkCollision();
            } else if (this.currentState == HookState.HOOKED_IN_ENTITY) {
                Entity hookedIn = this.getHookedIn();
                // The hooked reference is cleared through the mixin accessor, and the hook falls
                // through to normal flight movement in this same tick.
                if (hookedIn == null || hookedIn.isRemoved()
                        || hookedIn.level().dimension() != this.level().dimension()) {
                    ((FishingHookAccessor) this).pikafishing$setHookedIn(null);
                    this.currentState = HookState.FLYING;
                } else {
                    // The hook sticks at 80% of the entity's height and skips its own movement.
                    this.setPos(hookedIn.getX(), hookedIn.getY(0.8), hookedIn.getZ());
                    return;
                }
            } else if (this.currentState == HookState.BOBBING) {
                Vec3 motion = this.getDeltaMovement();
                double surfaceY = medium == FishingMedium.VOID
                        ? this.bobbingSurfaceY : (double) blockPos.getY() + surfaceHeight;
                // offset is how far the next position would overshoot the surface; below 0.01 it
                // is pushed out by 0.1 (0.005 becomes 0.105) so the bobber keeps moving, and an
                // exact 0 stays 0 since signum(0) is 0.
                double offset = this.getY() + motion.y - surfaceY;
                if (Math.abs(offset) < 0.01) {
                    offset += Math.signum(offset) * 0.1;
                }
                // Up to 20% of the offset is taken off the vertical speed, a spring toward the
                // surface: an offset of 0.5 with a draw of 0.5 subtracts 0.05.
                this.setDeltaMovement(
                        motion.x * 0.9,
                        motion.y - offset * this.random.nextFloat() * 0.2,
                        motion.z * 0.9);
                if (medium.requiresOpenFluid()) {
                    // When idle the flag resets to true; during an approach or bite, once it turns
                    // false it stays false until the next reset.
                    if (this.nibble <= 0 && this.timeUntilHooked <= 0) {
                        this.openFluid = true;
                    } else {
                        this.openFluid = this.openFluid
                                && this.outOfFluidTime < 10
                                && this.refreshOpenFluid(blockPos, medium);
                    }
                } else {
                    this.openFluid = true;
                }
                ((FishingHookAccessor) this).pikafishing$setOpenWater(this.openFluid);
                if (inMedium) {
                    this.outOfFluidTime = Math.max(0, this.outOfFluidTime - 1);
                    // An extra downward tug while biting, drawn from the shared random so both
                    // sides move alike.
                    if (this.customBiting) {
                        this.setDeltaMovement(this.getDeltaMovement().add(
                                0.0,
                                -0.1 * this.syncronizedRandom.nextFloat() * this.syncronizedRandom.nextFloat(),
                                0.0));
                    }
                    // The countdown runs only on the server and pauses while the owner's minigame
                    // holds this hook.
                    if (!this.level().isClientSide && !this.isMinigameLocked(owner)) {
                        this.catchingCustomFish(blockPos, medium);
                    }
                } else {
                    this.outOfFluidTime = Math.min(10, this.outOfFluidTime + 1);
                }
            }
            // Gravity of 0.03 applies whenever the hook is outside a medium, flying included.
            if (!inMedium) {
                this.setDeltaMovement(this.getDeltaMovement().add(0.0, -0.03, 0.0));
            }
            this.move(MoverType.SELF, this.getDeltaMovement());
            this.updateRotation();
            // A flying hook that lands or hits a wall stops dead before the 0.92 drag is applied.
            if (this.currentState == HookState.FLYING && (this.onGround() || this.horizontalCollision)) {
                this.setDeltaMovement(Vec3.ZERO);
            }
            this.setDeltaMovement(this.getDeltaMovement().scale(0.92));
            this.reapplyPosition();
        }
    }

    private boolean shouldStopCustomFishing(Player player) {
        boolean holdingRod = player.getMainHandItem().getItem() instanceof FishingRodItem
                || player.getOffhandItem().getItem() instanceof FishingRodItem;
        // 1024 is 32 blocks squared; the owner must be present, alive, holding a rod in either
        // hand and within 32 blocks.
        if (!player.isRemoved() && player.isAlive() && holdingRod && !(this.distanceToSqr(player) > 1024.0)) {
            return false;
        }
        // The hook discards itself here, so callers only need to return.
        this.discard();
        return true;
    }

    private FishingMedium findMedium(BlockPos blockPos) {
        // Decrementing before the check means that, from a start of 7, VOID is first considered on
        // the seventh call.
        if (this.voidCheckDelay > 0) {
            --this.voidCheckDelay;
        }
        // The first supported, enterable medium in values() order wins when several match.
        for (FishingMedium medium : FishingMedium.values()) {
            if (this.supports(medium)
                    && (medium != FishingMedium.VOID || this.voidCheckDelay <= 0)
                    && medium.canEnter(this, blockPos)) {
                return medium;
            }
        }
        return null;
    }

    public boolean isVoidBelow(BlockPos blockPos) {
        // All 16 blocks below must be empty; one non-empty block returns false.
        for (int i = 1; i <= 16; ++i) {
            if (!this.level().isEmptyBlock(blockPos.below(i))) {
                return false;
            }
        }
        return true;
    }

    private ParticleOptions approachParticle(FishingMedium medium) {
        return medium.approachParticle();
    }

    private ParticleOptions biteParticle(FishingMedium medium) {
        return medium.biteParticle();
    }

    private ParticleOptions ambientParticle(FishingMedium medium) {
        return medium.ambientParticle();
    }

    /**
     * Only one stage runs per call: bite countdown, approach countdown, lure countdown, or, when
     * all are 0, scheduling a new lure.
     */
    private void catchingCustomFish(BlockPos blockPos, FishingMedium medium) {
        ServerLevel serverLevel = (ServerLevel) this.level();
        ParticleOptions approach = this.approachParticle(medium);
        ParticleOptions bite = this.biteParticle(medium);
        ParticleOptions ambient = this.ambientParticle(medium);
        // The step is 1, raised by 1 on a 25% chance in rain and lowered by 1 on a 50% chance
        // under cover, so it can be 0, 1 or 2.
        int countdownStep = 1;
        BlockPos abovePos = blockPos.above();
        if (this.random.nextFloat() < 0.25f && this.level().isRainingAt(abovePos)) {
            ++countdownStep;
        }
        if (this.random.nextFloat() < 0.5f && !this.level().canSeeSky(abovePos)) {
            --countdownStep;
        }
        if (this.nibble > 0) {
            --this.nibble;
            // Clearing both timers makes the next call schedule a fresh lure.
            if (this.nibble <= 0) {
                this.timeUntilLured = 0;
                this.timeUntilHooked = 0;
                this.getEntityData().set(CUSTOM_DATA_BITING, false);
                this.customBiting = false;
            }
        } else if (this.timeUntilHooked > 0) {
            this.timeUntilHooked -= countdownStep;
            if (this.timeUntilHooked > 0) {
                // The trail wanders by a random angle each tick, and its distance is
                // timeUntilHooked × 0.1, so an approach at 80 ticks starts 8 blocks away and is 1
                // block away at 10.
                this.fishAngle += (float) this.random.triangle(0.0, 9.188);
                float angleRad = this.fishAngle * Mth.DEG_TO_RAD;
                float angleSin = Mth.sin(angleRad);
                float angleCos = Mth.cos(angleRad);
                double particleX = this.getX() + angleSin * this.timeUntilHooked * 0.1f;
                double particleY = (float) Mth.floor(this.getY()) + 1.0f;
                double particleZ = this.getZ() + angleCos * this.timeUntilHooked * 0.1f;
                // The medium is asked about the block under the particle point, so no trail
                // appears over ground it rejects.
                if (medium.canSpawnParticlesAt(this, BlockPos.containing(particleX, particleY - 1.0, particleZ))) {
                    if (this.random.nextFloat() < 0.15f) {
                        serverLevel.sendParticles(ambient, particleX, particleY - 0.1, particleZ, 1,
                                angleSin, 0.1, angleCos, 0.0);
                    }
                    // With a count of 0 the x, y and z arguments act as the particle's motion, so
                    // these two particles drift to either side, at right angles to the trail.
                    serverLevel.sendParticles(approach, particleX, particleY, particleZ, 0,
                            angleCos * 0.04f, 0.01, -angleSin * 0.04f, 1.0);
                    serverLevel.sendParticles(approach, particleX, particleY, particleZ, 0,
                            -angleCos * 0.04f, 0.01, angleSin * 0.04f, 1.0);
                }
            } else {
                this.playSound(medium.biteSound(), 0.25f, 1.0f + (this.random.nextFloat() - this.random.nextFloat()) * 0.4f);
                double splashY = this.getY() + 0.5;
                float width = this.getBbWidth();
                serverLevel.sendParticles(bite, this.getX(), splashY, this.getZ(),
                        (int) (1.0f + width * 20.0f), width, 0.0, width, 0.2);
                serverLevel.sendParticles(approach, this.getX(), splashY, this.getZ(),
                        (int) (1.0f + width * 20.0f), width, 0.0, width, 0.2);
                // The bite lasts 20 to 40 ticks and is synced so the client dips the bobber too.
                this.nibble = Mth.nextInt(this.random, 20, 40);
                this.getEntityData().set(CUSTOM_DATA_BITING, true);
                this.customBiting = true;
            }
        } else if (this.timeUntilLured > 0) {
            this.timeUntilLured -= countdownStep;
            // The ambient chance rises as the lure ends: 0.15 at 60 or more ticks, 0.25 at 50,
            // 0.35 at 30, 0.65 at 10.
            float threshold = 0.15f;
            if (this.timeUntilLured < 20) {
                threshold += (20 - this.timeUntilLured) * 0.05f;
            } else if (this.timeUntilLured < 40) {
                threshold += (40 - this.timeUntilLured) * 0.02f;
            } else if (this.timeUntilLured < 60) {
                threshold += (60 - this.timeUntilLured) * 0.01f;
            }
            if (this.random.nextFloat() < threshold) {
                float angleRad = Mth.nextFloat(this.random, 0.0f, 360.0f) * Mth.DEG_TO_RAD;
                // A radius of 25 to 60 times 0.1 places ambient particles 2.5 to 6 blocks away.
                float radius = Mth.nextFloat(this.random, 25.0f, 60.0f);
                double particleX = this.getX() + Mth.sin(angleRad) * radius * 0.1;
                double particleY = (float) Mth.floor(this.getY()) + 1.0f;
                double particleZ = this.getZ() + Mth.cos(angleRad) * radius * 0.1;
                if (medium.canSpawnParticlesAt(this, BlockPos.containing(particleX, particleY - 1.0, particleZ))) {
                    serverLevel.sendParticles(ambient, particleX, particleY, particleZ,
                            2 + this.random.nextInt(2), 0.1, 0.0, 0.1, 0.0);
                }
            }
            if (this.timeUntilLured <= 0) {
                this.fishAngle = Mth.nextFloat(this.random, 0.0f, 360.0f);
                // The approach picks a random heading and lasts 20 to 80 ticks.
                this.timeUntilHooked = Mth.nextInt(this.random, 20, 80);
            }
        } else {
            this.timeUntilLured = Mth.nextInt(this.random, 100, 600);
            // Each lure level cuts 100 ticks: at level 1 the wait is 0 to 500; a result of 0 or
            // less leaves the lure branch unused, so the next call rolls again.
            this.timeUntilLured -= this.lureSpeed * 20 * 5;
        }
    }

    // Scans four 5x5 layers from one below to two above the hook; each layer must be uniform,
    // and the layers must go from fluid to open space without any fluid above the open part.
    private boolean calculateOpenFluid(BlockPos blockPos, FishingMedium medium) {
        // Starting from INVALID means the lowest layer must be INSIDE: INSIDE, INSIDE, ABOVE,
        // ABOVE passes, while INSIDE, ABOVE, INSIDE fails.
        OpenType lastType = OpenType.INVALID;
        for (int i = -1; i <= 2; ++i) {
            OpenType type = this.getOpenTypeForArea(
                    blockPos.offset(-2, i, -2), blockPos.offset(2, i, 2), medium);
            switch (type) {
                case INVALID:
                    return false;
                case ABOVE:
                    if (lastType == OpenType.INVALID) {
                        return false;
                    }
                    break;
                case INSIDE:
                    if (lastType == OpenType.ABOVE) {
                        return false;
                    }
                    break;
            }
            lastType = type;
        }
        return true;
    }

    private enum OpenType {
        INVALID, ABOVE, INSIDE
    }

    private OpenType getOpenTypeForArea(BlockPos from, BlockPos to, FishingMedium medium) {
        // Each layer is 25 blocks; any block that differs from the first makes the layer INVALID,
        // and an empty range also gives INVALID.
        OpenType result = null;
        for (int x = from.getX(); x <= to.getX(); ++x) {
            for (int y = from.getY(); y <= to.getY(); ++y) {
                for (int z = from.getZ(); z <= to.getZ(); ++z) {
                    OpenType type = this.getOpenTypeForBlock(new BlockPos(x, y, z), medium);
                    if (result == null) {
                        result = type;
                    } else if (result != type) {
                        return OpenType.INVALID;
                    }
                }
            }
        }
        return result != null ? result : OpenType.INVALID;
    }

    private boolean refreshOpenFluid(BlockPos blockPos, FishingMedium medium) {
        // At the same block the scan is skipped for 5 more calls because of the post-decrement,
        // then rerun; returning true is enough because the caller ANDs it with the previous
        // openFluid.
        if (this.lastOpenFluidCheckPos != null && this.lastOpenFluidCheckPos.equals(blockPos)
                && this.openFluidCheckCooldown-- > 0) {
            return true;
        }
        this.lastOpenFluidCheckPos = blockPos.immutable();
        this.openFluidCheckCooldown = 5;
        return this.calculateOpenFluid(blockPos, medium);
    }

    private OpenType getOpenTypeForBlock(BlockPos blockPos, FishingMedium medium) {
        BlockState blockState = this.level().getBlockState(blockPos);
        // Air and lily pads count as open space above the fluid.
        if (blockState.isAir() || blockState.is(Blocks.LILY_PAD)) {
            return OpenType.ABOVE;
        }
        FluidState fluidState = blockState.getFluidState();
        // Only a source block of the medium's fluid without a collision shape counts as INSIDE;
        // flowing fluid or a block with a collision shape is INVALID.
        return this.isMediumFluid(fluidState, medium) && fluidState.isSource()
                && blockState.getCollisionShape(this.level(), blockPos).isEmpty()
                ? OpenType.INSIDE : OpenType.INVALID;
    }

    private boolean isMediumFluid(FluidState fluidState, FishingMedium medium) {
        return medium.matchesFluid(fluidState);
    }

    public void playMediumRetrieveSound() {
        FishingMedium medium = this.getActiveMedium();
        // Nothing is played for water or when no medium is active.
        if (medium != null && medium != FishingMedium.WATER) {
            this.level().playSound(null, this.getX(), this.getY(), this.getZ(),
                    medium.retrieveSound(), SoundSource.PLAYERS, 0.5f, 1.0f);
        }
    }

    @Override
    public int retrieve(ItemStack rodStack) {
        Player player = this.getPlayerOwner();
        if (this.level().isClientSide || player == null || this.shouldStopCustomFishing(player)) {
            return 0;
        }
        this.playMediumRetrieveSound();
        int dmg = 0;
        Entity hookedIn = this.getHookedIn();
        if (hookedIn != null) {
            ((FishingHookAccessor) this).pikafishing$pullEntity(hookedIn);
            if (player instanceof ServerPlayer serverPlayer) {
                CriteriaTriggers.FISHING_ROD_HOOKED.trigger(
                        serverPlayer, rodStack, this, Collections.emptyList());
            }
            this.level().broadcastEntityEvent(this, (byte) 31);
            dmg = hookedIn instanceof ItemEntity ? 3 : 5;
        } else if (this.nibble > 0) {
            dmg = FishingEventHandler.dispatchAndResolveFishingAttempt(
                    player, this, rodStack, this.onGround() ? 2 : 1);
        }
        // Resting on the ground forces a damage of 2, overriding any earlier value.
        if (this.onGround()) {
            dmg = 2;
        }
        this.discard();
        return dmg;
    }

    private void checkCollision() {
        // Looks for a hit along the current movement vector, filtered by canHitEntity, and hands
        // any block or entity hit to onHit.
        HitResult hitResult = ProjectileUtil.getHitResultOnMoveVector(this, this::canHitEntity);
        if (hitResult.getType() != HitResult.Type.MISS) {
            this.onHit(hitResult);
        }
    }
}
