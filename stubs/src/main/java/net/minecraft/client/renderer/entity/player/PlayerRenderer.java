// Plain stand-in for Minecraft's PlayerRenderer (net.minecraft.client.renderer.entity.player.PlayerRenderer).
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;
import net.neoforged.neoforge.common.NeoForge;

/** Draws a client player as a living entity, between NeoForge's RenderPlayerEvent.Pre (which may cancel it) and Post. */
public class PlayerRenderer extends LivingEntityRenderer<AbstractClientPlayer, EntityModel<AbstractClientPlayer>> {
    public PlayerRenderer(EntityRendererProvider.Context context) {
        // Builds an empty model and adds no layers; Minecraft's takes a slim flag and a player
        // model with its armour and item layers.
        super(context, new EntityModel<>() { }, 0.5F);
    }

    @Override
    public void render(AbstractClientPlayer player, float entityYaw, float partialTick, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight) {
        if (NeoForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(player, partialTick, poseStack, buffer, packedLight)).isCanceled()) {
            return;
        }
        super.render(player, entityYaw, partialTick, poseStack, buffer, packedLight);
        NeoForge.EVENT_BUS.post(new RenderPlayerEvent.Post(player, partialTick, poseStack, buffer, packedLight));
    }
}
