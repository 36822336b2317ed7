/*
 * Declares a beneficial effect that heals 1.0 health each time the remaining duration is a
 * multiple of 20 ticks, whatever the amplifier.
 */
package net.brivalix.pikafishing.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public final class PurifyMobEffect extends MobEffect {

    public PurifyMobEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x63D8D1);
    }

    @Override
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        // Always 1.0, half a heart, at every level.
        entity.heal(1.0F);
        return true;
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return duration % 20 == 0;
    }
}
