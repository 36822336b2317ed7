/*
 * Renders the sea cucumber with SeaCucumberModel and one fixed texture. It replaces the scale step
 * with a slow, even pulse driven by the entity's tick count, so the body gently grows and shrinks
 * over time.
 */
package net.brivalix.pikafishing.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import javax.annotation.Nonnull;

import net.brivalix.pikafishing.client.model.SeaCucumberModel;
import net.brivalix.pikafishing.entity.fish.water.SeaCucumberEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class SeaCucumberRenderer extends MobRenderer<SeaCucumberEntity, SeaCucumberModel<SeaCucumberEntity>> {

    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("pikafishing", "textures/entity/fish/sea_cucumber.png");

    public SeaCucumberRenderer(EntityRendererProvider.Context context) {
        // The model is baked from SeaCucumberModel.LAYER_LOCATION, and the shadow radius is 0.25.
        super(context, new SeaCucumberModel<>(context.bakeLayer(SeaCucumberModel.LAYER_LOCATION)), 0.25F);
    }

    @Override
    @Nonnull
    public ResourceLocation getTextureLocation(@Nonnull SeaCucumberEntity entity) {
        return TEXTURE;
    }

    @Override
    protected void scale(@Nonnull SeaCucumberEntity entity, @Nonnull PoseStack stack, float partialTicks) {
        // The factor ranges from 0.95 to 1.05 with a period of about 62.8 ticks. For example, at
        // tick 15.7 the sine is 1 and the factor is 1.05. Adding partialTicks makes the pulse
        // smooth between ticks.
        float pulse = 1.0F + 0.05F * Mth.sin((entity.tickCount + partialTicks) * 0.1F);
        stack.scale(pulse, pulse, pulse);
    }
}
