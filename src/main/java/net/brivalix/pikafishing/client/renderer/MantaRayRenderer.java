/*
 * Renders the manta ray with a baked MantaRayModel, one fixed texture and a 0.8 shadow radius.
 * Unlike the other fish renderers here, it adds no swim wobble and no out-of-water roll.
 */
package net.brivalix.pikafishing.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import javax.annotation.Nonnull;

import net.brivalix.pikafishing.client.model.MantaRayModel;
import net.brivalix.pikafishing.entity.fish.water.MantaRayEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class MantaRayRenderer extends MobRenderer<MantaRayEntity, MantaRayModel<MantaRayEntity>> {
    private static final ResourceLocation TEX = ResourceLocation.fromNamespaceAndPath(
            "pikafishing", "textures/entity/fish/manta_ray.png");
    public MantaRayRenderer(EntityRendererProvider.Context context) {
        // 0.8F is the shadow radius, the widest among the MobRenderer-based fish renderers here.
        super(context, new MantaRayModel<>(context.bakeLayer(MantaRayModel.LAYER_LOCATION)), 0.8F);
    }

    @Override
    @Nonnull
    public ResourceLocation getTextureLocation(@Nonnull MantaRayEntity entity) {
        return TEX;
    }

    @Override
    protected void setupRotations(@Nonnull MantaRayEntity fish, @Nonnull PoseStack stack,
                                  float ageInTicks, float rotationYaw, float partialTicks, float scale) {
        // Only the standard mob rotations apply, in water and out.
        super.setupRotations(fish, stack, ageInTicks, rotationYaw, partialTicks, scale);
    }
}
