/*
 * Renders the pink seahorse from the shared seahorse model with a pink texture. It sways a few
 * degrees in yaw as it ages and is rolled onto its side with a small offset whenever it is outside
 * water.
 */
package net.brivalix.pikafishing.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import javax.annotation.Nonnull;

import net.brivalix.pikafishing.client.model.SeahorseModel;
import net.brivalix.pikafishing.entity.fish.water.PinkSeahorseEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class PinkSeahorseRenderer extends MobRenderer<PinkSeahorseEntity, SeahorseModel<PinkSeahorseEntity>> {
    private static final ResourceLocation TEX =
            ResourceLocation.fromNamespaceAndPath("pikafishing", "textures/entity/fish/pink_seahorse.png");

    public PinkSeahorseRenderer(EntityRendererProvider.Context ctx) {
        // Baking the shared seahorse layer means model changes affect every seahorse colour at
        // once; only the texture returned below is specific to this one.
        super(ctx, new SeahorseModel<>(ctx.bakeLayer(SeahorseModel.LAYER_LOCATION)), 0.3F);
    }

    @Override
    @Nonnull
    public ResourceLocation getTextureLocation(@Nonnull PinkSeahorseEntity entity) {
        return TEX;
    }

    @Override
    protected void setupRotations(@Nonnull PinkSeahorseEntity fish, @Nonnull PoseStack ps,
                                  float age, float yRot, float partialTick, float scale) {
        super.setupRotations(fish, ps, age, yRot, partialTick, scale);
        // The yaw offset follows 4·sin(0.6·age), staying within ±4 degrees and repeating about
        // every 10.5 ticks.
        ps.mulPose(Axis.YP.rotationDegrees(4.0F * Mth.sin(0.6F * age)));

        // Out of water the model shifts 0.5 on x and 0.1 up, then rolls 90 degrees about z to lie
        // flat.
        if (!fish.isInWater()) {
            ps.translate(0.5F, 0.1F, 0.0F);
            ps.mulPose(Axis.ZP.rotationDegrees(90.0F));
        }
    }
}
