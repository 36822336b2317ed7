// Plain stand-in for Minecraft's FluidTags (net.minecraft.tags.FluidTags).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;

public final class FluidTags {
    public static final TagKey<Fluid> WATER = bind("water");
    public static final TagKey<Fluid> LAVA = bind("lava");

    private FluidTags() {
    }

    public static TagKey<Fluid> create(ResourceLocation location) {
        return TagKey.create(Registries.FLUID, location);
    }

    private static TagKey<Fluid> bind(String path) {
        return create(ResourceLocation.withDefaultNamespace(path));
    }
}
