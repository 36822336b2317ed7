/*
 * A recipe condition that passes only while the lite-mode config option is off, so recipes guarded
 * by it load only outside lite mode. Its codec is registered in NeoForge's condition-codec
 * registry through the deferred register, which has to be attached to the mod event bus before the
 * entry exists.
 */
package net.brivalix.pikafishing.recipe.condition;

import com.mojang.serialization.MapCodec;

import net.brivalix.pikafishing.config.PikafishingConfig;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.conditions.ICondition;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class NotLiteModeCondition implements ICondition {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("pikafishing", "not_lite_mode");
    /**
     * MapCodec.unit has no fields to read, so decoding always yields this one instance.
     */
    public static final MapCodec<NotLiteModeCondition> CODEC = MapCodec.unit(new NotLiteModeCondition());
    public static final DeferredRegister<MapCodec<? extends ICondition>> REGISTRY = DeferredRegister.create(
            NeoForgeRegistries.Keys.CONDITION_CODECS,
            "pikafishing"
    );
    public static final DeferredHolder<MapCodec<? extends ICondition>, MapCodec<NotLiteModeCondition>> SERIALIZER =
            REGISTRY.register("not_lite_mode", () -> CODEC);

    private NotLiteModeCondition() {
    }

    @Override
    public boolean test(IContext context) {
        // The config value is read on every evaluation, so the result follows whatever the config
        // holds at that moment.
        return !PikafishingConfig.LITE_MODE.get();
    }

    @Override
    public MapCodec<? extends ICondition> codec() {
        return CODEC;
    }
}
