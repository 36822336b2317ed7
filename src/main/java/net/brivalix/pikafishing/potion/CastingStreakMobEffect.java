package net.brivalix.pikafishing.potion;

import net.brivalix.pikafishing.init.ModMobEffects;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

public class CastingStreakMobEffect extends MobEffect {

    private static final int DURATION = 6000; // 5 minutes

    /**
     * Cap on the level: amplifier 7 gives 0.15 + 7 × 0.10 = 0.85.
     */
    private static final int MAX_AMPLIFIER = 7;

    public CastingStreakMobEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xFFFFCC33);
    }

    /**
     * Returns the progress bonus for the given entity.
     * amp 0 = 15%, each level +10%, clamped to amp 7 = 85%.
     */
    public static float getProgressModifier(LivingEntity entity) {
        MobEffectInstance inst = entity.getEffect(ModMobEffects.CASTING_STREAK);
        if (inst == null) return 0f;
        // Example: amplifier 3 gives 0.15 + 0.30 = 0.45. Returns 0 when the effect is absent.
        return 0.15f + Math.min(inst.getAmplifier(), MAX_AMPLIFIER) * 0.10f;
    }

    /**
     * Applies the streak effect, or raises its level by one up to the cap.
     */
    public static void applyOrUpgrade(LivingEntity entity) {
        MobEffectInstance existing = entity.getEffect(ModMobEffects.CASTING_STREAK);
        // A first application starts at amplifier 0. Each later call adds one level up to the cap
        // and restarts the full duration.
        int newAmp = existing != null ? Math.min(MAX_AMPLIFIER, existing.getAmplifier() + 1) : 0;
        // Not ambient, no particles, icon shown.
        entity.addEffect(new MobEffectInstance(
                ModMobEffects.CASTING_STREAK,
                DURATION,
                newAmp,
                false, false, true
        ));
    }

    /**
     * Removes the streak effect immediately.
     */
    public static void remove(LivingEntity entity) {
        entity.removeEffect(ModMobEffects.CASTING_STREAK);
    }
}
