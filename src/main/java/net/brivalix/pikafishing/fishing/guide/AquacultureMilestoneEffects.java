/*
 * Grants gameplay bonuses for five milestone groups (river fishes, ocean fishes, cephalopods,
 * echinoderms, cnidarians) by reacting to NeoForge tick, breathing, damage, mob-effect and
 * block-break events. Every handler gates its bonus through hasReward, which reads the synced
 * AquacultureMilestoneState on the client and the player's guide data on the server. Attribute
 * bonuses are transient modifiers that refresh re-syncs every 20 ticks from the server player
 * tick. The one mutable shared state is a per-UUID memory of the last damage type taken, dropped
 * on clone and logout.
 */
package net.brivalix.pikafishing.fishing.guide;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.brivalix.pikafishing.init.ModMobEffects;
import net.brivalix.pikafishing.potion.NeurotoxinMobEffect;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.NeoForgeMod;
import net.neoforged.neoforge.event.entity.living.LivingBreatheEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "pikafishing")
public final class AquacultureMilestoneEffects {
    /**
     * Fixed modifier ids let refresh remove and re-add the same modifier each pass, so repeated
     * calls never stack copies.
     */
    private static final ResourceLocation RIVER_SWIM_SPEED_ID = ResourceLocation.fromNamespaceAndPath("pikafishing", "river_swim_speed");
    private static final ResourceLocation RIVER_ATTACK_SPEED_ID = ResourceLocation.fromNamespaceAndPath("pikafishing", "river_attack_speed");
    private static final ResourceLocation CNIDARIAN_GLASS_CANNON_ARMOR_ID = ResourceLocation.fromNamespaceAndPath("pikafishing", "cnidarian_glass_cannon_armor");
    private static final ResourceLocation CNIDARIAN_GLASS_CANNON_TOUGHNESS_ID = ResourceLocation.fromNamespaceAndPath("pikafishing", "cnidarian_glass_cannon_toughness");
    /**
     * Keyed by player UUID; stores the damage type and tickCount of the last incoming hit seen
     * while echinoderm reward 0 is held.
     */
    private static final Map<UUID, DamageMemory> ECHINODERM_DAMAGE_MEMORY = new HashMap<>();
    /**
     * The two lifesteal rates add up: with cnidarian rewards 2 and 3 the rate is 0.40, so 10
     * damage dealt heals 4.
     */
    private static final double CNIDARIAN_LIFESTEAL = 0.15D;
    private static final double CNIDARIAN_GLASS_CANNON_LIFESTEAL = 0.25D;
    /**
     * Flat ADD_VALUE penalties, applied only while cnidarian reward 3 is held.
     */
    private static final double CNIDARIAN_GLASS_CANNON_ARMOR = -6.0D;
    private static final double CNIDARIAN_GLASS_CANNON_ARMOR_TOUGHNESS = -2.0D;
    /**
     * A 30% roll per qualifying melee hit; a success restores 2 food points with no saturation.
     */
    private static final float CNIDARIAN_HUNGER_CHANCE = 0.3F;
    private static final int CNIDARIAN_HUNGER_RESTORE = 2;
    /**
     * 100 ticks, i.e. 5 seconds at 20 ticks per second.
     */
    private static final int CNIDARIAN_EFFECT_DURATION = 5 * 20;

    private record DamageMemory(String typeId, int tick) {}

    private AquacultureMilestoneEffects() {}

    public static boolean hasRiverReward(final Player player, final int rewardIndex) {
        return hasReward(player, "river_fishes", rewardIndex);
    }

    public static boolean hasOceanReward(final Player player, final int rewardIndex) {
        return hasReward(player, "ocean_fishes", rewardIndex);
    }

    public static boolean hasCephalopodReward(final Player player, final int rewardIndex) {
        return hasReward(player, "cephalopods", rewardIndex);
    }

    public static boolean hasEchinodermReward(final Player player, final int rewardIndex) {
        return hasReward(player, "echinoderms", rewardIndex);
    }

    public static boolean hasCnidarianReward(final Player player, final int rewardIndex) {
        return hasReward(player, "cnidarians", rewardIndex);
    }

    /**
     * Unknown milestone ids and indexes outside levels() return false. On the server the reward
     * must also be enabled for this player, and test mode or an unlocked count of at least
     * requiredFor(rewardIndex) grants it.
     */
    private static boolean hasReward(final Player player, final String milestoneId, final int rewardIndex) {
        if (player.level().isClientSide) {
            return AquacultureMilestoneState.hasReward(milestoneId, rewardIndex);
        }
        final AquacultureMilestones.Definition definition = AquacultureMilestones.get(milestoneId);
        return definition != null
                && rewardIndex >= 0
                && rewardIndex < definition.levels().length
                && AquaticGuideData.isMilestoneRewardEnabled(player, definition.id(), rewardIndex)
                && (AquaticGuideData.isMilestoneTestMode(player)
                || AquacultureMilestones.getUnlockedCount(player, definition) >= definition.requiredFor(rewardIndex));
    }

    /**
     * Each modifier is removed before being re-added only if the reward still holds, so losing a
     * reward drops its bonus. River reward 0 gives +16% swim speed (ADD_MULTIPLIED_TOTAL); river
     * reward 3 adds a flat 0.2 attack speed.
     */
    public static void refresh(final Player player) {
        final AttributeInstance swimSpeed = player.getAttribute(NeoForgeMod.SWIM_SPEED);
        if (swimSpeed != null) {
            swimSpeed.removeModifier(RIVER_SWIM_SPEED_ID);
            if (hasRiverReward(player, 0)) {
                swimSpeed.addTransientModifier(new AttributeModifier(
                        RIVER_SWIM_SPEED_ID,
                        0.16D,
                        AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
            }
        }

        final AttributeInstance attackSpeed = player.getAttribute(Attributes.ATTACK_SPEED);
        if (attackSpeed != null) {
            attackSpeed.removeModifier(RIVER_ATTACK_SPEED_ID);
            if (hasRiverReward(player, 3)) {
                attackSpeed.addTransientModifier(new AttributeModifier(
                        RIVER_ATTACK_SPEED_ID,
                        0.2D,
                        AttributeModifier.Operation.ADD_VALUE));
            }
        }

        // ESCAPE_PLAN is the cooldown marker set by onLivingDamage, so it is dropped once
        // echinoderm reward 2 is gone.
        if (!hasEchinodermReward(player, 2)) {
            player.removeEffect(ModMobEffects.ESCAPE_PLAN);
        }
        // With both ocean filter rewards the Purify cooldown no longer applies, so drop any leftover one.
        final boolean hasOceanFilter = hasOceanReward(player, 2);
        if (hasOceanFilter && hasOceanReward(player, 3)) {
            player.removeEffect(ModMobEffects.PURIFY);
        }
        applyGlassCannonAttributes(player);
        // The applicable-event handler only blocks new applications, so effects already active are
        // removed here.
        if (hasCnidarianReward(player, 0)) {
            player.removeEffect(MobEffects.POISON);
            player.removeEffect(ModMobEffects.NEUROTOXIN);
        }
        if (hasCnidarianReward(player, 1)) {
            player.removeEffect(MobEffects.WEAKNESS);
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(final PlayerTickEvent.Post event) {
        if (event.getEntity().level().isClientSide) {
            return;
        }
        final Player player = event.getEntity();
        if (player.isInWaterOrRain()
                && hasNegativeEffect(player)
                && hasOceanReward(player, 2)) {
            clearNegativeEffects(player);
        }
        if (player.tickCount % 20 == 0) {
            if (hasOceanReward(player, 0) && player.isInWaterOrRain()) {
                player.heal(1.0F);
            }
            refresh(player);
        }
    }

    @SubscribeEvent
    public static void onLivingBreathe(final LivingBreatheEvent event) {
        if (!(event.getEntity() instanceof final Player player)
                || player.level().isClientSide
                || !player.isInWater()
                || event.canBreathe()
                || !hasOceanReward(player, 1)) {
            return;
        }
        // Breathing counts as possible for 7 of every 10 ticks without refilling air, slowing air loss.
        if (Math.floorMod(player.tickCount, 10) < 7) {
            event.setCanBreathe(true);
            event.setRefillAirAmount(0);
        }
    }

    @SubscribeEvent
    public static void onMobEffectApplicable(final MobEffectEvent.Applicable event) {
        if (!(event.getEntity() instanceof final Player player)
                || player.level().isClientSide
                || !player.isInWaterOrRain()
                || event.getEffectInstance().getEffect().value().isBeneficial()) {
            return;
        }

        final boolean ignoresPurifyCooldown = hasOceanReward(player, 3);
        if (!hasOceanReward(player, 2)
                || !ignoresPurifyCooldown && player.hasEffect(ModMobEffects.PURIFY)) {
            return;
        }
        event.setResult(MobEffectEvent.Applicable.Result.DO_NOT_APPLY);
        if (ignoresPurifyCooldown) {
            player.heal(5.0F);
        } else {
            player.addEffect(new MobEffectInstance(ModMobEffects.PURIFY, 5 * 20, 0));
        }
    }

    @SubscribeEvent
    public static void onLivingHurt(final LivingIncomingDamageEvent event) {
        if (event.getEntity() instanceof final Player player && !player.level().isClientSide) {
            applyEchinodermDamageRewards(player, event);
        }
        if (event.getEntity().level().isClientSide
                || !(event.getSource().getEntity() instanceof final Player attacker)
                || !hasCephalopodReward(attacker, 1)) {
            return;
        }
        final MobEffectInstance current = attacker.getEffect(MobEffects.MOVEMENT_SPEED);
        // No speed gives level 0; amplifier 0 becomes 1, 1 becomes 2, 2 stays 2, and 3 or more is
        // kept, so hits climb to Speed III without lowering a stronger effect. Duration resets to
        // 60 ticks.
        final int amplifier = current == null ? 0 : Math.max(current.getAmplifier(), Math.min(2, current.getAmplifier() + 1));
        attacker.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 60, amplifier));
    }

    @SubscribeEvent
    public static void onLivingDamage(final LivingDamageEvent.Pre event) {
        if (!(event.getEntity() instanceof final Player player)
                || player.level().isClientSide
                || event.getNewDamage() <= 0.0F
                || !hasEchinodermReward(player, 2)) {
            return;
        }
        final float remainingHealth = player.getHealth() - event.getNewDamage();
        if (remainingHealth > 0.0F
                && remainingHealth <= player.getMaxHealth() * 0.3F
                && !player.hasEffect(ModMobEffects.ESCAPE_PLAN)) {
            // Absorption V and Speed III for 5 seconds; ESCAPE_PLAN lasts 90 seconds with its icon
            // shown and blocks retriggering until it ends.
            player.addEffect(new MobEffectInstance(MobEffects.ABSORPTION, 5 * 20, 4));
            player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 5 * 20, 2));
            player.addEffect(new MobEffectInstance(ModMobEffects.ESCAPE_PLAN, 90 * 20, 0, false, false, true));
        }
    }

    @SubscribeEvent
    public static void onCnidarianAttack(final LivingIncomingDamageEvent event) {
        if (event.getEntity().level().isClientSide) {
            return;
        }
        final LivingEntity victim = event.getEntity();
        final Player attacker = meleeAttacker(event.getSource());
        if (attacker == null || attacker == victim) {
            return;
        }

        if (hasCnidarianReward(attacker, 0) && !victim.hasEffect(ModMobEffects.NEUROTOXIN)) {
            final int amplifier = hasCnidarianReward(attacker, 3) ? 1 : 0;
            if (victim.addEffect(new MobEffectInstance(ModMobEffects.NEUROTOXIN,
                    CNIDARIAN_EFFECT_DURATION,
                    amplifier), attacker)) {
                NeurotoxinMobEffect.rememberNeedleSource(victim, attacker);
            }
        }
        if (hasCnidarianReward(attacker, 1)) {
            victim.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, CNIDARIAN_EFFECT_DURATION, 0), attacker);
        }
    }

    @SubscribeEvent
    public static void onCnidarianLifesteal(final LivingDamageEvent.Post event) {
        if (event.getEntity().level().isClientSide || event.getNewDamage() <= 0.0F) {
            return;
        }

        final LivingEntity victim = event.getEntity();
        final Player attacker = lifestealAttacker(event.getSource(), victim);
        if (attacker == null) {
            return;
        }
        double rate = 0.0D;
        if (hasCnidarianReward(attacker, 2)) {
            rate += CNIDARIAN_LIFESTEAL;
        }
        if (hasCnidarianReward(attacker, 3)) {
            rate += CNIDARIAN_GLASS_CANNON_LIFESTEAL;
        }
        if (rate > 0.0D) {
            attacker.heal((float) (event.getNewDamage() * rate));
        }
    }

    @SubscribeEvent
    public static void onCnidarianMobEffectApplicable(final MobEffectEvent.Applicable event) {
        if (!(event.getEntity() instanceof final Player player) || player.level().isClientSide) {
            return;
        }
        final var effect = event.getEffectInstance().getEffect();
        if ((effect.equals(MobEffects.POISON) || effect.equals(ModMobEffects.NEUROTOXIN))
                && hasCnidarianReward(player, 0)) {
            event.setResult(MobEffectEvent.Applicable.Result.DO_NOT_APPLY);
        } else if (MobEffects.WEAKNESS.equals(effect) && hasCnidarianReward(player, 1)) {
            event.setResult(MobEffectEvent.Applicable.Result.DO_NOT_APPLY);
        }
    }

    @SubscribeEvent
    public static void onCnidarianHungerRestore(final LivingDamageEvent.Post event) {
        if (event.getEntity().level().isClientSide || event.getNewDamage() <= 0.0F) {
            return;
        }
        final Player attacker = meleeAttacker(event.getSource());
        if (attacker == null || attacker == event.getEntity() || !hasCnidarianReward(attacker, 2)) {
            return;
        }
        if (attacker.getRandom().nextFloat() < CNIDARIAN_HUNGER_CHANCE) {
            attacker.getFoodData().eat(CNIDARIAN_HUNGER_RESTORE, 0.0F);
        }
    }

    @SubscribeEvent
    public static void onBreakSpeed(final PlayerEvent.BreakSpeed event) {
        final Player player = event.getEntity();
        if (!player.isEyeInFluid(FluidTags.WATER)) {
            return;
        }
        if (hasRiverReward(player, 2)) {
            event.setNewSpeed(event.getNewSpeed() * 5.0F);
        }
        if (hasRiverReward(player, 3)) {
            event.setNewSpeed(event.getNewSpeed() * 1.4F);
        }
    }

    private static void clearNegativeEffects(final Player player) {
        // Returns early while the PURIFY cooldown runs, unless ocean reward 3 removes the
        // cooldown.
        if (player.hasEffect(ModMobEffects.PURIFY) && !hasOceanReward(player, 3)) {
            return;
        }
        boolean clearedAny = false;
        // Iterates a copy because removeEffect alters the live effect collection inside the loop.
        for (final MobEffectInstance effect : List.copyOf(player.getActiveEffects())) {
            if (!effect.getEffect().value().isBeneficial()) {
                clearedAny |= player.removeEffect(effect.getEffect());
            }
        }
        // The heal or cooldown happens only when at least one effect was actually removed.
        if (clearedAny) {
            if (hasOceanReward(player, 3)) {
                player.heal(5.0F);
            } else {
                player.addEffect(new MobEffectInstance(ModMobEffects.PURIFY, 5 * 20, 0));
            }
        }
    }

    private static boolean hasNegativeEffect(final Player player) {
        return player.getActiveEffects().stream().anyMatch(effect -> !effect.getEffect().value().isBeneficial());
    }

    private static void applyEchinodermDamageRewards(final Player player, final LivingIncomingDamageEvent event) {
        if (hasEchinodermReward(player, 0)) {
            final DamageMemory previous = ECHINODERM_DAMAGE_MEMORY.get(player.getUUID());
            // Uses the damage type's registry key when it has one, otherwise the source's message
            // id.
            final String damageType = event.getSource().typeHolder().unwrapKey()
                    .map(key -> key.location().toString())
                    .orElse(event.getSource().getMsgId());
            // A repeat of the same type within 100 ticks is cut by 15%, e.g. 10 becomes 8.5. The
            // memory is rewritten on every hit, so a steady stream keeps getting reduced.
            if (previous != null
                    && previous.typeId().equals(damageType)
                    && player.tickCount - previous.tick() <= 5 * 20) {
                event.setAmount(event.getAmount() * 0.85F);
            }
            ECHINODERM_DAMAGE_MEMORY.put(player.getUUID(), new DamageMemory(damageType, player.tickCount));
        }

        // Runs after the repeat reduction, so a repeated 2.3 hit becomes 1.955 and is then
        // nullified.
        if (hasEchinodermReward(player, 3) && event.getAmount() <= 2.0F) {
            event.setAmount(0.0F);
        }
    }

    @SubscribeEvent
    public static void onEchinodermPostHit(final LivingDamageEvent.Post event) {
        if (event.getEntity() instanceof final Player player
                && !player.level().isClientSide
                && hasEchinodermReward(player, 1)) {
            // Raises the post-hit invulnerability to at least 25 ticks without shortening a longer one.
            player.invulnerableTime = Math.max(player.invulnerableTime, 25);
        }
    }

    /**
     * Requires the direct entity to be the causing entity and the type PLAYER_ATTACK, so
     * projectiles and other indirect damage return null.
     */
    private static Player meleeAttacker(final DamageSource source) {
        final var direct = source.getDirectEntity();
        return direct != null
                && direct == source.getEntity()
                && source.is(DamageTypes.PLAYER_ATTACK)
                && direct instanceof final Player player ? player : null;
    }

    /**
     * Both modifiers follow cnidarian reward 3 together: armour −6 and toughness −2 while it
     * holds.
     */
    private static void applyGlassCannonAttributes(final Player player) {
        final boolean glassCannon = hasCnidarianReward(player, 3);
        applyTemporaryModifier(player.getAttribute(Attributes.ARMOR),
                CNIDARIAN_GLASS_CANNON_ARMOR_ID,
                "PikaFishing cnidarian glass cannon armour",
                CNIDARIAN_GLASS_CANNON_ARMOR,
                glassCannon);
        applyTemporaryModifier(player.getAttribute(Attributes.ARMOR_TOUGHNESS),
                CNIDARIAN_GLASS_CANNON_TOUGHNESS_ID,
                "PikaFishing cnidarian glass cannon armour toughness",
                CNIDARIAN_GLASS_CANNON_ARMOR_TOUGHNESS,
                glassCannon);
    }

    /**
     * Adds only when missing and removes only when present, so the repeated calls from refresh are
     * idempotent; a null attribute instance is ignored.
     */
    private static void applyTemporaryModifier(final AttributeInstance instance,
                                               final ResourceLocation id,
                                               final String name,
                                               final double amount,
                                               final boolean active) {
        if (instance == null) {
            return;
        }
        final boolean applied = instance.hasModifier(id);
        if (active && !applied) {
            instance.addTransientModifier(new AttributeModifier(id, amount, AttributeModifier.Operation.ADD_VALUE));
        } else if (!active && applied) {
            instance.removeModifier(id);
        }
    }

    /**
     * Falls back to indirect magic damage whose causing entity is a player; damage a player deals
     * to themself returns null.
     */
    private static Player lifestealAttacker(final DamageSource source, final LivingEntity victim) {
        final Player melee = meleeAttacker(source);
        final Player attacker = melee != null
                ? melee
                : source.is(DamageTypes.INDIRECT_MAGIC) && source.getEntity() instanceof final Player player ? player : null;
        return attacker == victim ? null : attacker;
    }

    @SubscribeEvent
    public static void onPlayerClone(final PlayerEvent.Clone event) {
        ECHINODERM_DAMAGE_MEMORY.remove(event.getOriginal().getUUID());
        ECHINODERM_DAMAGE_MEMORY.remove(event.getEntity().getUUID());
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(final PlayerEvent.PlayerLoggedOutEvent event) {
        ECHINODERM_DAMAGE_MEMORY.remove(event.getEntity().getUUID());
    }
}
