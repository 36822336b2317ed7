/*
 * Renders the magmafish with a baked SlimefishModel and its own magmafish texture. It always draws
 * with a translucent render type. Rotation adds a swim wobble and, when not in water, a roll onto
 * the side.
 */
package net.brivalix.pikafishing.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import javax.annotation.Nonnull;

import net.brivalix.pikafishing.client.model.SlimefishModel;
import net.brivalix.pikafishing.entity.fish.lava.MagmafishEntity;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class MagmafishRenderer extends MobRenderer<MagmafishEntity, SlimefishModel<MagmafishEntity>> {
    private static final ResourceLocation TEX = ResourceLocation.fromNamespaceAndPath(
            "pikafishing", "textures/entity/fish/magmafish.png");

    public MagmafishRenderer(EntityRendererProvider.Context context) {
        // Builds the model from SlimefishModel's layer, not from a magmafish model; the shadow
        // radius is 0.3F.
        super(context, new SlimefishModel<>(context.bakeLayer(SlimefishModel.LAYER_LOCATION)), 0.3F);
    }

    @Override
    @Nonnull
    public ResourceLocation getTextureLocation(@Nonnull MagmafishEntity entity) {
        return TEX;
    }

    @Override
    @Nonnull
    protected RenderType getRenderType(@Nonnull MagmafishEntity entity, boolean invisible,
                                       boolean translucent, boolean showOutline) {
        // Returns a translucent entity render type for the texture, whatever the invisible,
        // translucent and outline flags say.
        return RenderType.entityTranslucent(getTextureLocation(entity));
    }

    @Override
    protected void setupRotations(@Nonnull MagmafishEntity fish, @Nonnull PoseStack stack,
                                float ageInTicks, float rotationYaw, float partialTicks, float scale) {
        super.setupRotations(fish, stack, ageInTicks, rotationYaw, partialTicks, scale);
        // The yaw wobble swings between -4 and +4 degrees and repeats about every 10.5 ticks,
        // since 2π / 0.6 ≈ 10.5.
        float swimAngle = 4.0F * Mth.sin(0.6F * ageInTicks);
        stack.mulPose(Axis.YP.rotationDegrees(swimAngle));
        // The roll depends on isInWater, so in lava the fish is drawn shifted and lying on its
        // side.
        if (!fish.isInWater()) {
            stack.translate(0.5F, 0.1F, 0.0F);
            stack.mulPose(Axis.ZP.rotationDegrees(90.0F));
        }
    }
}
