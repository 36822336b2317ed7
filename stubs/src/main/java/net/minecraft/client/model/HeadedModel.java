// Plain stand-in for Minecraft's HeadedModel (net.minecraft.client.model.HeadedModel).
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;

public interface HeadedModel {
    ModelPart getHead();
}
