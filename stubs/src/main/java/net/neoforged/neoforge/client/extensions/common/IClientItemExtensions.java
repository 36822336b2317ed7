// Plain stand-in for NeoForge's IClientItemExtensions (net.neoforged.neoforge.client.extensions.common.IClientItemExtensions).
package net.neoforged.neoforge.client.extensions.common;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;

public interface IClientItemExtensions {
    IClientItemExtensions DEFAULT = new IClientItemExtensions() {
    };
    /** The extensions registered for each item (the start fills it from RegisterClientExtensionsEvent). */
    java.util.Map<net.minecraft.world.item.Item, IClientItemExtensions> REGISTERED = new java.util.concurrent.ConcurrentHashMap<>();

    static IClientItemExtensions of(net.minecraft.world.item.Item item) {
        return REGISTERED.getOrDefault(item, DEFAULT);
    }

    @Nullable
    default BlockEntityWithoutLevelRenderer getCustomRenderer() {
        return null;
    }
}
