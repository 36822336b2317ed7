// Plain stand-in for Minecraft's MapRenderer (net.minecraft.client.gui.MapRenderer).
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

public class MapRenderer {
    /**
     * Empty here, whereas Minecraft draws the map.
     */
    public void render(PoseStack poseStack, MultiBufferSource buffer, MapId mapId, MapItemSavedData mapData,
                       boolean active, int packedLight) {
    }
}
