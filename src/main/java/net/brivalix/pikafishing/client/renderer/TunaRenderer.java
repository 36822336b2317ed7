/*
 * Renders the tuna with its baked model, one fixed texture and a 0.5 shadow. It adds a gentle yaw
 * sway while the tuna swims and lays it on its side when it is out of water.
 */
package net.brivalix.pikafishing.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import javax.annotation.Nonnull;

import net.brivalix.pikafishing.client.model.TunaModel;
import net.brivalix.pikafishing.entity.fish.water.TunaEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class TunaRenderer extends MobRenderer<TunaEntity, TunaModel<TunaEntity>> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("pikafishing", "textures/entity/fish/tuna.png");

    public TunaRenderer(EntityRendererProvider.Context context) {
        super(context, new TunaModel<>(context.bakeLayer(TunaModel.LAYER_LOCATION)), 0.5f);
    }

    @Override
    @Nonnull
    public ResourceLocation getTextureLocation(@Nonnull TunaEntity entity) {
        return TEXTURE;
    }

    @Override
    protected void setupRotations(@Nonnull TunaEntity fish, @Nonnull PoseStack stack, float ageInTicks, float rotationYaw, float partialTicks, float scale) {
        // Calling the parent first keeps the sway and the roll below relative to the body yaw it
        // sets.
        super.setupRotations(fish, stack, ageInTicks, rotationYaw, partialTicks, scale);
        float rotationAngle = 4.0F;
        float swimSpeed = 0.6F;
        float swimAngle = rotationAngle * Mth.sin(swimSpeed * ageInTicks);
        stack.mulPose(Axis.YP.rotationDegrees(swimAngle));
        // The half-block shift is applied in the already yawed frame, before the 90-degree roll
        // about z. Swapping these two calls would move the fish along a different axis.
        if (!fish.isInWater()) {
            stack.translate(0.5F, 0.1F, 0.0F);
            stack.mulPose(Axis.ZP.rotationDegrees(90f));
        }
    }
}
