// Plain stand-in for Mojang's VertexConsumer (com.mojang.blaze3d.vertex.VertexConsumer).
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

/** Receives vertices; drawing does nothing here. */
public interface VertexConsumer {
    VertexConsumer NOOP = new VertexConsumer() {
    };

    default VertexConsumer addVertex(float x, float y, float z) {
        return this;
    }

    /**
     * The matrix is ignored; the game's default transforms the point by it and passes the result
     * to addVertex(x, y, z).
     */
    default VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) {
        return this;
    }

    default VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
        return this;
    }

    default VertexConsumer setColor(int red, int green, int blue, int alpha) {
        return this;
    }

    default VertexConsumer setColor(float red, float green, float blue, float alpha) {
        return this;
    }

    default VertexConsumer setColor(int argb) {
        return this;
    }

    default VertexConsumer setUv(float u, float v) {
        return this;
    }

    default VertexConsumer setUv1(int u, int v) {
        return this;
    }

    default VertexConsumer setOverlay(int overlay) {
        return this;
    }

    default VertexConsumer setUv2(int u, int v) {
        return this;
    }

    default VertexConsumer setLight(int light) {
        return this;
    }

    default VertexConsumer setNormal(float x, float y, float z) {
        return this;
    }

    default VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) {
        return this;
    }
}
