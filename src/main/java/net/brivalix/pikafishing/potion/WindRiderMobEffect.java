/*
 * Declares a beneficial effect that adds 1.0 to the fall-flying attribute obtained from the Caelus
 * API for as long as the effect is active.
 */
package net.brivalix.pikafishing.potion;

import com.illusivesoulworks.caelus.api.CaelusApi;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public final class WindRiderMobEffect extends MobEffect {

    public WindRiderMobEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xB8E8FF);
        // The attribute is fetched while the effect is being constructed, so the Caelus API must
        // already supply it when this effect is created.
        this.addAttributeModifier(
                CaelusApi.getInstance().getFallFlyingAttribute(),
                ResourceLocation.fromNamespaceAndPath("pikafishing", "wind_rider_flight"),
                1.0D,
                AttributeModifier.Operation.ADD_VALUE
        );
    }
}
