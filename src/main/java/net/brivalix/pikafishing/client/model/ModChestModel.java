/*
 * Lets callers handle different chest models through one type. getTop exposes the lid part so it
 * can be posed, and renderToBuffer draws the model.
 */
package net.brivalix.pikafishing.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;

public interface ModChestModel {
    ModelPart getTop();

    void renderToBuffer(PoseStack poseStack,
                        VertexConsumer vertexConsumer,
                        int packedLight, int packedOverlay, int color);
}
