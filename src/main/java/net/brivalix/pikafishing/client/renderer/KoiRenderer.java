/*
 * Renders every koi entity type with one baked KoiModel and picks the texture by entity type each
 * frame. Rotation adds the same yaw wobble and out-of-water roll as the other fish renderers here.
 */
package net.brivalix.pikafishing.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import javax.annotation.Nonnull;

import net.brivalix.pikafishing.client.model.KoiModel;
import net.brivalix.pikafishing.entity.fish.water.KoiEntity;
import net.brivalix.pikafishing.init.ModEntityTypes;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * Generic over the entity class, so one renderer class can be used for the red, gold and plain koi
 * types.
 */
public class KoiRenderer<T extends KoiEntity> extends MobRenderer<T, KoiModel<T>> {

    public KoiRenderer(EntityRendererProvider.Context context) {
        super(context, new KoiModel<>(context.bakeLayer(KoiModel.LAYER_LOCATION)), 0.4F);
    }

    @Override
    @Nonnull
    public ResourceLocation getTextureLocation(@Nonnull T entity) {
        // RED_KOI maps to red_koi, GOLD_KOI maps to gold_koi, and any other type maps to koi. For
        // example, a GOLD_KOI entity yields pikafishing:textures/entity/fish/gold_koi.png. A new
        // location is built on every call.
        String variant = entity.getType() == ModEntityTypes.RED_KOI.get() ? "red_koi"
                : entity.getType() == ModEntityTypes.GOLD_KOI.get() ? "gold_koi"
                : "koi";
        return ResourceLocation.fromNamespaceAndPath("pikafishing",
                "textures/entity/fish/" + variant + ".png");
    }

    @Override
    protected void setupRotations(@Nonnull T fish, @Nonnull PoseStack stack,
                                  float ageInTicks, float rotationYaw, float partialTicks, float scale) {
        super.setupRotations(fish, stack, ageInTicks, rotationYaw, partialTicks, scale);
        // Gentle swim oscillation; lies on its side when out of water
        float swimAngle = 4.0F * Mth.sin(0.6F * ageInTicks);
        // The angle is 4 × sin(0.6 × age). It is 0 at age 0 and first reaches its 4-degree peak
        // near age 2.6, where 0.6 × age = π/2.
        stack.mulPose(Axis.YP.rotationDegrees(swimAngle));
        if (!fish.isInWater()) {
            // The shift is applied before the 90-degree roll, so it moves along the unrolled X and
            // Y axes.
            stack.translate(0.5F, 0.1F, 0.0F);
            stack.mulPose(Axis.ZP.rotationDegrees(90.0F));
        }
    }
}
