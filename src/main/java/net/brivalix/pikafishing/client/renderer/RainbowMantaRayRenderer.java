/*
 * Renders the rainbow manta ray with one fixed texture, the shared manta ray model and an added
 * glow layer drawn over the body. setupRotations only defers to the base behaviour, so the ray
 * gets no extra wobble and no on-land roll.
 */
package net.brivalix.pikafishing.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import javax.annotation.Nonnull;

import net.brivalix.pikafishing.client.model.MantaRayModel;
import net.brivalix.pikafishing.client.renderer.layer.RainbowMantaRayGlowLayer;
import net.brivalix.pikafishing.entity.fish.the_void.RainbowMantaRayEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class RainbowMantaRayRenderer extends MobRenderer<RainbowMantaRayEntity, MantaRayModel<RainbowMantaRayEntity>> {
    private static final ResourceLocation TEX =
            ResourceLocation.fromNamespaceAndPath("pikafishing", "textures/entity/fish/rainbow_manta_ray.png");

    public RainbowMantaRayRenderer(EntityRendererProvider.Context ctx) {
        // The 0.8 shadow radius gives the wide body a broad shadow.
        super(ctx, new MantaRayModel<>(ctx.bakeLayer(MantaRayModel.LAYER_LOCATION)), 0.8F);
        // Passing this renderer lets the glow layer draw on top of the body once the base model
        // has rendered.
        this.addLayer(new RainbowMantaRayGlowLayer<>(this));
    }

    @Override
    @Nonnull
    public ResourceLocation getTextureLocation(@Nonnull RainbowMantaRayEntity entity) {
        return TEX;
    }

    @Override
    protected void setupRotations(@Nonnull RainbowMantaRayEntity fish, @Nonnull PoseStack ps,
                                  float age, float yRot, float partialTick, float scale) {
        // Only the inherited rotation is applied here; no sway or out-of-water roll is added.
        super.setupRotations(fish, ps, age, yRot, partialTick, scale);
    }
}
