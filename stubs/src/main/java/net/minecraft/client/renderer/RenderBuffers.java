// Plain stand-in for Minecraft's RenderBuffers (net.minecraft.client.renderer.RenderBuffers).
package net.minecraft.client.renderer;

/**
 * Holds only the one buffer source; Minecraft's also holds outline and crumbling buffer sources.
 */
public class RenderBuffers {
    private final MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();

    public MultiBufferSource.BufferSource bufferSource() {
        return bufferSource;
    }
}
