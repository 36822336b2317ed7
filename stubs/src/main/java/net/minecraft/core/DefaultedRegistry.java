// Plain stand-in for Minecraft's DefaultedRegistry (net.minecraft.core.DefaultedRegistry).
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

// A registry whose lookups by unknown id give the entry of its default id (e.g. minecraft:air).
public class DefaultedRegistry<T> extends MappedRegistry<T> {
    private final ResourceLocation defaultId;

    public DefaultedRegistry(String defaultId, ResourceKey<? extends Registry<T>> key) {
        super(key);
        this.defaultId = ResourceLocation.parse(defaultId);
    }

    public ResourceLocation getDefaultKey() {
        return defaultId;
    }

    @Override
    protected T defaultValue() {
        return getOptional(defaultId).orElse(null);
    }

    @Override
    protected ResourceLocation defaultKey() {
        return defaultId;
    }
}
