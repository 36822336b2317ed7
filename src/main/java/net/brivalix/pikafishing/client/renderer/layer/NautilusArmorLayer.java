/*
 * Draws a nautilus's chest armor as a second model over the body. The layer owns a model baked
 * from the armor layer definition. Each frame it checks the chest slot, brings that model in line
 * with the parent model's state and animation, and draws it with the texture the armor item
 * supplies.
 */
package net.brivalix.pikafishing.client.renderer.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.brivalix.pikafishing.client.model.NautilusModel;
import net.brivalix.pikafishing.client.renderer.NautilusRenderer;
import net.brivalix.pikafishing.entity.base.AbstractNautilusEntity;
import net.brivalix.pikafishing.item.misc.NautilusArmorItem;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public class NautilusArmorLayer<T extends AbstractNautilusEntity> extends RenderLayer<T, NautilusModel<T>> {
    /**
     * Kept apart from the parent model so the armor geometry can differ. It holds no pose of its
     * own until render copies one in.
     */
    private final NautilusModel<T> model;

    public NautilusArmorLayer(RenderLayerParent<T, NautilusModel<T>> pRenderer, EntityRendererProvider.Context context) {
        super(pRenderer);
        this.model = new NautilusModel<>(context.bakeLayer(NautilusRenderer.ARMOR_LAYER));
    }

    @Override
    public void render(PoseStack pPoseStack, MultiBufferSource pBuffer, int pPackedLight, T pLivingEntity,
            float pLimbSwing, float pLimbSwingAmount, float pPartialTick, float pAgeInTicks,
            float pNetHeadYaw, float pHeadPitch) {
        ItemStack itemstack = pLivingEntity.getItemBySlot(EquipmentSlot.CHEST);
        // Only NautilusArmorItem stacks are drawn; an empty slot or any other item leaves the
        // layer blank.
        if (itemstack.getItem() instanceof NautilusArmorItem armorItem) {
            // Babies never show armor, even when a piece is equipped.
            if (pLivingEntity.isBaby()){
                return;
            }
            // 复制基础模型的状态到护甲模型
            this.getParentModel().copyPropertiesTo(this.model);
            // Runs before setupAnim, and both calls take the same limb and head values as the
            // body, so the armor moves in step with it.
            this.model.prepareMobModel(pLivingEntity, pLimbSwing, pLimbSwingAmount, pPartialTick);
            this.model.setupAnim(pLivingEntity, pLimbSwing, pLimbSwingAmount, pAgeInTicks, pNetHeadYaw, pHeadPitch);

            // 使用护甲的独立贴图
            VertexConsumer vertexconsumer = pBuffer.getBuffer(RenderType.entityCutoutNoCull(
                armorItem.getTexture()));

            // Uses the world's packed light, unlike the glow layers, so the armor darkens with its
            // surroundings. There is no hurt overlay.
            this.model.renderToBuffer(pPoseStack, vertexconsumer, pPackedLight,
                OverlayTexture.NO_OVERLAY, 0xFFFFFFFF);
        }
    }
}
