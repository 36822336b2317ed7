/*
 * Declares a harmful effect that deals magic damage every 25 ticks. The damage is credited to the
 * entity whose UUID rememberNeedleSource stored in the victim's persistent data. When the effect
 * is added on the server, onEffectAdded erases that UUID, so rememberNeedleSource must be called
 * after addEffect for the credit to survive. Each damage tick looks the UUID up among the level's
 * entities, then in the server player list. If neither finds it, the damage is unattributed magic.
 */
package net.brivalix.pikafishing.potion;

import java.util.UUID;

import net.brivalix.pikafishing.init.ModMobEffects;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;

@EventBusSubscriber(modid = "pikafishing")
public final class NeurotoxinMobEffect extends MobEffect {

    private static final String SOURCE_KEY = "PikafishingNeurotoxinSource";

    public NeurotoxinMobEffect() {
        super(MobEffectCategory.HARMFUL, 0xE0509A);
    }

    @Override
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        if (entity.level().isClientSide) {
            return false;
        }

        Entity attacker = resolveSource(entity);
        // This is read before hurt: when more than 10 frames were already left from other damage,
        // that window stays, and otherwise it is cleared after the hit.
        boolean shielded = entity.invulnerableTime > 10;
        // Amplifier 0 deals 2 damage, and amplifier 2 deals 6.
        float damage = 2.0F * (amplifier + 1);
        if (attacker == null) {
            entity.hurt(entity.damageSources().magic(), damage);
        } else {
            // The source is passed as both the direct and the causing entity, so the damage is
            // attributed to it.
            entity.hurt(entity.damageSources().indirectMagic(attacker, attacker), damage);
        }
        // Poison ticks should not grant invulnerability frames against other damage
        if (!shielded) {
            entity.invulnerableTime = 0;
        }
        return true;
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // Fires whenever the remaining duration is a multiple of 25, which is once every 1.25
        // seconds at 20 ticks per second.
        return duration % 25 == 0;
    }

    public static void rememberNeedleSource(LivingEntity victim, Entity needle) {
        victim.getPersistentData().putUUID(SOURCE_KEY, needle.getUUID());
    }

    @SubscribeEvent
    public static void onEffectAdded(MobEffectEvent.Added event) {
        MobEffectInstance instance = event.getEffectInstance();
        if (event.getEntity().level().isClientSide || !instance.getEffect().is(ModMobEffects.NEUROTOXIN)) {
            return;
        }
        // This also runs when a needle hit adds the effect, which is why the source must be stored
        // only after the add.
        event.getEntity().getPersistentData().remove(SOURCE_KEY);
    }

    private static Entity resolveSource(LivingEntity entity) {
        CompoundTag tag = entity.getPersistentData();
        if (!tag.hasUUID(SOURCE_KEY) || !(entity.level() instanceof ServerLevel level)) {
            return null;
        }
        UUID sourceId = tag.getUUID(SOURCE_KEY);
        Entity source = level.getEntity(sourceId);
        // The player list covers a player who is not loaded in this level, for example one in
        // another dimension.
        return source != null ? source : level.getServer().getPlayerList().getPlayer(sourceId);
    }
}
