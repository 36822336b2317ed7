// Plain stand-in for Minecraft's Entity (net.minecraft.world.entity.Entity).
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;

import net.brivalix.pikafishing.fishing.GiantCatchEntity;
import net.brivalix.pikafishing.fishing.GiantCatchSyncHandler;
import net.brivalix.pikafishing.mixin.client.EntityWaterStateAccessor;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SyncedDataHolder;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.attachment.IAttachmentHolder;
import net.neoforged.neoforge.entity.PartEntity;
import net.neoforged.neoforge.fluids.FluidType;

/**
 * Base of every entity: position, motion, rotation, tags, persistent data and attachments kept in
 * plain fields. The mod's mixins add GiantCatchEntity (EntityGiantCatchMixin) and
 * EntityWaterStateAccessor to Entity; this stand-in implements both plainly on its own fields.
 */
public abstract class Entity implements SyncedDataHolder, IAttachmentHolder, GiantCatchEntity, EntityWaterStateAccessor {
    protected static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    public enum RemovalReason {
        KILLED(true, false), DISCARDED(true, false), UNLOADED_TO_CHUNK(false, true),
        UNLOADED_WITH_PLAYER(false, false), CHANGED_DIMENSION(false, false);

        private final boolean destroy;
        private final boolean save;

        RemovalReason(boolean destroy, boolean save) {
            this.destroy = destroy;
            this.save = save;
        }

        public boolean shouldDestroy() {
            return destroy;
        }

        public boolean shouldSave() {
            return save;
        }
    }

    public enum MovementEmission {
        NONE, SOUNDS, EVENTS, ALL
    }

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    public double xo;
    public double yo;
    public double zo;
    public double xOld;
    public double yOld;
    public double zOld;
    private float yRot;
    private float xRot;
    public float yRotO;
    public float xRotO;
    private boolean onGround;
    public boolean horizontalCollision;
    public boolean verticalCollision;
    public boolean hurtMarked;
    public boolean noPhysics;
    public int tickCount;
    public float fallDistance;
    public int invulnerableTime;
    protected boolean wasTouchingWater;
    protected boolean firstTick = true;
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;
    private EntityDimensions dimensions;
    private AABB bb = new AABB(0, 0, 0, 0, 0, 0);
    private RemovalReason removalReason;
    private int remainingFireTicks;
    private boolean invulnerable;
    private boolean silent;
    private boolean noGravity;
    private boolean glowing;
    private boolean invisible;
    private boolean shiftKeyDown;
    private boolean sprinting;
    private boolean swimming;
    private Pose pose = Pose.STANDING;
    private int airSupply = 300;
    private Component customName;
    private boolean customNameVisible;
    private final Set<String> tags = new HashSet<>();
    private CompoundTag persistentData;
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;

    // State added by EntityGiantCatchMixin.
    private boolean pikafishing$giantCatch;
    private double pikafishing$giantWeight;
    private String pikafishing$giantSourceItem = "";

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type != null ? type.getDimensions() : EntityDimensions.scalable(0.6F, 1.8F);
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        this.defineSynchedData(builder);
        this.entityData = builder.build();
        this.setPos(0.0D, 0.0D, 0.0D);
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    public void onSyncedDataUpdated(EntityDataAccessor<?> key) {
    }

    public SynchedEntityData getEntityData() {
        return entityData;
    }

    // --- identity ---

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public String getStringUUID() {
        return uuid.toString();
    }

    public RandomSource getRandom() {
        return random;
    }

    public net.minecraft.core.RegistryAccess registryAccess() {
        return level.registryAccess();
    }

    @Nullable
    public MinecraftServer getServer() {
        return level == null ? null : level.getServer();
    }

    public boolean is(Entity entity) {
        return this == entity;
    }

    // --- ticking ---

    public void tick() {
        this.baseTick();
    }

    /**
     * Only records last-tick position and rotation and refreshes the water flag; vanilla's
     * baseTick also burns down fire, applies lava damage and handles falling below the world.
     */
    public void baseTick() {
        this.xo = getX();
        this.yo = getY();
        this.zo = getZ();
        this.xRotO = xRot;
        this.yRotO = yRot;
        this.updateInWaterStateAndDoFluidPushing();
        this.firstTick = false;
        this.tickCount++;
    }

    public void rideTick() {
        // Only ticks; vanilla first zeroes motion and afterwards lets the vehicle reposition this
        // rider.
        this.tick();
    }

    protected boolean updateInWaterStateAndDoFluidPushing() {
        // Samples just the fluid at the entity's block and pushes nothing; vanilla scans the whole
        // bounding box and applies the current's push.
        if (level != null) {
            this.wasTouchingWater = level.getFluidState(blockPosition()).is(FluidTags.WATER);
        }
        return wasTouchingWater;
    }

    protected void doWaterSplashEffect() {
    }

    public void move(MoverType type, Vec3 movement) {
        // Adds the movement with no collision, so onGround and the collision flags never change;
        // vanilla clips against blocks and entities and sets them.
        this.setPos(getX() + movement.x, getY() + movement.y, getZ() + movement.z);
    }

    public void moveRelative(float amount, Vec3 relative) {
        double length = relative.lengthSqr();
        if (length < 1.0E-7D) {
            return;
        }
        Vec3 input = (length > 1.0D ? relative.normalize() : relative).scale(amount);
        float sin = Mth.sin(getYRot() * ((float) Math.PI / 180F));
        float cos = Mth.cos(getYRot() * ((float) Math.PI / 180F));
        setDeltaMovement(getDeltaMovement().add(input.x * cos - input.z * sin, input.y, input.z * cos + input.x * sin));
    }

    public void onInsideBubbleColumn(boolean downwards) {
    }

    public void onAboveBubbleCol(boolean downwards) {
    }

    public void lavaHurt() {
    }

    protected void onBelowWorld() {
        this.discard();
    }

    /**
     * Empty here, so movement never adds to fallDistance and nothing takes fall damage; vanilla
     * does both.
     */
    protected void checkFallDamage(double y, boolean onGround, BlockState state, BlockPos pos) {
    }

    protected MovementEmission getMovementEmission() {
        return MovementEmission.ALL;
    }

    // --- position and motion ---

    public Vec3 position() {
        return position;
    }

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getZ() {
        return position.z;
    }

    public double getX(double scale) {
        return getX() + getBbWidth() * scale;
    }

    public double getY(double scale) {
        return getY() + getBbHeight() * scale;
    }

    public double getZ(double scale) {
        return getZ() + getBbWidth() * scale;
    }

    public double getRandomX(double scale) {
        return getX((2.0D * random.nextDouble() - 1.0D) * scale);
    }

    public double getRandomY() {
        return getY(random.nextDouble());
    }

    public double getRandomZ(double scale) {
        return getZ((2.0D * random.nextDouble() - 1.0D) * scale);
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(getX(), getY(), getZ());
    }

    public BlockPos getOnPos() {
        return BlockPos.containing(getX(), getY() - 0.2D, getZ());
    }

    public int getBlockX() {
        return Mth.floor(getX());
    }

    public int getBlockY() {
        return Mth.floor(getY());
    }

    public int getBlockZ() {
        return Mth.floor(getZ());
    }

    public void setPos(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
        float w = dimensions.width() / 2.0F;
        this.bb = new AABB(x - w, y, z - w, x + w, y + dimensions.height(), z + w);
    }

    public void setPos(Vec3 pos) {
        setPos(pos.x, pos.y, pos.z);
    }

    public void setPosRaw(double x, double y, double z) {
        setPos(x, y, z);
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        this.setPos(x, y, z);
        this.xo = this.xOld = x;
        this.yo = this.yOld = y;
        this.zo = this.zOld = z;
        this.setYRot(yRot);
        this.setXRot(xRot);
        this.yRotO = yRot;
        this.xRotO = xRot;
    }

    public void moveTo(double x, double y, double z) {
        moveTo(x, y, z, getYRot(), getXRot());
    }

    public void moveTo(Vec3 pos) {
        moveTo(pos.x, pos.y, pos.z);
    }

    public void moveTo(BlockPos pos, float yRot, float xRot) {
        moveTo(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D, yRot, xRot);
    }

    public void absMoveTo(double x, double y, double z, float yRot, float xRot) {
        // No wrapping or clamping: xRot 120 stays 120, whereas vanilla's absMoveTo wraps yRot
        // modulo 360 and clamps xRot to -90..90.
        moveTo(x, y, z, yRot, xRot);
    }

    public void absMoveTo(double x, double y, double z) {
        moveTo(x, y, z);
    }

    public void teleportTo(double x, double y, double z) {
        moveTo(x, y, z);
    }

    public boolean randomTeleport(double x, double y, double z, boolean particles) {
        // Always moves and succeeds; vanilla looks downward for solid ground, checks the spot is
        // free, and otherwise returns false without moving.
        teleportTo(x, y, z);
        return true;
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void setDeltaMovement(double x, double y, double z) {
        this.deltaMovement = new Vec3(x, y, z);
    }

    public void addDeltaMovement(Vec3 motion) {
        this.deltaMovement = deltaMovement.add(motion);
    }

    public void push(double x, double y, double z) {
        this.deltaMovement = deltaMovement.add(x, y, z);
    }

    public void push(Vec3 vec) {
        push(vec.x, vec.y, vec.z);
    }

    public void push(Entity entity) {
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    protected void setRot(float yRot, float xRot) {
        this.yRot = yRot % 360.0F;
        this.xRot = xRot % 360.0F;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public float getYHeadRot() {
        // Gives the body yaw; vanilla's Entity returns 0, and only LivingEntity keeps a head yaw.
        return yRot;
    }

    public void setYHeadRot(float rot) {
    }

    public void setYBodyRot(float rot) {
    }

    public float getViewYRot(float partialTick) {
        // The partial tick is ignored by these view and position getters; vanilla interpolates
        // from the previous tick's values.
        return yRot;
    }

    public float getViewXRot(float partialTick) {
        return xRot;
    }

    public Vec3 getLookAngle() {
        return calculateViewVector(getXRot(), getYRot());
    }

    public Vec3 getViewVector(float partialTick) {
        return calculateViewVector(getXRot(), getYRot());
    }

    protected final Vec3 calculateViewVector(float xRot, float yRot) {
        float f = xRot * ((float) Math.PI / 180F);
        float f1 = -yRot * ((float) Math.PI / 180F);
        float f2 = (float) Math.cos(f1);
        float f3 = (float) Math.sin(f1);
        float f4 = (float) Math.cos(f);
        float f5 = (float) Math.sin(f);
        return new Vec3(f3 * f4, -f5, f2 * f4);
    }

    public Vec3 getEyePosition() {
        return new Vec3(getX(), getEyeY(), getZ());
    }

    public Vec3 getEyePosition(float partialTick) {
        return getEyePosition();
    }

    public double getEyeY() {
        return getY() + getEyeHeight();
    }

    public float getEyeHeight() {
        // Always 85% of height, 1.53 for a 1.8-tall box; vanilla reads eye height from the
        // dimensions, which a type may set otherwise.
        return dimensions.height() * 0.85F;
    }

    public Vec3 getPosition(float partialTick) {
        return position;
    }

    public boolean onGround() {
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    public boolean isNoGravity() {
        return noGravity;
    }

    public void setNoGravity(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public void resetFallDistance() {
        this.fallDistance = 0.0F;
    }

    public double distanceToSqr(double x, double y, double z) {
        double dx = getX() - x;
        double dy = getY() - y;
        double dz = getZ() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceToSqr(Vec3 vec) {
        return distanceToSqr(vec.x, vec.y, vec.z);
    }

    public double distanceToSqr(Entity entity) {
        return distanceToSqr(entity.position());
    }

    public float distanceTo(Entity entity) {
        return (float) Math.sqrt(distanceToSqr(entity));
    }

    public boolean closerThan(Entity entity, double distance) {
        return distanceToSqr(entity) < distance * distance;
    }

    // --- size ---

    public EntityDimensions getDimensions(Pose pose) {
        return type != null ? type.getDimensions() : dimensions;
    }

    public void refreshDimensions() {
        this.dimensions = getDimensions(pose);
        setPos(getX(), getY(), getZ());
    }

    public float getBbWidth() {
        return dimensions.width();
    }

    public float getBbHeight() {
        return dimensions.height();
    }

    public AABB getBoundingBox() {
        return bb;
    }

    public void setBoundingBox(AABB bb) {
        this.bb = bb;
    }

    public AABB getBoundingBoxForCulling() {
        return bb;
    }

    public Pose getPose() {
        return pose;
    }

    public void setPose(Pose pose) {
        this.pose = pose;
    }

    // --- fluid state ---

    public boolean isInWater() {
        return wasTouchingWater;
    }

    public boolean isInWaterOrRain() {
        // These four all give the water flag; vanilla adds rain or bubble columns, and
        // isUnderWater checks the eyes.
        return isInWater();
    }

    public boolean isInWaterOrBubble() {
        return isInWater();
    }

    public boolean isInWaterRainOrBubble() {
        return isInWater();
    }

    public boolean isUnderWater() {
        return isInWater();
    }

    public boolean isInLava() {
        // Reads the fluid at the feet block on each call; vanilla uses the lava height found by
        // the last tick's bounding-box scan.
        return level != null && level.getFluidState(blockPosition()).is(FluidTags.LAVA);
    }

    public boolean isEyeInFluid(TagKey<Fluid> fluid) {
        return level != null && level.getFluidState(BlockPos.containing(getX(), getEyeY(), getZ())).is(fluid);
    }

    public double getFluidHeight(TagKey<Fluid> fluid) {
        // Only 1 or 0; vanilla gives the measured fluid depth over the box.
        return level != null && level.getFluidState(blockPosition()).is(fluid) ? 1.0D : 0.0D;
    }

    /** 1 when the fluid at the entity's block is of the given type, else 0 (no partial heights here). */
    public double getFluidTypeHeight(FluidType type) {
        if (level == null || type == null) {
            return 0.0D;
        }
        net.minecraft.world.level.material.FluidState state = level.getFluidState(blockPosition());
        if (state.isEmpty()) {
            return 0.0D;
        }
        FluidType actual;
        if (state.getType() instanceof net.neoforged.neoforge.fluids.BaseFlowingFluid flowing) {
            actual = flowing.getFluidType();
        } else if (state.is(FluidTags.LAVA)) {
            actual = net.neoforged.neoforge.common.NeoForgeMod.LAVA_TYPE.value();
        } else if (state.is(FluidTags.WATER)) {
            actual = net.neoforged.neoforge.common.NeoForgeMod.WATER_TYPE.value();
        } else {
            // A fluid that is none of these counts as no type and gives 0; NeoForge asks the fluid
            // state for its type.
            actual = null;
        }
        return actual == type ? 1.0D : 0.0D;
    }

    public boolean isPushedByFluid() {
        return true;
    }

    public boolean isPushedByFluid(FluidType type) {
        return isPushedByFluid();
    }

    public boolean canDrownInFluidType(FluidType type) {
        return true;
    }

    public boolean isSwimming() {
        return swimming;
    }

    public void setSwimming(boolean swimming) {
        this.swimming = swimming;
    }

    public int getAirSupply() {
        return airSupply;
    }

    public void setAirSupply(int air) {
        this.airSupply = air;
    }

    public int getMaxAirSupply() {
        return 300;
    }

    @Override
    public void pikafishing$setWasTouchingWater(boolean touchingWater) {
        this.wasTouchingWater = touchingWater;
    }

    // --- flags ---

    public boolean isRemoved() {
        return removalReason != null;
    }

    @Nullable
    public RemovalReason getRemovalReason() {
        return removalReason;
    }

    public void remove(RemovalReason reason) {
        setRemoved(reason);
    }

    public void setRemoved(RemovalReason reason) {
        // Only records the reason, replacing an earlier one; vanilla keeps the first reason,
        // dismounts, ejects passengers and tells the level.
        this.removalReason = reason;
    }

    public void discard() {
        remove(RemovalReason.DISCARDED);
    }

    public void kill() {
        remove(RemovalReason.KILLED);
    }

    public boolean isAlive() {
        return !isRemoved();
    }

    public boolean isInvulnerable() {
        return invulnerable;
    }

    public void setInvulnerable(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public boolean isInvulnerableTo(DamageSource source) {
        // Ignores the source; vanilla lets sources tagged to bypass invulnerability and creative
        // players through, and makes fire-immune entities immune to fire damage.
        return isRemoved() || invulnerable;
    }

    public boolean isSilent() {
        return silent;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public boolean isCurrentlyGlowing() {
        return glowing;
    }

    public void setGlowingTag(boolean glowing) {
        this.glowing = glowing;
    }

    public boolean hasGlowingTag() {
        return glowing;
    }

    public boolean isInvisible() {
        return invisible;
    }

    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean down) {
        this.shiftKeyDown = down;
    }

    public boolean isCrouching() {
        // Tied to the shift key; vanilla checks for the crouching pose.
        return shiftKeyDown;
    }

    public boolean isSprinting() {
        return sprinting;
    }

    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public boolean fireImmune() {
        return type != null && type.fireImmune();
    }

    public boolean isOnFire() {
        return remainingFireTicks > 0;
    }

    public int getRemainingFireTicks() {
        return remainingFireTicks;
    }

    public void setRemainingFireTicks(int ticks) {
        this.remainingFireTicks = ticks;
    }

    public void igniteForSeconds(float seconds) {
        if (!fireImmune()) {
            this.remainingFireTicks = Math.max(remainingFireTicks, Mth.floor(seconds * 20.0F));
        }
    }

    public void igniteForTicks(int ticks) {
        if (!fireImmune()) {
            this.remainingFireTicks = Math.max(remainingFireTicks, ticks);
        }
    }

    public void clearFire() {
        this.remainingFireTicks = 0;
    }

    public boolean isPickable() {
        return false;
    }

    public boolean isPushable() {
        return false;
    }

    public boolean canBeHitByProjectile() {
        return isAlive() && isPickable();
    }

    public float getPickRadius() {
        return 0.0F;
    }

    public boolean isPassengerOfSameVehicle(Entity entity) {
        return getRootVehicle() == entity.getRootVehicle();
    }

    public void reapplyPosition() {
        setPos(getX(), getY(), getZ());
    }

    protected void checkInsideBlocks() {
    }

    public boolean isAttackable() {
        return true;
    }

    public boolean isSpectator() {
        return false;
    }

    public boolean isAlliedTo(Entity entity) {
        return false;
    }

    public boolean ignoreExplosion(net.minecraft.world.level.Explosion explosion) {
        return false;
    }

    public boolean shouldBeSaved() {
        // A removed entity is never saved here, even for UNLOADED_TO_CHUNK, whose shouldSave is
        // true; vanilla saves those.
        return !isRemoved() && !isPassenger();
    }

    public boolean isMultipartEntity() {
        return false;
    }

    @Nullable
    public PartEntity<?>[] getParts() {
        return null;
    }

    public boolean canChangeDimensions(Level from, Level to) {
        return true;
    }

    // --- damage and interaction ---

    public boolean hurt(DamageSource source, float amount) {
        // Succeeds whenever not invulnerable; vanilla's base Entity.hurt always returns false and
        // leaves damage to subclasses.
        return !isInvulnerableTo(source);
    }

    public InteractionResult interact(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public InteractionResult interactAt(Player player, Vec3 vec, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public boolean skipAttackInteraction(Entity entity) {
        return false;
    }

    public DamageSources damageSources() {
        return level.damageSources();
    }

    public void handleEntityEvent(byte id) {
    }

    public void animateHurt(float yaw) {
    }

    @Nullable
    public ItemStack getPickResult() {
        return null;
    }

    @Nullable
    public ItemEntity spawnAtLocation(ItemStack stack) {
        return spawnAtLocation(stack, 0.0F);
    }

    @Nullable
    public ItemEntity spawnAtLocation(ItemStack stack, float yOffset) {
        if (stack.isEmpty() || level == null || level.isClientSide) {
            return null;
        }
        ItemEntity item = new ItemEntity(level, getX(), getY() + yOffset, getZ(), stack);
        item.setDefaultPickUpDelay();
        level.addFreshEntity(item);
        return item;
    }

    @Nullable
    public ItemEntity spawnAtLocation(ItemLike item) {
        return spawnAtLocation(new ItemStack(item), 0.0F);
    }

    public void playSound(SoundEvent sound, float volume, float pitch) {
    }

    @Nullable
    protected SoundEvent getSwimSound() {
        return null;
    }

    public void playSound(SoundEvent sound) {
    }

    public SoundSource getSoundSource() {
        return SoundSource.NEUTRAL;
    }

    // --- names ---

    public Component getName() {
        return customName != null ? customName : getTypeName();
    }

    protected Component getTypeName() {
        return type != null ? type.getDescription() : Component.literal("entity");
    }

    public Component getDisplayName() {
        return getName();
    }

    @Nullable
    public Component getCustomName() {
        return customName;
    }

    public void setCustomName(@Nullable Component name) {
        this.customName = name;
    }

    public boolean hasCustomName() {
        return customName != null;
    }

    public boolean isCustomNameVisible() {
        return customNameVisible;
    }

    public void setCustomNameVisible(boolean visible) {
        this.customNameVisible = visible;
    }

    public String getScoreboardName() {
        return getStringUUID();
    }

    public void sendSystemMessage(Component message) {
    }

    // --- passengers ---

    public boolean startRiding(Entity vehicle) {
        return startRiding(vehicle, false);
    }

    public boolean startRiding(Entity vehicle, boolean force) {
        // Only riding itself or the current vehicle is refused and force is unused; vanilla also
        // checks canRide, canAddPassenger and mounting cycles.
        if (vehicle == this || this.vehicle == vehicle) {
            return false;
        }
        stopRiding();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }

    public void stopRiding() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }

    public void ejectPassengers() {
        for (Entity passenger : new ArrayList<>(passengers)) {
            passenger.stopRiding();
        }
    }

    @Nullable
    public Entity getVehicle() {
        return vehicle;
    }

    public boolean isPassenger() {
        return vehicle != null;
    }

    public boolean isVehicle() {
        return !passengers.isEmpty();
    }

    public List<Entity> getPassengers() {
        return List.copyOf(passengers);
    }

    @Nullable
    public Entity getFirstPassenger() {
        return passengers.isEmpty() ? null : passengers.get(0);
    }

    public boolean hasPassenger(Entity entity) {
        return passengers.contains(entity);
    }

    @Nullable
    public LivingEntity getControllingPassenger() {
        return null;
    }

    public boolean isControlledByLocalInstance() {
        return !level.isClientSide;
    }

    public Entity getRootVehicle() {
        Entity e = this;
        while (e.vehicle != null) {
            e = e.vehicle;
        }
        return e;
    }

    // --- tags, persistent data, attachments ---

    public Set<String> getTags() {
        return tags;
    }

    public boolean addTag(String tag) {
        // No cap; vanilla refuses new tags once an entity has 1024.
        return tags.add(tag);
    }

    public boolean removeTag(String tag) {
        return tags.remove(tag);
    }

    public CompoundTag getPersistentData() {
        if (persistentData == null) {
            persistentData = new CompoundTag();
        }
        return persistentData;
    }

    @Override
    public Map<AttachmentType<?>, Object> attachmentMap() {
        return attachments;
    }

    // --- saving ---

    public CompoundTag saveWithoutId(CompoundTag tag) {
        // Writes X, Y, Z, YRot and XRot as separate values and omits motion, fire and fall
        // distance; vanilla uses Pos, Motion and Rotation lists, so the two formats don't read
        // each other.
        tag.putDouble("X", getX());
        tag.putDouble("Y", getY());
        tag.putDouble("Z", getZ());
        tag.putFloat("YRot", yRot);
        tag.putFloat("XRot", xRot);
        tag.putUUID("UUID", uuid);
        tag.putShort("Air", (short) airSupply);
        tag.putBoolean("OnGround", onGround);
        tag.putBoolean("Invulnerable", invulnerable);
        if (customName != null) {
            // Only the flat text is stored and load reads it back as a literal, losing styling and
            // translation; vanilla stores the serialized component.
            tag.putString("CustomName", customName.getString());
        }
        if (silent) {
            tag.putBoolean("Silent", true);
        }
        if (noGravity) {
            tag.putBoolean("NoGravity", true);
        }
        if (!tags.isEmpty()) {
            net.minecraft.nbt.ListTag list = new net.minecraft.nbt.ListTag();
            for (String t : tags) {
                list.add(net.minecraft.nbt.StringTag.valueOf(t));
            }
            tag.put("Tags", list);
        }
        if (persistentData != null) {
            tag.put("NeoForgeData", persistentData.copy());
        }
        this.addAdditionalSaveData(tag);
        return tag;
    }

    public boolean save(CompoundTag tag) {
        return saveAsPassenger(tag);
    }

    public boolean saveAsPassenger(CompoundTag tag) {
        if (isRemoved() || !shouldBeSaved()) {
            return false;
        }
        String id = getEncodeId();
        if (id == null) {
            return false;
        }
        tag.putString("id", id);
        saveWithoutId(tag);
        return true;
    }

    @Nullable
    public String getEncodeId() {
        // Any registered type yields an id; vanilla gives null for types that cannot be
        // serialized.
        if (type == null) {
            return null;
        }
        net.minecraft.resources.ResourceLocation key = net.minecraft.core.registries.BuiltInRegistries.ENTITY_TYPE.getKey(type);
        return key == null ? null : key.toString();
    }

    public void load(CompoundTag tag) {
        if (tag.contains("X")) {
            setPos(tag.getDouble("X"), tag.getDouble("Y"), tag.getDouble("Z"));
        }
        this.yRot = tag.getFloat("YRot");
        this.xRot = tag.getFloat("XRot");
        if (tag.hasUUID("UUID")) {
            this.uuid = tag.getUUID("UUID");
        }
        if (tag.contains("Air")) {
            this.airSupply = tag.getShort("Air");
        }
        this.onGround = tag.getBoolean("OnGround");
        this.invulnerable = tag.getBoolean("Invulnerable");
        if (tag.contains("CustomName")) {
            this.customName = Component.literal(tag.getString("CustomName"));
        }
        this.silent = tag.getBoolean("Silent");
        this.noGravity = tag.getBoolean("NoGravity");
        if (tag.contains("Tags", 9)) {
            tags.clear();
            net.minecraft.nbt.ListTag list = tag.getList("Tags", 8);
            for (int i = 0; i < list.size(); i++) {
                tags.add(list.getString(i));
            }
        }
        if (tag.contains("NeoForgeData", 10)) {
            this.persistentData = tag.getCompound("NeoForgeData").copy();
        }
        this.readAdditionalSaveData(tag);
    }

    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    protected void addAdditionalSaveData(CompoundTag tag) {
    }

    // --- giant catch state (added by EntityGiantCatchMixin) ---

    @Override
    public boolean pikafishing$isGiantCatch() {
        return pikafishing$giantCatch;
    }

    @Override
    public void pikafishing$setGiantCatch(boolean giantCatch) {
        this.pikafishing$giantCatch = giantCatch;
        if (!giantCatch) {
            this.pikafishing$giantWeight = 0.0D;
            this.pikafishing$giantSourceItem = "";
        }
        GiantCatchSyncHandler.sync(this);
    }

    @Override
    public double pikafishing$getGiantCatchWeight() {
        return pikafishing$giantWeight;
    }

    @Override
    public String pikafishing$getGiantCatchSourceItem() {
        return pikafishing$giantSourceItem;
    }

    @Override
    public void pikafishing$setGiantCatchData(String sourceItemId, double weightKg) {
        this.pikafishing$giantCatch = true;
        this.pikafishing$giantSourceItem = sourceItemId != null ? sourceItemId : "";
        this.pikafishing$giantWeight = weightKg;
        GiantCatchSyncHandler.sync(this);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + getStringUUID() + ", " + getX() + ", " + getY() + ", " + getZ() + "]";
    }
}
