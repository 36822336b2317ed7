package net.brivalix.pikafishing.entity.base;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.brivalix.pikafishing.config.PikafishingConfig;
import net.brivalix.pikafishing.init.ModMobEffects;
import net.brivalix.pikafishing.init.ModSounds;
import net.brivalix.pikafishing.init.ModTags;
import net.brivalix.pikafishing.item.misc.NautilusArmorItem;
import net.brivalix.pikafishing.menu.NautilusInventoryMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerListener;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HasCustomInventoryScreen;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.PlayerRideableJumping;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.SmoothSwimmingLookControl;
import net.minecraft.world.entity.ai.control.SmoothSwimmingMoveControl;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.navigation.AmphibiousPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.pathfinder.PathType;
import net.minecraft.world.phys.Vec3;

/**
 * Tamable water mount shared by the nautilus and the zombie nautilus. A tame adult takes a saddle
 * (slot 0) and nautilus armor (slot 1); a saddled one is ridden, and the jump key dashes in water.
 * Subclasses supply the AI; this class never ticks a brain.
 */
public abstract class AbstractNautilusEntity extends TamableAnimal
        implements ContainerListener, HasCustomInventoryScreen, PlayerRideableJumping {
    public static final int SADDLE_SLOT = 0;
    public static final int ARMOR_SLOT = 1;
    private static final ResourceLocation ARMOR_MODIFIER_ID =
            ResourceLocation.fromNamespaceAndPath("pikafishing", "nautilus_armor");
    /**
     * Synced so clients can draw the saddle and show the dash bar.
     */
    private static final EntityDataAccessor<Boolean> SADDLED =
            SynchedEntityData.defineId(AbstractNautilusEntity.class, EntityDataSerializers.BOOLEAN);
    private static final int DASH_COOLDOWN_TICKS = 40;
    private static final double DASH_SPEED = 1.2D;
    /**
     * Ticks of Breath of the Nautilus given to riders; it is topped up before it runs out.
     */
    private static final int RIDER_BREATH_TICKS = 60;

    protected SimpleContainer inventory;
    /**
     * Counted down on both sides: the rider's client starts it with the dash, the server with the
     * dash sound. The ready sound plays on the server when it reaches 0.
     */
    private int dashCooldown;
    private float pendingDashScale;

    protected AbstractNautilusEntity(final EntityType<? extends AbstractNautilusEntity> entityType, final Level level) {
        super(entityType, level);
        // Same swimming controls as a dolphin: smooth 3D turns in water, slow crawling on land.
        this.moveControl = new SmoothSwimmingMoveControl(this, 85, 10, 0.02F, 0.1F, true);
        this.lookControl = new SmoothSwimmingLookControl(this, 10);
        this.setPathfindingMalus(PathType.WATER, 0.0F);
        // The armor is dropped from the inventory, not as equipment.
        this.setDropChance(EquipmentSlot.CHEST, 0.0F);
        this.createInventory();
    }

    public static AttributeSupplier.Builder createAttributes() {
        return TamableAnimal.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 15.0D)
                .add(Attributes.MOVEMENT_SPEED, 1.0D)
                .add(Attributes.ATTACK_DAMAGE, 3.0D)
                .add(Attributes.FOLLOW_RANGE, 16.0D);
    }

    /**
     * Natural spawns need water at the position and above it, and both nautilus config switches on.
     * Other spawn types only need the water.
     */
    public static boolean checkNautilusSpawnRules(final EntityType<? extends AbstractNautilusEntity> type,
                                                  final LevelAccessor level, final MobSpawnType spawnType,
                                                  final BlockPos pos, final RandomSource random) {
        if (spawnType == MobSpawnType.NATURAL && (!PikafishingConfig.NAUTILUS_ENABLED.get()
                || !PikafishingConfig.NAUTILUS_NATURAL_SPAWNS.get())) {
            return false;
        }
        return level.getFluidState(pos).is(FluidTags.WATER) && level.getFluidState(pos.above()).is(FluidTags.WATER);
    }

    @Override
    protected PathNavigation createNavigation(final Level level) {
        return new AmphibiousPathNavigation(this, level);
    }

    @Override
    protected void defineSynchedData(final SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(SADDLED, false);
    }

    // ===================== Inventory =====================

    /**
     * Builds the 2-slot inventory, keeping the items of an old one.
     */
    protected void createInventory() {
        final SimpleContainer old = this.inventory;
        this.inventory = new SimpleContainer(2);
        if (old != null) {
            old.removeListener(this);
            for (int slot = 0; slot < Math.min(old.getContainerSize(), 2); slot++) {
                this.inventory.setItem(slot, old.getItem(slot).copy());
            }
        }
        this.inventory.addListener(this);
        this.updateContainerEquipment();
    }

    public Container getInventory() {
        return this.inventory;
    }

    /**
     * Mirrors the inventory into the synced saddle flag, the CHEST slot (drawn by the armor layer)
     * and the armor attribute. Runs on the server only.
     */
    protected void updateContainerEquipment() {
        if (this.level().isClientSide) {
            return;
        }
        this.entityData.set(SADDLED, this.inventory.getItem(SADDLE_SLOT).is(Items.SADDLE));
        final ItemStack armor = this.inventory.getItem(ARMOR_SLOT);
        this.setItemSlot(EquipmentSlot.CHEST, armor.getItem() instanceof NautilusArmorItem ? armor : ItemStack.EMPTY);
        final AttributeInstance armorAttribute = this.getAttribute(Attributes.ARMOR);
        if (armorAttribute != null) {
            armorAttribute.removeModifier(ARMOR_MODIFIER_ID);
            if (armor.getItem() instanceof NautilusArmorItem armorItem) {
                armorAttribute.addTransientModifier(new AttributeModifier(ARMOR_MODIFIER_ID,
                        armorItem.getProtection(), AttributeModifier.Operation.ADD_VALUE));
            }
        }
    }

    @Override
    public void containerChanged(final Container container) {
        final boolean wasSaddled = this.isSaddled();
        final boolean hadArmor = !this.getItemBySlot(EquipmentSlot.CHEST).isEmpty();
        this.updateContainerEquipment();
        // Taking the saddle or armor out plays its unequip sound once the entity has been around
        // for a moment, so loading a save stays silent.
        if (this.tickCount > 20) {
            if (wasSaddled && !this.isSaddled()) {
                this.playSound(ModSounds.SADDLE_UNEQUIP.get(), 0.5F, 1.0F);
            }
            if (hadArmor && this.getItemBySlot(EquipmentSlot.CHEST).isEmpty()) {
                this.playSound(ModSounds.NAUTILUS_ARMOR_UNEQUIP.get(), 0.5F, 1.0F);
            }
        }
    }

    public boolean isSaddled() {
        return this.entityData.get(SADDLED);
    }

    /**
     * Puts a saddle in slot 0. Fails for a wild or baby nautilus or one that is already saddled;
     * the caller uses up its own saddle item.
     */
    public boolean equipNautilusSaddle() {
        if (!this.isTame() || this.isBaby() || this.isSaddled()) {
            return false;
        }
        this.inventory.setItem(SADDLE_SLOT, new ItemStack(Items.SADDLE));
        this.playSound(SoundEvents.HORSE_SADDLE, 0.5F, 1.0F);
        return true;
    }

    /**
     * Puts one of the given armor in slot 1, replacing any armor there (the caller handles the old
     * item and uses up its own). Only nautilus armor on a tame adult is accepted.
     */
    public boolean equipNautilusArmor(final ItemStack stack) {
        if (!(stack.getItem() instanceof NautilusArmorItem) || !this.isTame() || this.isBaby()) {
            return false;
        }
        this.inventory.setItem(ARMOR_SLOT, stack.copyWithCount(1));
        this.playSound(SoundEvents.HORSE_ARMOR, 0.5F, 1.0F);
        return true;
    }

    @Override
    public void openCustomInventoryScreen(final Player player) {
        // The client finds the nautilus from the entity id written after the menu type.
        if (!this.level().isClientSide && this.isTame() && (!this.isVehicle() || this.hasPassenger(player))) {
            player.openMenu(new SimpleMenuProvider(
                    (containerId, playerInventory, menuPlayer) -> new NautilusInventoryMenu(containerId, playerInventory, this),
                    this.getDisplayName()), buffer -> buffer.writeVarInt(this.getId()));
        }
    }

    @Override
    protected void dropEquipment() {
        super.dropEquipment();
        for (int slot = 0; slot < this.inventory.getContainerSize(); slot++) {
            final ItemStack stack = this.inventory.getItem(slot);
            if (!stack.isEmpty()) {
                this.spawnAtLocation(stack);
            }
        }
        this.inventory.clearContent();
    }

    @Override
    public void addAdditionalSaveData(final CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        if (!this.inventory.getItem(SADDLE_SLOT).isEmpty()) {
            tag.put("SaddleItem", this.inventory.getItem(SADDLE_SLOT).save(this.registryAccess()));
        }
        if (!this.inventory.getItem(ARMOR_SLOT).isEmpty()) {
            tag.put("ArmorItem", this.inventory.getItem(ARMOR_SLOT).save(this.registryAccess()));
        }
    }

    @Override
    public void readAdditionalSaveData(final CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        this.inventory.setItem(SADDLE_SLOT, ItemStack.parseOptional(this.registryAccess(), tag.getCompound("SaddleItem")));
        this.inventory.setItem(ARMOR_SLOT, ItemStack.parseOptional(this.registryAccess(), tag.getCompound("ArmorItem")));
        this.updateContainerEquipment();
    }

    // ===================== Feeding, taming and interaction =====================

    @Override
    public boolean isFood(final ItemStack stack) {
        return stack.is(ModTags.NAUTILUS_FOOD) || stack.is(ModTags.NAUTILUS_BUCKET_FOOD);
    }

    @Override
    protected InteractionResult mobInteract(final Player player, final InteractionHand hand) {
        final ItemStack stack = player.getItemInHand(hand);

        if (this.isTame() && this.isOwnedBy(player) && player.isSecondaryUseActive()) {
            this.openCustomInventoryScreen(player);
            return InteractionResult.sidedSuccess(this.level().isClientSide);
        }

        if (!this.isTame() && !this.isAggravated() && stack.is(ModTags.NAUTILUS_TAMING_ITEMS)) {
            this.feed(player, hand, stack);
            if (!this.level().isClientSide) {
                // One in three feeds tames it; event 7 shows hearts, 6 shows smoke.
                if (this.random.nextInt(3) == 0) {
                    this.tame(player);
                    this.getNavigation().stop();
                    this.setTarget(null);
                    this.level().broadcastEntityEvent(this, (byte) 7);
                } else {
                    this.level().broadcastEntityEvent(this, (byte) 6);
                }
            }
            return InteractionResult.sidedSuccess(this.level().isClientSide);
        }

        if (this.isTame() && !this.isBaby() && this.isOwnedBy(player)) {
            if (stack.is(Items.SADDLE) && this.equipNautilusSaddle()) {
                stack.consume(1, player);
                return InteractionResult.sidedSuccess(this.level().isClientSide);
            }
            if (stack.getItem() instanceof NautilusArmorItem && this.inventory.getItem(ARMOR_SLOT).isEmpty()
                    && this.equipNautilusArmor(stack)) {
                stack.consume(1, player);
                return InteractionResult.sidedSuccess(this.level().isClientSide);
            }
        }

        if (this.isFood(stack)) {
            // Healing a hurt nautilus comes before breeding.
            if (this.getHealth() < this.getMaxHealth()) {
                this.feed(player, hand, stack);
                this.heal(2.0F);
                return InteractionResult.sidedSuccess(this.level().isClientSide);
            }
            final InteractionResult result = super.mobInteract(player, hand);
            if (result.consumesAction()) {
                this.playEatingSound();
            }
            return result;
        }

        if (this.isTame() && this.isSaddled() && !this.isBaby() && !this.isVehicle() && !player.isSecondaryUseActive()) {
            if (!this.level().isClientSide) {
                player.setYRot(this.getYRot());
                player.setXRot(this.getXRot());
                player.startRiding(this);
            }
            return InteractionResult.sidedSuccess(this.level().isClientSide);
        }

        return super.mobInteract(player, hand);
    }

    /**
     * Uses up one food item with the eating sound.
     */
    private void feed(final Player player, final InteractionHand hand, final ItemStack stack) {
        this.playEatingSound();
        this.usePlayerItem(player, hand, stack);
    }

    /**
     * Uses up one food item, also when it breeds or grows; a fish bucket fed to it leaves a water bucket behind.
     */
    @Override
    protected void usePlayerItem(final Player player, final InteractionHand hand, final ItemStack stack) {
        if (stack.is(ModTags.NAUTILUS_BUCKET_FOOD)) {
            player.setItemInHand(hand, ItemUtils.createFilledResult(stack, player, new ItemStack(Items.WATER_BUCKET)));
        } else {
            super.usePlayerItem(player, hand, stack);
        }
    }

    /**
     * True while it has an attack target, whether a goal or a brain chose it.
     */
    public boolean isAggravated() {
        return this.getTarget() != null || this.getBrain().hasMemoryValue(MemoryModuleType.ATTACK_TARGET);
    }

    // ===================== Riding and dashing =====================

    @Nullable
    @Override
    public LivingEntity getControllingPassenger() {
        // Only a player on a saddled nautilus steers; any other rider leaves it to its own AI.
        if (this.isSaddled() && this.getFirstPassenger() instanceof Player player) {
            return player;
        }
        return null;
    }

    @Override
    protected void tickRidden(final Player player, final Vec3 travelVector) {
        super.tickRidden(player, travelVector);
        this.setRot(player.getYRot(), player.getXRot() * 0.5F);
        this.yRotO = this.yBodyRot = this.yHeadRot = this.getYRot();
        if (this.pendingDashScale > 0.0F) {
            this.dash(player.getLookAngle(), this.pendingDashScale);
            this.pendingDashScale = 0.0F;
        }
    }

    /**
     * Strafing is halved and backing up is slow. In water the rider's pitch turns forward input
     * into climbing or diving.
     */
    @Override
    protected Vec3 getRiddenInput(final Player player, final Vec3 travelVector) {
        final float strafe = player.xxa * 0.5F;
        float forward = player.zza;
        if (forward <= 0.0F) {
            forward *= 0.25F;
        }
        if (this.isInWater()) {
            final float pitch = player.getXRot() * Mth.DEG_TO_RAD;
            return new Vec3(strafe, -Mth.sin(pitch) * forward, Mth.cos(pitch) * forward);
        }
        return new Vec3(strafe, 0.0D, forward);
    }

    @Override
    protected float getRiddenSpeed(final Player player) {
        // Fast in water, a slow crawl on land.
        final float speed = (float) this.getAttributeValue(Attributes.MOVEMENT_SPEED);
        return this.isInWater() ? speed * 0.04F : speed * 0.05F;
    }

    @Override
    public void travel(final Vec3 travelVector) {
        // In water there is no gravity and velocity is damped by 10% per tick.
        if (this.isControlledByLocalInstance() && this.isInWater()) {
            this.moveRelative(this.getSpeed(), travelVector);
            this.move(MoverType.SELF, this.getDeltaMovement());
            this.setDeltaMovement(this.getDeltaMovement().scale(0.9D));
        } else {
            super.travel(travelVector);
        }
    }

    /**
     * Launches it along the direction at up to DASH_SPEED and starts the dash cooldown.
     */
    public void dash(final Vec3 direction, final float scale) {
        final Vec3 push = direction.normalize().scale(DASH_SPEED * scale);
        this.setDeltaMovement(this.getDeltaMovement().add(push));
        this.dashCooldown = DASH_COOLDOWN_TICKS;
        this.playSound(this.getDashSound(), 1.0F, 1.0F);
    }

    public boolean isDashReady() {
        return this.dashCooldown <= 0;
    }

    @Override
    public void onPlayerJump(final int jumpPower) {
        // Runs on the rider's client; the dash itself happens in tickRidden.
        if (jumpPower > 0 && this.canJump()) {
            this.pendingDashScale = jumpPower >= 90 ? 1.0F : 0.4F + 0.4F * jumpPower / 90.0F;
        }
    }

    @Override
    public boolean canJump() {
        return this.isSaddled() && this.isInWater() && this.isDashReady();
    }

    @Override
    public void handleStartJump(final int jumpPower) {
        // Server side of the rider's dash: sound and cooldown.
        this.dashCooldown = DASH_COOLDOWN_TICKS;
        this.playSound(this.getDashSound(), 1.0F, 1.0F);
    }

    @Override
    public void handleStopJump() {
    }

    @Override
    public boolean canBreatheUnderwater() {
        return true;
    }

    @Override
    public void tick() {
        super.tick();
        if (this.dashCooldown > 0) {
            this.dashCooldown--;
            if (this.dashCooldown == 0 && !this.level().isClientSide) {
                this.playSound(this.getDashReadySound(), 1.0F, 1.0F);
            }
        }
        // Player riders keep their air while they ride.
        if (!this.level().isClientSide) {
            for (final net.minecraft.world.entity.Entity passenger : this.getPassengers()) {
                if (passenger instanceof Player rider) {
                    final MobEffectInstance breath = rider.getEffect(ModMobEffects.BREATH_OF_THE_NAUTILUS);
                    if (breath == null || breath.getDuration() < RIDER_BREATH_TICKS / 2) {
                        rider.addEffect(new MobEffectInstance(ModMobEffects.BREATH_OF_THE_NAUTILUS,
                                RIDER_BREATH_TICKS, 0, true, false, true));
                    }
                }
            }
        }
    }

    // ===================== Sounds =====================

    @Override
    protected SoundEvent getAmbientSound() {
        if (this.isBaby()) {
            return this.isInWater() ? ModSounds.BABY_NAUTILUS_AMBIENT.get() : ModSounds.BABY_NAUTILUS_AMBIENT_LAND.get();
        }
        return this.isInWater() ? ModSounds.NAUTILUS_AMBIENT.get() : ModSounds.NAUTILUS_AMBIENT_LAND.get();
    }

    @Override
    protected SoundEvent getHurtSound(@Nonnull final DamageSource source) {
        if (this.isBaby()) {
            return this.isInWater() ? ModSounds.BABY_NAUTILUS_HURT.get() : ModSounds.BABY_NAUTILUS_HURT_LAND.get();
        }
        return this.isInWater() ? ModSounds.NAUTILUS_HURT.get() : ModSounds.NAUTILUS_HURT_LAND.get();
    }

    @Override
    protected SoundEvent getDeathSound() {
        if (this.isBaby()) {
            return this.isInWater() ? ModSounds.BABY_NAUTILUS_DEATH.get() : ModSounds.BABY_NAUTILUS_DEATH_LAND.get();
        }
        return this.isInWater() ? ModSounds.NAUTILUS_DEATH.get() : ModSounds.NAUTILUS_DEATH_LAND.get();
    }

    @Override
    protected SoundEvent getSwimSound() {
        return this.isBaby() ? ModSounds.BABY_NAUTILUS_SWIM.get() : ModSounds.NAUTILUS_SWIM.get();
    }

    protected SoundEvent getDashSound() {
        return ModSounds.NAUTILUS_DASH.get();
    }

    protected SoundEvent getDashReadySound() {
        return ModSounds.NAUTILUS_DASH_READY.get();
    }

    protected void playEatingSound() {
        this.playSound(this.isBaby() ? ModSounds.BABY_NAUTILUS_EAT.get() : ModSounds.NAUTILUS_EAT.get(), 1.0F, 1.0F);
    }
}
