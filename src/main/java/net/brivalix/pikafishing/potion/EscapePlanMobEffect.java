/*
 * Declares a beneficial effect that adds armor while it is active. The constructor attaches the
 * armor modifier, and fillEffectCures keeps the default cures except milk.
 */
package net.brivalix.pikafishing.potion;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.neoforge.common.EffectCure;
import net.neoforged.neoforge.common.EffectCures;

public final class EscapePlanMobEffect extends MobEffect {

    public EscapePlanMobEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x4C7FB7);
        this.addAttributeModifier(
                Attributes.ARMOR,
                ResourceLocation.fromNamespaceAndPath("pikafishing", "escape_plan_armor"),
                4.0D,
                AttributeModifier.Operation.ADD_VALUE
        );
    }

    @Override
    public void fillEffectCures(Set<EffectCure> cures, MobEffectInstance effectInstance) {
        // Calling super first fills in the default cures, so removing milk afterwards keeps all
        // the others.
        super.fillEffectCures(cures, effectInstance);
        // Milk does not clear this effect
        cures.remove(EffectCures.MILK);
    }
}
