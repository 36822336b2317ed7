/*
 * Renders the spark eel with the eel model, one fixed texture, a 0.4 shadow and a
 * SparkEelGlowLayer stacked on top. It adds a side-to-side swimming sway, and lays the eel on its
 * side whenever it is out of water.
 */
package net.brivalix.pikafishing.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import javax.annotation.Nonnull;

import net.brivalix.pikafishing.client.model.EelModel;
import net.brivalix.pikafishing.client.renderer.layer.SparkEelGlowLayer;
import net.brivalix.pikafishing.entity.fish.lava.SparkEelEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class SparkEelRenderer extends MobRenderer<SparkEelEntity, EelModel<SparkEelEntity>> {
    private static final ResourceLocation TEX = ResourceLocation.fromNamespaceAndPath("pikafishing", "textures/entity/fish/spark_eel.png");

    public SparkEelRenderer(EntityRendererProvider.Context context) {
        super(context, new EelModel<>(context.bakeLayer(EelModel.LAYER_LOCATION)), 0.4f);
        this.addLayer(new SparkEelGlowLayer<>(this));
    }

    @Override
    @Nonnull
    public ResourceLocation getTextureLocation(@Nonnull SparkEelEntity entity) {
        return TEX;
    }

    @Override
    protected void setupRotations(@Nonnull SparkEelEntity entity, @Nonnull PoseStack stack, float ageInTicks, float rotationYaw, float partialTicks, float scale) {
        // Vanilla body rotations go first, so the sway below is added relative to the entity's
        // facing.
        super.setupRotations(entity, stack, ageInTicks, rotationYaw, partialTicks, scale);
        float strength = 4.0F;
        float speed = 0.6F;
        // Yaw swings between -4 and +4 degrees. At ageInTicks 2.618, 0.6 × 2.618 ≈ π/2 gives the
        // full 4 degrees, and one full swing takes about 10.5 ticks.
        stack.mulPose(Axis.YP.rotationDegrees(strength * Mth.sin(speed * ageInTicks)));
        if (!entity.isInWater()) {
            stack.translate(0.5F, 0.1F, 0.0F);
            stack.mulPose(Axis.ZP.rotationDegrees(90f));
        }
    }
}
