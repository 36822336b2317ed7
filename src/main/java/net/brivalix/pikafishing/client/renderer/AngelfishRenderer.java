/*
 * Draws the angelfish mob with a baked model and one shared texture. After the base mob rotations,
 * setupRotations adds a small side-to-side swim wobble and, whenever the fish is not in water,
 * lays its body on its side.
 */
package net.brivalix.pikafishing.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import javax.annotation.Nonnull;

import net.brivalix.pikafishing.client.model.AngelfishModel;
import net.brivalix.pikafishing.entity.fish.water.AngelfishEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class AngelfishRenderer extends MobRenderer<AngelfishEntity, AngelfishModel<AngelfishEntity>> {
    /**
     * Every angelfish uses this single texture; getTextureLocation returns it without looking at
     * the entity.
     */
    private static final ResourceLocation TEX = ResourceLocation.fromNamespaceAndPath("pikafishing", "textures/entity/fish/angelfish.png");

    public AngelfishRenderer(EntityRendererProvider.Context ctx) {
        // The model is baked from its registered layer once per renderer, and 0.3F is the shadow
        // radius handed to MobRenderer.
        super(ctx, new AngelfishModel<>(ctx.bakeLayer(AngelfishModel.LAYER_LOCATION)), 0.3F);
    }

    @Nonnull
    @Override
    public ResourceLocation getTextureLocation(@Nonnull AngelfishEntity entity) {
        return TEX;
    }

    @Override
    protected void setupRotations(@Nonnull AngelfishEntity entity, @Nonnull PoseStack poseStack, float ageInTicks,
                                  float rotationYaw, float partialTicks, float scale) {
        super.setupRotations(entity, poseStack, ageInTicks, rotationYaw, partialTicks, scale);
        // The wobble is added after super, so it stacks on the body yaw. It swings up to 4 degrees
        // each way: at ageInTicks 0 it is 0, near 2.6 ticks sin(1.57) gives about 4 degrees, and a
        // full cycle takes about 10.5 ticks (2π/0.6).
        poseStack.mulPose(Axis.YP.rotationDegrees(4.0F * Mth.sin(0.6F * ageInTicks)));

        // The pose shifts 0.5 on x and 0.1 up before the 90 degree roll about z, so the offset is
        // measured in the frame before the roll.
        if (!entity.isInWater()) {
            poseStack.translate(0.5F, 0.1F, 0.0F);
            poseStack.mulPose(Axis.ZP.rotationDegrees(90.0F));
        }
    }
}
