/*
 * Renders the zombie nautilus with one of two models and textures, picked for each entity by
 * isWarmVariant. The choice is either the plain nautilus model baked from the adult layer or the
 * coral model. Saddle and armor layers are attached once in the constructor. The texture choice
 * and the model swap in render test the same flag, so each variant gets its matching model and
 * texture.
 */
package net.brivalix.pikafishing.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.brivalix.pikafishing.client.model.NautilusModel;
import net.brivalix.pikafishing.client.model.ZombieNautilusCoralModel;
import net.brivalix.pikafishing.client.renderer.layer.NautilusArmorLayer;
import net.brivalix.pikafishing.client.renderer.layer.NautilusSaddleLayer;
import net.brivalix.pikafishing.entity.fish.water.ZombieNautilusEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class ZombieNautilusRenderer extends MobRenderer<ZombieNautilusEntity, NautilusModel<ZombieNautilusEntity>> {
    private static final ResourceLocation TEMPERATE_TEXTURE = ResourceLocation.fromNamespaceAndPath("pikafishing", "textures/entity/nautilus/zombie_nautilus.png");
    private static final ResourceLocation WARM_TEXTURE = ResourceLocation.fromNamespaceAndPath("pikafishing", "textures/entity/nautilus/zombie_nautilus_coral.png");
    private final NautilusModel<ZombieNautilusEntity> temperateModel;
    private final ZombieNautilusCoralModel warmModel;

    public ZombieNautilusRenderer(EntityRendererProvider.Context context) {
        super(context, new NautilusModel<>(context.bakeLayer(NautilusRenderer.ADULT_LAYER)), 0.7F);
        // getModel returns the model just handed to super, so this cast keeps a typed handle on
        // the temperate model for swapping back.
        this.temperateModel = (NautilusModel<ZombieNautilusEntity>) this.getModel();
        this.warmModel = new ZombieNautilusCoralModel(context.bakeLayer(NautilusRenderer.ZOMBIE_CORAL_LAYER));
        this.addLayer(new NautilusSaddleLayer<>(this, context));
        this.addLayer(new NautilusArmorLayer<>(this, context));
    }

    @Override
    public ResourceLocation getTextureLocation(ZombieNautilusEntity entity) {
        return entity.isWarmVariant() ? WARM_TEXTURE : TEMPERATE_TEXTURE;
    }

    @Override
    public void render(ZombieNautilusEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // One renderer instance draws every zombie nautilus, so the model field is reset on each
        // call. Without this, a temperate entity drawn after a warm one would keep the coral
        // model.
        this.model = entity.isWarmVariant() ? this.warmModel : this.temperateModel;
        super.render(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }
}
