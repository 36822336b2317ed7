// Plain stand-in for Minecraft's FrogVariant (net.minecraft.world.entity.animal.FrogVariant).
package net.minecraft.world.entity.animal;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** A frog variant: its texture. */
public record FrogVariant(ResourceLocation texture) {
    public static final ResourceKey<FrogVariant> TEMPERATE = key("temperate");
    public static final ResourceKey<FrogVariant> WARM = key("warm");
    public static final ResourceKey<FrogVariant> COLD = key("cold");

    static {
        // This stub registers the three variants when the class is first loaded, while Minecraft
        // registers them from a bootstrap method.
        register(TEMPERATE, "temperate_frog");
        register(WARM, "warm_frog");
        register(COLD, "cold_frog");
    }

    private static ResourceKey<FrogVariant> key(String name) {
        return ResourceKey.create(Registries.FROG_VARIANT, ResourceLocation.withDefaultNamespace(name));
    }

    private static void register(ResourceKey<FrogVariant> key, String texture) {
        Registry.registerForHolder(BuiltInRegistries.FROG_VARIANT, key,
                new FrogVariant(ResourceLocation.withDefaultNamespace("textures/entity/frog/" + texture + ".png")));
    }

    public static Holder<FrogVariant> getDefault() {
        return BuiltInRegistries.FROG_VARIANT.getHolderOrThrow(TEMPERATE);
    }
}
