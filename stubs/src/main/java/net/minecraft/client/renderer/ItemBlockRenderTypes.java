// Plain stand-in for Minecraft's ItemBlockRenderTypes (net.minecraft.client.renderer.ItemBlockRenderTypes).
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluid;

/** Remembers the render layer set for each block and fluid. */
public class ItemBlockRenderTypes {
    /**
     * Starts empty, so unset vanilla blocks read solid; the game pre-fills glass, leaves and
     * others.
     */
    private static final Map<Block, RenderType> BLOCKS = new HashMap<>();
    private static final Map<Fluid, RenderType> FLUIDS = new HashMap<>();

    @Deprecated
    public static void setRenderLayer(Block block, RenderType type) {
        BLOCKS.put(block, type);
    }

    @Deprecated
    public static void setRenderLayer(Fluid fluid, RenderType type) {
        FLUIDS.put(fluid, type);
    }

    public static RenderType getRenderLayer(Block block) {
        return BLOCKS.getOrDefault(block, RenderType.solid());
    }

    public static RenderType getRenderLayer(Fluid fluid) {
        return FLUIDS.getOrDefault(fluid, RenderType.solid());
    }
}
