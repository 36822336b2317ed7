// Plain stand-in for Minecraft's LivingEntityRenderer (net.minecraft.client.renderer.entity.LivingEntityRenderer).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.client.event.RenderLivingEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Keeps its model and layers; render() poses the model and runs the layers in order, drawing nothing,
 * between NeoForge's RenderLivingEvent.Pre (which may cancel it) and Post.
 */
public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>>
        extends EntityRenderer<T> implements RenderLayerParent<T, M> {
    protected M model;
    protected final List<RenderLayer<T, M>> layers = new ArrayList<>();

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.shadowRadius = shadowRadius;
    }

    public final boolean addLayer(RenderLayer<T, M> layer) {
        return layers.add(layer);
    }

    public List<RenderLayer<T, M>> getLayers() {
        return layers;
    }

    @Override
    public M getModel() {
        return model;
    }

    @Override
    public void render(T entity, float entityYaw, float partialTick, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight) {
        if (NeoForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>(entity, this, partialTick, poseStack, buffer, packedLight)).isCanceled()) {
            return;
        }
        poseStack.pushPose();
        float ageInTicks = entity.tickCount + partialTick;
        float bodyYaw = entity.yBodyRot;
        setupRotations(entity, poseStack, ageInTicks, bodyYaw, partialTick, entity.getScale());
        scale(entity, poseStack, partialTick);
        // Limb swing, limb swing amount and head yaw are passed as zero here; Minecraft's computes
        // them from the entity's walk and head rotation.
        model.prepareMobModel(entity, 0.0F, 0.0F, partialTick);
        model.setupAnim(entity, 0.0F, 0.0F, ageInTicks, 0.0F, entity.getXRot());
        getRenderType(entity, !entity.isInvisible(), false, false);
        for (RenderLayer<T, M> layer : layers) {
            layer.render(poseStack, buffer, packedLight, entity, 0.0F, 0.0F, partialTick, ageInTicks, 0.0F, entity.getXRot());
        }
        poseStack.popPose();
        NeoForge.EVENT_BUS.post(new RenderLivingEvent.Post<>(entity, this, partialTick, poseStack, buffer, packedLight));
    }

    /**
     * Empty here; Minecraft's rotates the pose by body yaw and tilts dying entities.
     */
    protected void setupRotations(T entity, PoseStack poseStack, float bob, float yBodyRot, float partialTick, float scale) {
    }

    protected void scale(T entity, PoseStack poseStack, float partialTick) {
    }

    /**
     * Always the model's own type here; Minecraft's can give a translucent or outline type, or
     * null.
     */
    protected RenderType getRenderType(T entity, boolean bodyVisible, boolean translucent, boolean glowing) {
        return model.renderType(getTextureLocation(entity));
    }

    public static int getOverlayCoords(LivingEntity entity, float whiteOverlayProgress) {
        return OverlayTexture.pack(OverlayTexture.u(whiteOverlayProgress), OverlayTexture.v(entity.hurtTime > 0 || entity.deathTime > 0));
    }

    protected float getBob(T entity, float partialTick) {
        return entity.tickCount + partialTick;
    }
}
