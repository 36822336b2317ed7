/*
 * Renders the sea slug with SeaSlugModel and one fixed texture. Its scale step applies a uniform
 * breathing pulse computed from the entity's age, in the same way as the sea cucumber renderer.
 */
package net.brivalix.pikafishing.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import javax.annotation.Nonnull;

import net.brivalix.pikafishing.client.model.SeaSlugModel;
import net.brivalix.pikafishing.entity.fish.water.SeaSlugEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class SeaSlugRenderer extends MobRenderer<SeaSlugEntity, SeaSlugModel<SeaSlugEntity>> {

    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("pikafishing", "textures/entity/fish/sea_slug.png");

    public SeaSlugRenderer(EntityRendererProvider.Context context) {
        // The model is baked from SeaSlugModel.LAYER_LOCATION, and the shadow radius is 0.25.
        super(context, new SeaSlugModel<>(context.bakeLayer(SeaSlugModel.LAYER_LOCATION)), 0.25F);
    }

    @Override
    @Nonnull
    public ResourceLocation getTextureLocation(@Nonnull SeaSlugEntity entity) {
        return TEXTURE;
    }

    @Override
    protected void scale(@Nonnull SeaSlugEntity entity, @Nonnull PoseStack stack, float partialTicks) {
        // The pulse is 1 ± 0.05, giving scales from 0.95 to 1.05. For example, at tick 47.1 the
        // sine is −1 and the scale is 0.95. All three axes get the same factor, so the proportions
        // stay the same.
        float pulse = 1.0F + 0.05F * Mth.sin((entity.tickCount + partialTicks) * 0.1F);
        stack.scale(pulse, pulse, pulse);
    }
}
