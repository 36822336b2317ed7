/*
 * Draws a glow overlay for the black silver chimaera. The renderer's own model is drawn a second
 * time with a separate light texture, always at full brightness, so the marked parts stay lit even
 * in darkness.
 */
package net.brivalix.pikafishing.client.renderer.layer;

import com.mojang.blaze3d.vertex.PoseStack;

import javax.annotation.Nonnull;

import net.brivalix.pikafishing.client.model.SilverChimaeraModel;
import net.brivalix.pikafishing.entity.fish.the_void.BlackSilverChimaeraEntity;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;

public class BlackSilverChimaeraGlowLayer<T extends BlackSilverChimaeraEntity> extends RenderLayer<T, SilverChimaeraModel<T>> {
    private static final ResourceLocation GLOW = ResourceLocation.fromNamespaceAndPath("pikafishing", "textures/entity/fish/black_silver_chimaera_light.png");

    public BlackSilverChimaeraGlowLayer(RenderLayerParent<T, SilverChimaeraModel<T>> renderLayerParent) {
        super(renderLayerParent);
    }

    @Override
    public void render(@Nonnull PoseStack poseStack, @Nonnull MultiBufferSource multiBufferSource, int light, @Nonnull T entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        // FULL_BRIGHT replaces the packed light passed in, and the opaque white tint 0xFFFFFFFF
        // leaves the texture colors unchanged. The parent model is reused, so the overlay follows
        // whatever pose the body was just drawn in.
        renderColoredCutoutModel(this.getParentModel(), GLOW, poseStack, multiBufferSource, LightTexture.FULL_BRIGHT, entity, 0xFFFFFFFF);
    }
}
