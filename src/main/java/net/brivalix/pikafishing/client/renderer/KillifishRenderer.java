/*
 * Renders the killifish with a baked KillifishModel and one fixed texture. On top of the standard
 * mob rotations it adds a small swim wobble, and out of water it shifts the fish and rolls it onto
 * its side.
 */
package net.brivalix.pikafishing.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import javax.annotation.Nonnull;

import net.brivalix.pikafishing.client.model.KillifishModel;
import net.brivalix.pikafishing.entity.fish.water.KillifishEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class KillifishRenderer extends MobRenderer<KillifishEntity, KillifishModel<KillifishEntity>> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "pikafishing", "textures/entity/fish/killifish.png");

    public KillifishRenderer(EntityRendererProvider.Context context) {
        // 0.25F is the shadow radius given to MobRenderer.
        super(context, new KillifishModel<>(context.bakeLayer(KillifishModel.LAYER_LOCATION)), 0.25F);
    }

    @Override
    @Nonnull
    public ResourceLocation getTextureLocation(@Nonnull KillifishEntity entity) {
        return TEXTURE;
    }

    @Override
    protected void setupRotations(@Nonnull KillifishEntity fish, @Nonnull PoseStack stack,
                                float ageInTicks, float rotationYaw, float partialTicks, float scale) {
        super.setupRotations(fish, stack, ageInTicks, rotationYaw, partialTicks, scale);
        // The yaw wobble swings between -4 and +4 degrees. At 0.6 radians per tick the cycle
        // repeats about every 2π / 0.6 ≈ 10.5 ticks.
        float swimAngle = 4.0F * Mth.sin(0.6F * ageInTicks);
        stack.mulPose(Axis.YP.rotationDegrees(swimAngle));
        // Out of water the model moves 0.5 along X and 0.1 up, then rolls 90 degrees about Z. The
        // shift comes first, so it is measured along the unrolled axes.
        if (!fish.isInWater()) {
            stack.translate(0.5F, 0.1F, 0.0F);
            stack.mulPose(Axis.ZP.rotationDegrees(90.0F));
        }
    }
}
