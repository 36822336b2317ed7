/*
 * Draws the goldfish with a fixed texture and a 0.3-block shadow, layering a small periodic yaw
 * wobble onto the standard mob rotations. When the goldfish is out of water, it is also offset and
 * rolled 90° onto its side.
 */
package net.brivalix.pikafishing.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import javax.annotation.Nonnull;

import net.brivalix.pikafishing.client.model.GoldfishModel;
import net.brivalix.pikafishing.entity.fish.water.GoldfishEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class GoldfishRenderer extends MobRenderer<GoldfishEntity, GoldfishModel<GoldfishEntity>> {

    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("pikafishing",
            "textures/entity/fish/goldfish.png");

    public GoldfishRenderer(EntityRendererProvider.Context context) {
        // The 0.3F argument is the shadow radius in blocks.
        super(context, new GoldfishModel<>(context.bakeLayer(GoldfishModel.LAYER_LOCATION)), 0.3F);
    }

    @Override
    public @Nonnull ResourceLocation getTextureLocation(@Nonnull GoldfishEntity entity) {
        return TEXTURE;
    }

    @Override
    protected void setupRotations(@Nonnull GoldfishEntity fish, @Nonnull PoseStack stack, float ageInTicks,
                                  float rotationYaw, float partialTicks, float scale) {
        // Super is called first so the wobble and roll are stacked on the already-applied body
        // yaw.
        super.setupRotations(fish, stack, ageInTicks, rotationYaw, partialTicks, scale);
        // Amplitude 4° with angular rate 0.6 per tick; e.g. at ageInTicks = 0 the wobble is 0,
        // near 2.62 it reaches about +4°.
        float wobble = 4.0F * Mth.sin(0.6F * ageInTicks);
        stack.mulPose(Axis.YP.rotationDegrees(wobble));
        if (!fish.isInWater()) {
            // The translate must precede the Z roll; in the other order the 0.5 offset would be
            // applied along the rolled axes instead.
            stack.translate(0.5F, 0.1F, 0.0F);
            stack.mulPose(Axis.ZP.rotationDegrees(90.0F));
        }
    }
}
