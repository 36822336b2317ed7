// Plain stand-in for Minecraft's MultiBufferSource (net.minecraft.client.renderer.MultiBufferSource).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);

    /** A buffer source whose batches can be ended; drawing does nothing here. */
    class BufferSource implements MultiBufferSource {
        @Override
        public VertexConsumer getBuffer(RenderType renderType) {
            return null;
        }

        public void endBatch() {
        }

        public void endBatch(RenderType renderType) {
        }
    }
}
