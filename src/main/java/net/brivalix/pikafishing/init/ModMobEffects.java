/*
 * Registers six mob effects in the mob effect registry under the pikafishing namespace, each
 * created by its class's no-argument constructor when the registry is populated.
 */
package net.brivalix.pikafishing.init;

import net.brivalix.pikafishing.potion.BreathOfTheNautilusMobEffect;
import net.brivalix.pikafishing.potion.CastingStreakMobEffect;
import net.brivalix.pikafishing.potion.EscapePlanMobEffect;
import net.brivalix.pikafishing.potion.NeurotoxinMobEffect;
import net.brivalix.pikafishing.potion.PurifyMobEffect;
import net.brivalix.pikafishing.potion.WindRiderMobEffect;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffect;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * PikaFishing 药水效果注册
 */
public final class ModMobEffects {

    private ModMobEffects() {
    }

    /**
     * Like the other deferred registers here, it must be attached to the mod event bus before
     * registration runs, or none of the holders below will resolve.
     */
    public static final DeferredRegister<MobEffect> REGISTRY = DeferredRegister.create(
            BuiltInRegistries.MOB_EFFECT,
            "pikafishing"
    );

    /**
     * Holders are typed to the concrete effect class, so callers get that class from get() without
     * a cast, while the holder still serves as a Holder<MobEffect>.
     */
    public static final DeferredHolder<MobEffect, BreathOfTheNautilusMobEffect> BREATH_OF_THE_NAUTILUS =
            REGISTRY.register("breath_of_the_nautilus", BreathOfTheNautilusMobEffect::new);

    public static final DeferredHolder<MobEffect, CastingStreakMobEffect> CASTING_STREAK =
            REGISTRY.register("casting_streak", CastingStreakMobEffect::new);

    public static final DeferredHolder<MobEffect, EscapePlanMobEffect> ESCAPE_PLAN =
            REGISTRY.register("escape_plan", EscapePlanMobEffect::new);

    public static final DeferredHolder<MobEffect, PurifyMobEffect> PURIFY =
            REGISTRY.register("purify", PurifyMobEffect::new);

    public static final DeferredHolder<MobEffect, NeurotoxinMobEffect> NEUROTOXIN =
            REGISTRY.register("neurotoxin", NeurotoxinMobEffect::new);

    /**
     * Registry ids are the strings given here, such as pikafishing:wind_rider; renaming one
     * changes the id that saved effects and commands use.
     */
    public static final DeferredHolder<MobEffect, WindRiderMobEffect> WIND_RIDER =
            REGISTRY.register("wind_rider", WindRiderMobEffect::new);
}
