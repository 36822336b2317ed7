/*
 * Declares a beneficial mob effect tinted 0x00FFEE, with no tick behaviour or attribute modifiers
 * of its own.
 */
package net.brivalix.pikafishing.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class BreathOfTheNautilusMobEffect extends MobEffect {

    public BreathOfTheNautilusMobEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x00FFEE);
    }


}
