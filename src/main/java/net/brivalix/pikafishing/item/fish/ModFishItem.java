/*
 * Turns a nutrition value and an optional bad-food template into a fish item's food properties.
 * Saturation is fixed at 0.1, and each effect in the template is added with its own chance of
 * applying when the fish is eaten.
 */
package net.brivalix.pikafishing.item.fish;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;

public class ModFishItem extends Item {
    public ModFishItem(int nutrition) {
        // Passing null means no side effects.
        this(nutrition, null);
    }

    public ModFishItem(int nutrition, BadFoodTemplate badFood) {
        super(new Properties().food(buildFood(nutrition, badFood)));
    }

    private static FoodProperties buildFood(int nutrition, BadFoodTemplate badFood) {
        FoodProperties.Builder food = new FoodProperties.Builder()
                .nutrition(nutrition)
                .saturationModifier(0.1f);
        if (badFood != null) {
            for (FoodEffect foodEffect : badFood.effects) {
                food.effect(foodEffect.effect, foodEffect.probability);
            }
        }
        return food.build();
    }

    /**
     * Durations are in ticks, so 600 ticks is 30 seconds, and amplifiers count from zero. A
     * probability of 1.0 means the effect is applied on every meal.
     */
    public enum BadFoodTemplate {
        RAW_CHICKEN(new FoodEffect(new MobEffectInstance(MobEffects.HUNGER, 600), 0.3f)),
        ROTTEN_FLESH(new FoodEffect(new MobEffectInstance(MobEffects.HUNGER, 600), 0.8f)),
        POISONOUS_POTATO(new FoodEffect(new MobEffectInstance(MobEffects.POISON, 100), 0.6f)),
        SPIDER_EYE(new FoodEffect(new MobEffectInstance(MobEffects.POISON, 100), 1.0f)),
        PUFFERFISH(
                new FoodEffect(new MobEffectInstance(MobEffects.POISON, 20 * 60, 3), 1f),   // Poison IV, 60s
                new FoodEffect(new MobEffectInstance(MobEffects.HUNGER, 20 * 15, 2), 1f),   // Hunger III, 15s
                new FoodEffect(new MobEffectInstance(MobEffects.CONFUSION, 20 * 15), 1f)    // Nausea, 15s
        );

        /**
         * Effects are kept as passed to the varargs constructor, and PUFFERFISH is the only
         * template with more than one effect.
         */
        private final FoodEffect[] effects;

        BadFoodTemplate(FoodEffect... effects) {
            this.effects = effects;
        }
    }

    /**
     * probability is the chance, as a fraction, that the effect is applied on eating.
     */
    public record FoodEffect(MobEffectInstance effect, float probability) {}

}
