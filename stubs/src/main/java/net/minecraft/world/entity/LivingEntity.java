// Plain stand-in for Minecraft's LivingEntity (net.minecraft.world.entity.LivingEntity).
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.annotation.Nullable;

import com.mojang.serialization.Dynamic;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.phys.Vec3;
import net.minecraft.tags.FluidTags;
import net.neoforged.neoforge.common.EffectCure;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingBreatheEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingKnockBackEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;

/**
 * A living entity: health, effects, attributes, equipment and the item in use, in plain fields.
 * Damage, death, knockback, breathing and effect changes post NeoForge's living events on
 * NeoForge.EVENT_BUS, as the game does once NeoForge is installed.
 */
public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private Brain<?> brain;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private float absorption;
    public float yBodyRot;
    public float yBodyRotO;
    public float yHeadRot;
    public float yHeadRotO;
    public int hurtTime;
    public int hurtDuration;
    public int deathTime;
    public float attackAnim;
    public float oAttackAnim;
    public int swingTime;
    public boolean swinging;
    public InteractionHand swingingArm = InteractionHand.MAIN_HAND;
    public float xxa;
    public float yya;
    public float zza;
    protected boolean jumping;
    protected boolean dead;
    protected int noActionTime;
    private float speed;
    public final WalkAnimationState walkAnimation = new WalkAnimationState();
    protected ItemStack useItem = ItemStack.EMPTY;
    protected int useItemRemaining;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private boolean usingItem;
    @Nullable
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    @Nullable
    private LivingEntity lastHurtMob;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(type != null ? DefaultAttributes.getSupplier(type) : null);
        this.health = getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder()
                .add(Attributes.MAX_HEALTH)
                .add(Attributes.KNOCKBACK_RESISTANCE)
                .add(Attributes.MOVEMENT_SPEED)
                .add(Attributes.ARMOR)
                .add(Attributes.ARMOR_TOUGHNESS)
                .add(Attributes.MAX_ABSORPTION)
                .add(Attributes.STEP_HEIGHT)
                .add(Attributes.SCALE)
                .add(Attributes.GRAVITY)
                .add(Attributes.OXYGEN_BONUS);
    }

    // --- brain ---

    protected Brain.Provider<?> brainProvider() {
        return Brain.provider(java.util.List.of(), java.util.List.of());
    }

    protected Brain<?> makeBrain(Dynamic<?> dynamic) {
        return this.brainProvider().makeBrain(dynamic);
    }

    /** The brain, made on first use from brainProvider()/makeBrain(). */
    public Brain<?> getBrain() {
        if (brain == null) {
            brain = makeBrain(null);
        }
        return brain;
    }

    // --- ticking ---

    @Override
    public void tick() {
        super.tick();
        if (level() != null && !level().isClientSide) {
            this.detectEquipmentUpdates();
        }
        this.aiStep();
        // The swing always lasts a fixed 6 ticks here, whereas the game derives it from the Haste
        // and Mining Fatigue effects.
        if (swinging && ++swingTime >= 6) {
            swingTime = 0;
            swinging = false;
        }
        if (hurtTime > 0) {
            hurtTime--;
        }
        if (isDeadOrDying()) {
            tickDeath();
        }
    }

    @Override
    public void baseTick() {
        super.baseTick();
        this.yBodyRotO = yBodyRot;
        this.yHeadRotO = yHeadRot;
        this.oAttackAnim = attackAnim;
        if (invulnerableTime > 0) {
            invulnerableTime--;
        }
        if (isAlive() && level() != null && !level().isClientSide) {
            this.tickBreath();
        }
        this.tickEffects();
    }

    protected void tickEffects() {
        if (level() == null || level().isClientSide) {
            return;
        }
        for (MobEffectInstance instance : List.copyOf(activeEffects.values())) {
            if (!instance.tick(this, () -> { })) {
                NeoForge.EVENT_BUS.post(new MobEffectEvent.Expired(this, instance));
                MobEffectInstance removed = removeEffectNoUpdate(instance.getEffect());
                if (removed != null) {
                    onEffectRemoved(removed);
                }
            }
        }
    }

    /** Air bookkeeping as NeoForge does it: posts LivingBreatheEvent, then spends or refills air. */
    protected void tickBreath() {
        boolean canBreathe = !isEyeInFluid(FluidTags.WATER) || canBreatheUnderwater()
                || hasEffect(net.minecraft.world.effect.MobEffects.WATER_BREATHING);
        LivingBreatheEvent event = NeoForge.EVENT_BUS.post(new LivingBreatheEvent(this, canBreathe, 1, 4));
        if (!event.canBreathe()) {
            // The consume amount is fixed at 1 here, whereas the game's oxygen bonus attribute can
            // randomly skip a tick's air loss.
            setAirSupply(getAirSupply() - event.getConsumeAirAmount());
            if (getAirSupply() <= -20) {
                setAirSupply(0);
                hurt(damageSources().drown(), 2.0F);
            }
        } else if (getAirSupply() < getMaxAirSupply()) {
            setAirSupply(Math.min(getAirSupply() + event.getRefillAirAmount(), getMaxAirSupply()));
        }
    }

    protected void tickDeath() {
        ++deathTime;
        // Removal here happens on client levels too and broadcasts no death event, unlike the
        // game, which removes only on the server.
        if (deathTime >= 20 && !isRemoved()) {
            remove(RemovalReason.KILLED);
        }
    }

    /** A changed equipment slot takes off the old stack's attribute modifiers and adds the new stack's. */
    private void detectEquipmentUpdates() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack old = lastEquipment.getOrDefault(slot, ItemStack.EMPTY);
            ItemStack now = getItemBySlot(slot);
            // A changed slot posts no LivingEquipmentChangeEvent here, unlike NeoForge, which
            // posts one for each change.
            if (!ItemStack.matches(old, now)) {
                old.forEachModifier(slot, (attribute, modifier) -> getAttribute(attribute).removeModifier(modifier.id()));
                now.forEachModifier(slot, (attribute, modifier) -> getAttribute(attribute).addOrUpdateTransientModifier(modifier));
                lastEquipment.put(slot, now.copy());
            }
        }
    }

    /** Moves by the entity's input; a mob steered by a player rider takes the rider's input through tickRidden. */
    public void aiStep() {
        Vec3 input = new Vec3(xxa, yya, zza);
        if (getControllingPassenger() instanceof Player player && isAlive()) {
            input = getRiddenInput(player, input);
            tickRidden(player, input);
            if (isControlledByLocalInstance()) {
                setSpeed(getRiddenSpeed(player));
                travel(input);
            }
        } else {
            travel(input);
        }
    }

    /**
     * The body is empty, so aiStep never moves the entity, whereas the game's travel applies
     * movement, gravity and friction.
     */
    public void travel(Vec3 travelVector) {
    }

    /** No ray is cast: an entity in the same level counts as seen (as the Sensing stand-in does). */
    public boolean hasLineOfSight(Entity entity) {
        return entity.level() == level();
    }

    protected void tickRidden(Player player, Vec3 travelVector) {
    }

    protected Vec3 getRiddenInput(Player player, Vec3 travelVector) {
        return travelVector;
    }

    protected float getRiddenSpeed(Player player) {
        return getSpeed();
    }

    protected void dropEquipment() {
    }

    public void calculateEntityAnimation(boolean flying) {
    }

    protected void jumpFromGround() {
    }

    public void setJumping(boolean jumping) {
        this.jumping = jumping;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public boolean isEffectiveAi() {
        return level() != null && !level().isClientSide;
    }

    // --- health and damage ---

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, getMaxHealth()));
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public void heal(float amount) {
        // No LivingHealEvent is posted here, so listeners cannot cancel or change the heal as
        // NeoForge allows.
        if (getHealth() > 0.0F) {
            setHealth(getHealth() + amount);
        }
    }

    public boolean isDeadOrDying() {
        return getHealth() <= 0.0F;
    }

    @Override
    public boolean isAlive() {
        return !isRemoved() && getHealth() > 0.0F;
    }

    public float getAbsorptionAmount() {
        return absorption;
    }

    public void setAbsorptionAmount(float amount) {
        this.absorption = Math.max(0.0F, amount);
    }

    /**
     * Plain damage bookkeeping with NeoForge's events: LivingIncomingDamageEvent (cancellable, may
     * change the amount), LivingDamageEvent.Pre (may change the damage) and LivingDamageEvent.Post.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source) || isDeadOrDying() || level() == null || level().isClientSide) {
            return false;
        }
        LivingIncomingDamageEvent incoming = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
        if (incoming.isCanceled()) {
            return false;
        }
        amount = incoming.getAmount();
        if (source.getEntity() instanceof LivingEntity attacker) {
            setLastHurtByMob(attacker);
        }
        LivingDamageEvent.Pre pre = NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(this, source, amount));
        // Armor, toughness and the Resistance effect do not reduce the damage here, and no
        // invulnerability ticks are set, so repeated hits all land, unlike the game.
        float damage = pre.getNewDamage();
        float absorbed = Math.min(absorption, damage);
        absorption -= absorbed;
        if (damage - absorbed > 0.0F) {
            setHealth(getHealth() - (damage - absorbed));
        }
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(this, source, amount, damage));
        hurtTime = hurtDuration = 10;
        // As the game does: a hit with an attacker pushes the victim away from it.
        if (source.getEntity() != null) {
            knockback(0.4D, source.getEntity().getX() - getX(), source.getEntity().getZ() - getZ());
        }
        if (isDeadOrDying()) {
            die(source);
        }
        return true;
    }

    /** Posts LivingDeathEvent; a cancelled death leaves the entity alive. */
    public void die(DamageSource source) {
        if (dead || isRemoved()) {
            return;
        }
        if (NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) {
            return;
        }
        // Only the dead flag is set here, with no loot, experience or kill credit, all of which
        // the game's die handles.
        dead = true;
    }

    public void kill() {
        // Health is zeroed and the entity removed at once without events, whereas the game's
        // living kill deals generic-kill damage through hurt and so reaches die.
        setHealth(0.0F);
        remove(RemovalReason.KILLED);
    }

    /** Posts LivingKnockBackEvent and adds the resulting push to the motion. */
    public void knockback(double strength, double x, double z) {
        LivingKnockBackEvent event = NeoForge.EVENT_BUS.post(new LivingKnockBackEvent(this, (float) strength, x, z));
        if (event.isCanceled()) {
            return;
        }
        strength = event.getStrength() * (1.0D - getAttributeValue(Attributes.KNOCKBACK_RESISTANCE));
        if (strength > 0.0D) {
            Vec3 push = new Vec3(event.getRatioX(), 0.0D, event.getRatioZ()).normalize().scale(strength);
            Vec3 motion = getDeltaMovement();
            setDeltaMovement(motion.x / 2.0D - push.x, onGround() ? Math.min(0.4D, motion.y / 2.0D + strength) : motion.y, motion.z / 2.0D - push.z);
        }
    }

    public boolean doHurtTarget(Entity target) {
        setLastHurtMob(target);
        return false;
    }

    @Nullable
    protected SoundEvent getHurtSound(DamageSource source) {
        return null;
    }

    @Nullable
    protected SoundEvent getDeathSound() {
        return null;
    }

    protected float getSoundVolume() {
        return 1.0F;
    }

    public float getVoicePitch() {
        return 1.0F;
    }

    protected void playHurtSound(DamageSource source) {
    }

    @Nullable
    public LivingEntity getLastHurtByMob() {
        return lastHurtByMob;
    }

    public void setLastHurtByMob(@Nullable LivingEntity mob) {
        this.lastHurtByMob = mob;
        this.lastHurtByMobTimestamp = tickCount;
    }

    public int getLastHurtByMobTimestamp() {
        return lastHurtByMobTimestamp;
    }

    @Nullable
    public LivingEntity getLastHurtMob() {
        return lastHurtMob;
    }

    public void setLastHurtMob(Entity entity) {
        this.lastHurtMob = entity instanceof LivingEntity living ? living : null;
    }

    @Nullable
    public LivingEntity getKillCredit() {
        // Only the last attacking mob is returned here, whereas the game first prefers the last
        // player that hurt this entity.
        return lastHurtByMob;
    }

    public boolean canAttack(LivingEntity target) {
        return !(target instanceof net.minecraft.world.entity.player.Player player && player.getAbilities().invulnerable)
                && target.isAttackable();
    }

    public boolean canBreatheUnderwater() {
        return false;
    }

    public boolean isSensitiveToWater() {
        return false;
    }

    public int getArmorValue() {
        return (int) getAttributeValue(Attributes.ARMOR);
    }

    @Override
    public boolean isPickable() {
        return !isRemoved();
    }

    @Override
    public boolean isPushable() {
        return isAlive() && !isSpectator();
    }

    public boolean isBaby() {
        return false;
    }

    public float getScale() {
        return (float) getAttributeValue(Attributes.SCALE);
    }

    public float getAgeScale() {
        return isBaby() ? 0.5F : 1.0F;
    }

    public ResourceKey<LootTable> getLootTable() {
        return getType().getDefaultLootTable();
    }

    public int getExperienceReward() {
        return 0;
    }

    public float getAttackAnim(float partialTick) {
        return oAttackAnim + (attackAnim - oAttackAnim) * partialTick;
    }

    // --- attributes ---

    public AttributeMap getAttributes() {
        return attributes;
    }

    @Nullable
    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.getInstance(attribute);
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        return attributes.getValue(attribute);
    }

    public double getAttributeBaseValue(Holder<Attribute> attribute) {
        return attributes.getBaseValue(attribute);
    }

    // --- effects ---

    public boolean addEffect(MobEffectInstance effect) {
        return addEffect(effect, null);
    }

    /** Posts MobEffectEvent.Applicable, then adds or updates the effect and posts MobEffectEvent.Added. */
    public boolean addEffect(MobEffectInstance effect, @Nullable Entity source) {
        MobEffectEvent.Applicable applicable = NeoForge.EVENT_BUS.post(new MobEffectEvent.Applicable(this, effect, source));
        if (applicable.getResult() == MobEffectEvent.Applicable.Result.DO_NOT_APPLY
                || applicable.getResult() == MobEffectEvent.Applicable.Result.DEFAULT && !canBeAffected(effect)) {
            return false;
        }
        MobEffect key = effect.getEffect().value();
        MobEffectInstance current = activeEffects.get(key);
        NeoForge.EVENT_BUS.post(new MobEffectEvent.Added(this, current, effect, source));
        if (current == null) {
            activeEffects.put(key, effect);
            onEffectAdded(effect, source);
            return true;
        }
        if (current.update(effect)) {
            onEffectUpdated(current, true, source);
            return true;
        }
        return false;
    }

    public void forceAddEffect(MobEffectInstance effect, @Nullable Entity source) {
        MobEffect key = effect.getEffect().value();
        MobEffectInstance previous = activeEffects.put(key, effect);
        if (previous == null) {
            onEffectAdded(effect, source);
        } else {
            onEffectUpdated(effect, true, source);
        }
    }

    protected void onEffectAdded(MobEffectInstance effect, @Nullable Entity source) {
        effect.getEffect().value().addAttributeModifiers(this, effect.getAmplifier());
        effect.onEffectStarted(this);
        effect.getEffect().value().onEffectAdded(this, effect.getAmplifier());
    }

    protected void onEffectUpdated(MobEffectInstance effect, boolean forced, @Nullable Entity source) {
        if (forced) {
            effect.getEffect().value().removeAttributeModifiers(this);
            effect.getEffect().value().addAttributeModifiers(this, effect.getAmplifier());
        }
    }

    protected void onEffectRemoved(MobEffectInstance effect) {
        effect.getEffect().value().removeAttributeModifiers(this);
    }

    public boolean canBeAffected(MobEffectInstance effect) {
        return true;
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return activeEffects.containsKey(effect.value());
    }

    @Nullable
    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return activeEffects.get(effect.value());
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return activeEffects.values();
    }

    public Map<Holder<MobEffect>, MobEffectInstance> getActiveEffectsMap() {
        Map<Holder<MobEffect>, MobEffectInstance> map = new LinkedHashMap<>();
        for (MobEffectInstance instance : activeEffects.values()) {
            map.put(instance.getEffect(), instance);
        }
        return map;
    }

    @Nullable
    public MobEffectInstance removeEffectNoUpdate(Holder<MobEffect> effect) {
        return activeEffects.remove(effect.value());
    }

    /** Posts MobEffectEvent.Remove (cancellable) and takes the effect off. */
    public boolean removeEffect(Holder<MobEffect> effect) {
        if (NeoForge.EVENT_BUS.post(new MobEffectEvent.Remove(this, effect, getEffect(effect))).isCanceled()) {
            return false;
        }
        MobEffectInstance removed = removeEffectNoUpdate(effect);
        if (removed != null) {
            onEffectRemoved(removed);
            return true;
        }
        return false;
    }

    /** NeoForge: takes off each effect whose cures (MobEffect.fillEffectCures) hold the cure. */
    public boolean removeEffectsCuredBy(EffectCure cure) {
        boolean removed = false;
        for (MobEffectInstance instance : List.copyOf(activeEffects.values())) {
            Set<EffectCure> cures = new HashSet<>();
            instance.getEffect().value().fillEffectCures(cures, instance);
            removed |= cures.contains(cure) && removeEffect(instance.getEffect());
        }
        return removed;
    }

    public boolean removeAllEffects() {
        if (activeEffects.isEmpty()) {
            return false;
        }
        for (MobEffectInstance instance : List.copyOf(activeEffects.values())) {
            removeEffect(instance.getEffect());
        }
        return true;
    }

    // --- equipment and hands ---

    public static EquipmentSlot getSlotForHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack getMainHandItem() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack getOffhandItem() {
        return getItemBySlot(EquipmentSlot.OFFHAND);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(getSlotForHand(hand));
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(getSlotForHand(hand), stack);
    }

    public boolean isHolding(Item item) {
        return getMainHandItem().is(item) || getOffhandItem().is(item);
    }

    public Iterable<ItemStack> getArmorSlots() {
        return List.of(getItemBySlot(EquipmentSlot.FEET), getItemBySlot(EquipmentSlot.LEGS),
                getItemBySlot(EquipmentSlot.CHEST), getItemBySlot(EquipmentSlot.HEAD));
    }

    public Iterable<ItemStack> getHandSlots() {
        return List.of(getMainHandItem(), getOffhandItem());
    }

    public HumanoidArm getMainArm() {
        return HumanoidArm.RIGHT;
    }

    public void swing(InteractionHand hand) {
        swing(hand, false);
    }

    public void swing(InteractionHand hand, boolean updateSelf) {
        // The swing restarts on every call here and no animation is broadcast, whereas the game
        // restarts only past half the swing and starts at -1.
        this.swinging = true;
        this.swingTime = 0;
        this.swingingArm = hand;
    }

    public boolean isUsingItem() {
        return usingItem;
    }

    public ItemStack getUseItem() {
        return useItem;
    }

    public InteractionHand getUsedItemHand() {
        return usedHand;
    }

    public int getUseItemRemainingTicks() {
        return useItemRemaining;
    }

    public int getTicksUsingItem() {
        return isUsingItem() ? useItem.getItem().getUseDuration(useItem, this) - useItemRemaining : 0;
    }

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (!stack.isEmpty() && !isUsingItem()) {
            this.useItem = stack;
            // No LivingEntityUseItemEvent.Start is posted here, so listeners cannot cancel the use
            // or change its duration as NeoForge allows.
            this.useItemRemaining = stack.getItem().getUseDuration(stack, this);
            this.usedHand = hand;
            this.usingItem = true;
        }
    }

    public void stopUsingItem() {
        this.useItem = ItemStack.EMPTY;
        this.useItemRemaining = 0;
        this.usingItem = false;
    }

    public void releaseUsingItem() {
        // The use is only cleared here, whereas the game first calls the item's releaseUsing with
        // the remaining ticks and posts a stop event.
        stopUsingItem();
    }

    public boolean isFallFlying() {
        return false;
    }

    public boolean isSleeping() {
        return false;
    }

    public boolean isBlocking() {
        return false;
    }

    public Optional<net.minecraft.core.BlockPos> getSleepingPos() {
        return Optional.empty();
    }

    public void onItemPickup(net.minecraft.world.entity.item.ItemEntity item) {
    }

    public void take(Entity entity, int amount) {
    }

    // --- saving ---

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        // Effects, attributes and brain memories are not saved here, unlike the game's living save
        // data.
        tag.putFloat("Health", getHealth());
        tag.putShort("HurtTime", (short) hurtTime);
        tag.putShort("DeathTime", (short) deathTime);
        tag.putFloat("AbsorptionAmount", getAbsorptionAmount());
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        if (tag.contains("Health", 99)) {
            // The stored health is taken raw here, whereas the game passes it through setHealth,
            // which clamps it to the range 0 to max health.
            this.health = tag.getFloat("Health");
        }
        this.hurtTime = tag.getShort("HurtTime");
        this.deathTime = tag.getShort("DeathTime");
        setAbsorptionAmount(tag.getFloat("AbsorptionAmount"));
    }
}
