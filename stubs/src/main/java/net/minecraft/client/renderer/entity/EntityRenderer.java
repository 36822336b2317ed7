// Plain stand-in for Minecraft's EntityRenderer (net.minecraft.client.renderer.entity.EntityRenderer).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected final EntityRenderDispatcher entityRenderDispatcher;
    private final Font font;
    protected float shadowRadius;
    protected float shadowStrength = 1.0F;

    protected EntityRenderer(EntityRendererProvider.Context context) {
        this.entityRenderDispatcher = context.getEntityRenderDispatcher();
        this.font = context.getFont();
    }

    public void render(T entity, float entityYaw, float partialTick, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight) {
    }

    public ResourceLocation getTextureLocation(T entity) {
        return null;
    }

    public boolean shouldRender(T entity, net.minecraft.client.renderer.culling.Frustum frustum, double camX, double camY, double camZ) {
        // Always true; the game checks render distance and the frustum.
        return true;
    }

    protected boolean shouldShowName(T entity) {
        return false;
    }

    protected void renderNameTag(T entity, Component displayName, PoseStack poseStack, MultiBufferSource buffer,
                                 int packedLight, float partialTick) {
    }

    protected int getBlockLightLevel(T entity, net.minecraft.core.BlockPos pos) {
        // Always 0; the game gives 15 when burning, else the block light at pos.
        return 0;
    }

    public Font getFont() {
        return font;
    }

    public float getShadowRadius() {
        return shadowRadius;
    }
}
