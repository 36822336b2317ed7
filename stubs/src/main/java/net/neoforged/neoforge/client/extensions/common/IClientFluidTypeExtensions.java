// Plain stand-in for NeoForge's IClientFluidTypeExtensions (net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions).
package net.neoforged.neoforge.client.extensions.common;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

public interface IClientFluidTypeExtensions {
    IClientFluidTypeExtensions DEFAULT = new IClientFluidTypeExtensions() {
    };

    default int getTintColor() {
        return 0xFFFFFFFF;
    }

    @Nullable
    default ResourceLocation getStillTexture() {
        return null;
    }

    @Nullable
    default ResourceLocation getFlowingTexture() {
        return null;
    }

    @Nullable
    default ResourceLocation getOverlayTexture() {
        return null;
    }

    /**
     * NeoForge's version takes a Minecraft argument; this one takes none.
     */
    @Nullable
    default ResourceLocation getRenderOverlayTexture() {
        return null;
    }
}
