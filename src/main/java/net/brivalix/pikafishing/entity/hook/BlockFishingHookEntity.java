/*
 * Implements a fishing bobber that settles on blocks of a configured tag, using its own flying,
 * bobbing and hooked-entity state machine in tick on both client and server. While it bobs, the
 * server's catchingCustomFish runs a lure timer, then a hook timer whose particles circle in
 * toward the bobber, then a short nibble window. The start of the nibble goes to clients through a
 * synced boolean, which makes the bobber dip. retrieve then either pulls a hooked entity or hands
 * the bite to FishingEventHandler, discards the hook and returns a durability cost. The block tag
 * and particles are looked up per entity type from BlockFishingConfig.
 */
package net.brivalix.pikafishing.entity.hook;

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
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.TagKey;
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
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * A fishing hook that bobs on blocks of a configured tag instead of water.
 * The block tag and particles come from the BlockFishingConfig registered for the entity type.
 */
public class BlockFishingHookEntity extends FishingHook {

    /** Movement states of the hook. */
    private enum HookState { FLYING, BOBBING, HOOKED_IN_ENTITY }
    /**
     * Synced bite flag: the server sets it when a nibble starts and clears it when the nibble
     * ends.
     */
    private static final EntityDataAccessor<Boolean> CUSTOM_DATA_BITING =
        SynchedEntityData.defineId(BlockFishingHookEntity.class, EntityDataSerializers.BOOLEAN);

    /**
     * Reseeded every tick in tick(), so client and server draw the same values for the bite dip
     * when their game times agree.
     */
    private final RandomSource syncronizedRandom = RandomSource.create();
    /**
     * Local copy of the bite flag, written by the server in catchingCustomFish and taken from
     * synced data in onSyncedDataUpdated.
     */
    private boolean customBiting;
    /**
     * Ticks the bobbing hook has spent off a target block, kept between 0 and 10; reaching 10
     * sends it back to FLYING.
     */
    private int outOfBlockTime;

    // ---- Hook lifetime and bite timing ----
    private int life;
    /**
     * Remaining ticks of the current bite; while this is above zero, retrieve treats the hook as
     * having a fish.
     */
    private int nibble;
    /**
     * Ticks before a fish starts approaching; when all three timers are 0, a new roll is due.
     */
    private int timeUntilLured;
    /**
     * Ticks until the approaching fish bites; it also sets the particle circle radius, at 0.1
     * block per tick.
     */
    private int timeUntilHooked;
    /**
     * Heading of the approaching fish in degrees, randomised when the lure ends and drifted on
     * each tick after that.
     */
    private float fishAngle;
    private HookState currentState = HookState.FLYING;
    /**
     * Lure level, never negative; each point removes 100 ticks from a fresh lure roll.
     */
    private final int lureSpeed;

    /**
     * Looks up this entity type's config on every call, so a hook type that was never passed to
     * BlockFishingConfig.register throws on its first block check.
     */
    private BlockFishingConfig getConfig() {
        BlockFishingConfig cfg = BlockFishingConfig.get(this.getType());
        if (cfg == null) {
            throw new IllegalStateException(
                "BlockFishingConfig not registered for " + this.getType());
        }
        return cfg;
    }

    /**
     * Has no owner and a lure of 0; tick discards the hook while getPlayerOwner returns null.
     */
    public BlockFishingHookEntity(EntityType<? extends FishingHook> type, Level level) {
        super(type, level);
        this.lureSpeed = 0;
    }

    public BlockFishingHookEntity(
        EntityType<? extends FishingHook> type,
        Player player,
        Level level,
        int luck,
        int lureSpeed
    ) {
        // The owner is set first, then the hook is aimed and launched from the player's view.
        super(type, level);
        this.setOwner(player);
        this.lureSpeed = Math.max(0, lureSpeed);

        // Launch the hook from the player's eyes in the direction they are looking
        float pitch = player.getXRot();
        float yaw = player.getYRot();
        // With the PI shift, -sinYaw and -cosYaw equal the x and z of the horizontal look
        // direction, which both the spawn offset and the throw vector use.
        float cosYaw = Mth.cos(-yaw * Mth.DEG_TO_RAD - (float) Math.PI);
        float sinYaw = Mth.sin(-yaw * Mth.DEG_TO_RAD - (float) Math.PI);
        float cosPitch = -Mth.cos(-pitch * Mth.DEG_TO_RAD);
        float sinPitch = Mth.sin(-pitch * Mth.DEG_TO_RAD);
        // The spawn point sits 0.3 blocks ahead of the player horizontally, at eye height.
        double x = player.getX() - sinYaw * 0.3;
        double y = player.getEyeY();
        double z = player.getZ() - cosYaw * 0.3;
        this.moveTo(x, y, z, yaw, pitch);

        // The vertical part is the tangent of the upward view angle, clamped to ±5 so a
        // near-vertical look stays bounded; a level look gives y = 0.
        Vec3 deltaMovement = new Vec3(-sinYaw, Mth.clamp(-(sinPitch / cosPitch), -5.0F, 5.0F), -cosYaw);
        double speed = deltaMovement.length();
        // Each axis is scaled by 0.6 / length plus a jitter centred on 0.5 with a spread of about
        // 0.01; a level throw has length 1, so it starts at roughly 1.1 blocks per tick.
        deltaMovement = deltaMovement.multiply(
            0.6 / speed + this.random.triangle(0.5, 0.0103365),
            0.6 / speed + this.random.triangle(0.5, 0.0103365),
            0.6 / speed + this.random.triangle(0.5, 0.0103365)
        );
        this.setDeltaMovement(deltaMovement);

        // The hook faces along its launch velocity, and the previous-rotation fields copy that
        // rotation so the first frame doesn't interpolate from another angle.
        this.setYRot((float) (Mth.atan2(deltaMovement.x, deltaMovement.z) * (180.0F / (float) Math.PI)));
        this.setXRot((float) (Mth.atan2(deltaMovement.y, deltaMovement.horizontalDistance()) * (180.0F / (float) Math.PI)));
        this.yRotO = this.getYRot();
        this.xRotO = this.getXRot();
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(CUSTOM_DATA_BITING, false);
    }

    @Override
    public void onSyncedDataUpdated(EntityDataAccessor<?> key) {
        // When the bite flag turns true, the bobber gets a downward speed of 0.24 to 0.4 blocks
        // per tick and keeps its horizontal motion.
        if (CUSTOM_DATA_BITING.equals(key)) {
            this.customBiting = this.entityData.get(CUSTOM_DATA_BITING);
            if (this.customBiting) {
                this.setDeltaMovement(
                    this.getDeltaMovement().x,
                    -0.4F * Mth.nextFloat(this.syncronizedRandom, 0.6F, 1.0F),
                    this.getDeltaMovement().z);
            }
        }
        // The parent handler still runs, for its own synced keys.
        super.onSyncedDataUpdated(key);
    }

    private boolean isTargetBlock(BlockPos pos) {
        return this.level().getBlockState(pos).is(getConfig().blockTag());
    }

    /** Top surface of the target block under the hook, or NaN when there is none. */
    private double getBlockSurfaceY() {
        // Starts 0.1 below the hook so that a hook resting exactly on a top face still probes the
        // block under it, and checks up to two more blocks down. Example: a hook at y 64.05 above
        // a tagged block at y 63 probes y 63 and returns 64.0.
        BlockPos pos = BlockPos.containing(this.getX(), this.getY() - 0.1, this.getZ());
        for (int i = 0; i < 3; i++) {
            if (isTargetBlock(pos.below(i))) {
                return pos.below(i).getY() + 1.0;
            }
        }
        // Fallback for a hook whose position lies inside a tagged block.
        if (isTargetBlock(this.blockPosition())) {
            return this.blockPosition().getY() + 1.0;
        }
        return Double.NaN;
    }

    private boolean isOnTargetBlock() {
        return !Double.isNaN(getBlockSurfaceY());
    }

    public boolean isCustomBiting() {
        // True during the server's nibble countdown or while the synced flag is set, so it also
        // answers on clients, where nibble stays 0.
        return this.nibble > 0 || this.customBiting;
    }

    private boolean isMinigameLocked(Player player) {
        // Bite processing pauses while FishingMinigameManager reports a minigame active for this
        // hook's id; a player that isn't a ServerPlayer never counts as locked.
        return player instanceof ServerPlayer serverPlayer
            && FishingMinigameManager.isActiveForHook(serverPlayer, this.getId());
    }

    /**
     * Runs the hook's own movement state machine on the target blocks instead of the water-based one.
     * Runs on both sides; the biting state is synced via entity data so the client can move the
     * bobber down while a fish bites.
     */
    @Override
    public void tick() {
        // The seed mixes the UUID's low bits with the game time, so each tick's random dips can
        // match across sides.
        this.syncronizedRandom.setSeed(this.getUUID().getLeastSignificantBits() ^ this.level().getGameTime());
        // baseTick does the shared entity upkeep, while FishingHook's own tick logic is not run at
        // all.
        this.baseTick();

        Player player = getPlayerOwner();
        if (player == null) {
            discard();
            return;
        }

        // Clients always simulate; the server first checks that the owner can keep fishing, and
        // shouldStopCustomFishing discards the hook if not.
        if (level().isClientSide || !shouldStopCustomFishing(player)) {
            // Counts ticks spent on ground that isn't a target block: 1200 of them, a minute at 20
            // ticks per second, discard the hook, and any other tick resets the count.
            if (onGround() && !isOnTargetBlock()) {
                life++;
                if (life >= 1200) { discard(); return; }
            } else {
                life = 0;
            }

            boolean onBlock = isOnTargetBlock();

            // Hooking an entity or landing on target blocks ends this tick early, so no movement
            // is applied on the tick the state switches.
            if (currentState == HookState.FLYING) {
                Entity hookedIn = getHookedIn();
                if (hookedIn != null) {
                    setDeltaMovement(Vec3.ZERO);
                    currentState = HookState.HOOKED_IN_ENTITY;
                    return;
                }
                if (onBlock) {
                    // Landing cuts horizontal speed to 30% and vertical speed to 20% before
                    // bobbing starts.
                    setDeltaMovement(getDeltaMovement().multiply(0.3, 0.2, 0.3));
                    currentState = HookState.BOBBING;
                    return;
                }
                // Hit detection runs only in flight; hits go to the inherited onHit handling.
                checkCollision();
            } else if (currentState == HookState.HOOKED_IN_ENTITY) {
                Entity hookedIn = getHookedIn();
                if (hookedIn != null && !hookedIn.isRemoved() && hookedIn.level().dimension() == level().dimension()) {
                    // The hook rides at 80% of the hooked entity's height each tick.
                    setPos(hookedIn.getX(), hookedIn.getY(0.8), hookedIn.getZ());
                    return;
                }
                ((FishingHookAccessor) this).pikafishing$setHookedIn(null);
                currentState = HookState.FLYING;
            } else if (currentState == HookState.BOBBING) {
                // Buoy on the block surface
                double surfaceY = getBlockSurfaceY();
                if (!Double.isNaN(surfaceY)) {
                    Vec3 v = getDeltaMovement();
                    // The offset is how far the next position would sit from the surface, and the
                    // random pull works it back toward zero. Example: y 64.3 with no vertical
                    // speed over a surface at 64 gives an offset of 0.3 and a downward change of
                    // up to 0.06.
                    double offset = getY() + v.y - surfaceY;
                    // Tiny nonzero offsets are pushed out to about 0.1 so the bobber keeps moving
                    // instead of settling.
                    if (Math.abs(offset) < 0.01) offset += Math.signum(offset) * 0.1;
                    setDeltaMovement(v.x * 0.9, v.y - offset * this.random.nextFloat() * 0.2, v.z * 0.9);
                    // Each tick on the block takes back one of the off-block ticks.
                    outOfBlockTime = Math.max(0, outOfBlockTime - 1);
                    // The bite pull-down runs on both sides; only the server runs the catch logic.
                    if (customBiting) {
                        // The extra dip uses the synchronized random so that clients move the
                        // bobber the same way.
                        setDeltaMovement(getDeltaMovement().add(0, -0.1 * this.syncronizedRandom.nextFloat() * this.syncronizedRandom.nextFloat(), 0));
                    }
                    if (!level().isClientSide) {
                        if (!isMinigameLocked(player)) {
                            // Passes the hook's own block position; the bite logic checks rain and
                            // sky at the block above it.
                            this.catchingCustomFish(blockPosition());
                        }
                    }
                } else {
                    outOfBlockTime = Math.min(10, outOfBlockTime + 1);
                    // Off the target block the hook falls, and after 10 such ticks it flies again.
                    setDeltaMovement(getDeltaMovement().add(0, -0.03, 0));
                    if (outOfBlockTime >= 10) {
                        currentState = HookState.FLYING;
                    }
                }
                // Bobbing moves by setting the position directly, without move()'s collision
                // handling, then applies 0.92 drag.
                Vec3 v = getDeltaMovement();
                setPos(getX() + v.x, getY() + v.y, getZ() + v.z);
                setDeltaMovement(getDeltaMovement().scale(0.92));
                reapplyPosition();
                return;
            }

            // Gravity of 0.03 per tick applies only away from target blocks.
            if (!onBlock) setDeltaMovement(getDeltaMovement().add(0, -0.03, 0));
            move(MoverType.SELF, getDeltaMovement());
            updateRotation();
            // A flying hook that lands on other ground or hits a wall stops dead.
            if (currentState == HookState.FLYING && (onGround() || horizontalCollision)) {
                setDeltaMovement(Vec3.ZERO);
            }
            setDeltaMovement(getDeltaMovement().scale(0.92));
            reapplyPosition();
        }
    }

    private boolean shouldStopCustomFishing(Player player) {
        boolean rodInMainHand = player.getMainHandItem().getItem() instanceof FishingRodItem;
        boolean rodInOffhand = player.getOffhandItem().getItem() instanceof FishingRodItem;
        // Fishing goes on only while the owner is present and alive, holds a fishing rod in either
        // hand and is within 32 blocks (1024 is 32 squared). Otherwise the hook discards itself,
        // so callers must stop using it once this returns true.
        if (!player.isRemoved() && player.isAlive() && (rodInMainHand || rodInOffhand) && !(this.distanceToSqr(player) > 1024.0)) {
            return false;
        } else {
            discard();
            return true;
        }
    }

    /**
     * Bite timing and particle effects for block fishing.
     * Uses config from BlockFishingConfig registry to determine tag and particles.
     */
    private void catchingCustomFish(BlockPos pos) {
        // This cast holds because tick calls this method only on the server.
        ServerLevel serverLevel = (ServerLevel) this.level();
        BlockFishingConfig cfg = getConfig();
        ParticleOptions approachP = cfg.approachParticle();
        ParticleOptions biteP = cfg.biteParticle();
        ParticleOptions ambientP = cfg.ambientParticle();
        TagKey<Block> blockTag = cfg.blockTag();
        int countdownStep = 1;
        BlockPos abovePos = pos.above();
        // This tick's countdown step: 2 in rain, 0 under cover, otherwise 1. Rain and cover
        // together give 1, and 0 means no progress this tick.
        if (this.random.nextFloat() < 0.25F && this.level().isRainingAt(abovePos)) countdownStep++;
        if (this.random.nextFloat() < 0.5F && !this.level().canSeeSky(abovePos)) countdownStep--;

        // Phases by priority: a running nibble counts down first, then the hook timer, then the
        // lure timer; when all three are zero, a new lure time is rolled.
        if (this.nibble > 0) {
            this.nibble--;
            if (this.nibble <= 0) {
                // When the nibble runs out, both timers reset and the bite flag clears, so the
                // next call starts a fresh lure roll.
                this.timeUntilLured = 0;
                this.timeUntilHooked = 0;
                this.getEntityData().set(CUSTOM_DATA_BITING, false);
                this.customBiting = false;
            }
        } else if (this.timeUntilHooked > 0) {
            // On a tick whose step is 0 the timer stays unchanged.
            this.timeUntilHooked -= countdownStep;
            if (this.timeUntilHooked > 0) {
                // The fish heading drifts by a triangular step of at most about 9 degrees.
                this.fishAngle += (float) this.random.triangle(0.0, 9.188);
                float angleRad = this.fishAngle * (float) (Math.PI / 180.0);
                float angleSin = Mth.sin(angleRad);
                float angleCos = Mth.cos(angleRad);
                // The fish sits on a circle that shrinks with the timer: 50 ticks left puts it 5
                // blocks away, and it closes in on the bobber.
                double particleX = this.getX() + angleSin * this.timeUntilHooked * 0.1F;
                double particleY = Mth.floor(this.getY()) + 1.0F;
                double particleZ = this.getZ() + angleCos * this.timeUntilHooked * 0.1F;
                BlockState belowState = serverLevel.getBlockState(BlockPos.containing(particleX, particleY - 1.0, particleZ));
                // Particles appear one block above the hook's block level, and only where the
                // block below them is tagged.
                if (belowState.is(blockTag)) {
                    if (this.random.nextFloat() < 0.15F)
                        serverLevel.sendParticles(ambientP, particleX, particleY - 0.1, particleZ, 1, angleSin, 0.1, angleCos, 0.0);
                    // With a count of 0, the following values act as a velocity, so the two
                    // approach particles drift sideways from the heading in opposite directions.
                    serverLevel.sendParticles(approachP, particleX, particleY, particleZ, 0, angleCos * 0.04F, 0.01, -angleSin * 0.04F, 1.0);
                    serverLevel.sendParticles(approachP, particleX, particleY, particleZ, 0, -angleCos * 0.04F, 0.01, angleSin * 0.04F, 1.0);
                }
            } else {
                // Bite: a splash sound, bursts of bite and approach particles sized by hitbox
                // width, then a 20–40 tick nibble with the synced flag set.
                this.playSound(SoundEvents.FISHING_BOBBER_SPLASH, 0.25F,
                    1.0F + (this.random.nextFloat() - this.random.nextFloat()) * 0.4F);
                double splashY = this.getY() + 0.5;
                float width = this.getBbWidth();
                serverLevel.sendParticles(biteP, this.getX(), splashY, this.getZ(),
                    (int)(1.0F + width * 20.0F), width, 0.0, width, 0.2);
                serverLevel.sendParticles(approachP, this.getX(), splashY, this.getZ(),
                    (int)(1.0F + width * 20.0F), width, 0.0, width, 0.2);
                this.nibble = Mth.nextInt(this.random, 20, 40);
                this.getEntityData().set(CUSTOM_DATA_BITING, true);
                this.customBiting = true;
            }
        } else if (this.timeUntilLured > 0) {
            this.timeUntilLured -= countdownStep;
            float particleChance = 0.15F;
            // The particle chance rises as the lure timer nears zero: 0.25 at 50 ticks left, 0.35
            // at 30, 0.65 at 10.
            if (this.timeUntilLured < 20) particleChance += (20 - this.timeUntilLured) * 0.05F;
            else if (this.timeUntilLured < 40) particleChance += (40 - this.timeUntilLured) * 0.02F;
            else if (this.timeUntilLured < 60) particleChance += (60 - this.timeUntilLured) * 0.01F;

            if (this.random.nextFloat() < particleChance) {
                float angleRad = Mth.nextFloat(this.random, 0.0F, 360.0F) * (float) (Math.PI / 180.0);
                // Ambient particles land 2.5 to 6 blocks from the hook in a random direction.
                float radius = Mth.nextFloat(this.random, 25.0F, 60.0F);
                double particleX = this.getX() + Mth.sin(angleRad) * radius * 0.1;
                double particleY = Mth.floor(this.getY()) + 1.0F;
                double particleZ = this.getZ() + Mth.cos(angleRad) * radius * 0.1;
                BlockState belowState = serverLevel.getBlockState(BlockPos.containing(particleX, particleY - 1.0, particleZ));
                if (belowState.is(blockTag)) {
                    serverLevel.sendParticles(ambientP, particleX, particleY, particleZ, 2 + this.random.nextInt(2), 0.1, 0.0, 0.1, 0.0);
                }
            }
            if (this.timeUntilLured <= 0) {
                // When the lure ends, the fish gets a random heading and 20–80 ticks to swim in.
                this.fishAngle = Mth.nextFloat(this.random, 0.0F, 360.0F);
                this.timeUntilHooked = Mth.nextInt(this.random, 20, 80);
            }
        } else {
            // A fresh lure roll of 100–600 ticks is cut by 100 ticks per lure level; for example,
            // a roll of 350 with lure 1 leaves 250.
            this.timeUntilLured = Mth.nextInt(this.random, 100, 600);
            this.timeUntilLured -= this.lureSpeed * 20 * 5;
        }
    }

    @Override
    public int retrieve(ItemStack rodStack) {
        Player player = this.getPlayerOwner();
        // Returns 0 on the client, without an owner, or when the owner can no longer fish; that
        // last check also discards the hook.
        if (this.level().isClientSide || player == null ||
            this.shouldStopCustomFishing(player)) {
            return 0;
        }

        int durabilityCost = 0;
        Entity hooked = getHookedIn();

        // A hooked entity takes priority over a bite.
        if (hooked != null) {
            // Hooked entity: pull it toward the player
            ((FishingHookAccessor) this).pikafishing$pullEntity(hooked);
            if (player instanceof ServerPlayer serverPlayer) {
                CriteriaTriggers.FISHING_ROD_HOOKED.trigger(
                    serverPlayer,
                    rodStack,
                    this,
                    Collections.emptyList()
                );
            }
            this.level().broadcastEntityEvent(this, (byte)31);
            // The cost is 3 for an item entity and 5 for any other entity.
            durabilityCost = hooked instanceof ItemEntity ? 3 : 5;

        } else if (this.nibble > 0) {
            // A fish is biting: resolve the catch through the fishing event handler
            durabilityCost = FishingEventHandler.dispatchAndResolveFishingAttempt(
                player,
                this,
                rodStack,
                this.onGround() ? 2 : 1
            );
        }

        // In the bite case, the cost comes from FishingEventHandler, which is passed 2 when the
        // hook is on the ground and 1 otherwise. A grounded hook then ends with a cost of 2, which
        // replaces either earlier result, and with nothing hooked and no bite in the air the cost
        // stays 0.
        if (onGround()) {
            durabilityCost = 2;
        }
        // Every path that gets this far discards the hook.
        discard();
        return durabilityCost;
    }

    private void checkCollision() {
        // Casts a ray along this tick's movement that hits only entities canHitEntity accepts; a
        // miss does nothing.
        HitResult hitResult = ProjectileUtil.getHitResultOnMoveVector(
            this,
            entity -> this.canHitEntity(entity)
        );
        if (hitResult.getType() != HitResult.Type.MISS) {
            this.onHit(hitResult);
        }
    }
}
