package net.brivalix.pikafishing.client.renderer.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.brivalix.pikafishing.client.model.NautilusModel;
import net.brivalix.pikafishing.client.renderer.NautilusRenderer;
import net.brivalix.pikafishing.entity.base.AbstractNautilusEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;

/**
 * Draws the saddle on saddled adult nautiluses with a second model baked from SADDLE_LAYER, whose
 * shell carries the seat and strap.
 */
public class NautilusSaddleLayer<T extends AbstractNautilusEntity> extends RenderLayer<T, NautilusModel<T>> {
    private final NautilusModel<T> model;

    public NautilusSaddleLayer(RenderLayerParent<T, NautilusModel<T>> pRenderer, EntityRendererProvider.Context context) {
        super(pRenderer);
        this.model = new NautilusModel<>(context.bakeLayer(NautilusRenderer.SADDLE_LAYER));
    }

    @Override
    public void render(PoseStack pPoseStack, MultiBufferSource pBuffer, int pPackedLight, T pLivingEntity,
            float pLimbSwing, float pLimbSwingAmount, float pPartialTick, float pAgeInTicks,
            float pNetHeadYaw, float pHeadPitch) {
        // Babies cannot be saddled, and the saddle mesh only fits the adult shell.
        if (!pLivingEntity.isSaddled() || pLivingEntity.isBaby()) {
            return;
        }
        // Same steps as the armor layer: copy the body model's state, then pose the saddle model
        // with the same inputs, so the saddle stays on the moving shell.
        this.getParentModel().copyPropertiesTo(this.model);
        this.model.prepareMobModel(pLivingEntity, pLimbSwing, pLimbSwingAmount, pPartialTick);
        this.model.setupAnim(pLivingEntity, pLimbSwing, pLimbSwingAmount, pAgeInTicks, pNetHeadYaw, pHeadPitch);

        VertexConsumer vertexconsumer = pBuffer.getBuffer(RenderType.entityCutoutNoCull(NautilusRenderer.SADDLE_TEXTURE));
        // Unlike the armor, the saddle flashes red with the body when it is hurt.
        this.model.renderToBuffer(pPoseStack, vertexconsumer, pPackedLight,
                LivingEntityRenderer.getOverlayCoords(pLivingEntity, 0.0F), 0xFFFFFFFF);
    }
}
