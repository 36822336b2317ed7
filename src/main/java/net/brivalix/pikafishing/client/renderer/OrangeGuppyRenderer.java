/*
 * Renders the orange guppy through the shared guppy model and layer with its own orange texture.
 * setupRotations adds a small periodic yaw sway to the base rotation and turns the fish on its
 * side when it leaves the water.
 */
package net.brivalix.pikafishing.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import javax.annotation.Nonnull;

import net.brivalix.pikafishing.client.model.GuppyModel;
import net.brivalix.pikafishing.entity.fish.water.OrangeGuppyEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class OrangeGuppyRenderer extends MobRenderer<OrangeGuppyEntity, GuppyModel<OrangeGuppyEntity>> {
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("pikafishing", "textures/entity/fish/orange_guppy.png");

    public OrangeGuppyRenderer(EntityRendererProvider.Context context) {
        // The model is baked from the shared guppy layer, so any guppy variant using that layer
        // gets the same geometry; only the texture returned below sets this one apart.
        super(context, new GuppyModel<>(context.bakeLayer(GuppyModel.LAYER_LOCATION)), 0.2F);
    }

    @Override
    @Nonnull
    public ResourceLocation getTextureLocation(@Nonnull OrangeGuppyEntity entity) {
        return TEXTURE;
    }

    @Override
    protected void setupRotations(@Nonnull OrangeGuppyEntity fish, @Nonnull PoseStack stack, float ageInTicks, float rotY, float partialTick, float scale) {
        super.setupRotations(fish, stack, ageInTicks, rotY, partialTick, scale);

        // 增加一点游动摆动感
        float f = 4.0F * Mth.sin(0.6F * ageInTicks);
        // f stays between -4 and +4 degrees; at 0.6 radians per tick a full cycle lasts about 10.5
        // ticks, e.g. at ageInTicks ≈ 2.6 the sine peaks and f ≈ 4.
        stack.mulPose(Axis.YP.rotationDegrees(f));

        // When not in water the fish is offset 0.5 along x and 0.1 up, then rolled 90 degrees
        // about z so it lies on its side.
        if (!fish.isInWater()) {
            stack.translate(0.5F, 0.1F, 0.0F);
            stack.mulPose(Axis.ZP.rotationDegrees(90.0F));
        }
    }
}
