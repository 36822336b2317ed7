package net.brivalix.pikafishing.client.renderer;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

/**
 * Render types shared by the mod's renderers.
 */
public final class PikafishingRenderTypes {
    private PikafishingRenderTypes() {
    }

    /**
     * Outer skin pass of the see-through creatures (sea angel, krill, brine shrimp). It is
     * translucent and not culled, so the inner bones drawn by the base pass show through it, and
     * emissive, so the skin keeps its glow in dark water. It uses the entity vertex format, which
     * is what GeckoLib's reRender writes.
     */
    public static RenderType seaAngelSurface(ResourceLocation texture) {
        return RenderType.entityTranslucentEmissive(texture);
    }
}
