/*
 * Renders the black silver chimaera with the silver-chimaera model, its own texture and an extra
 * glow layer. setupRotations only adds a sine yaw sway on top of the base mob rotations. Unlike
 * the other fish renderers here, it has no out-of-water offset or roll, so the pose is the same
 * whether or not the chimaera is in water.
 */
package net.brivalix.pikafishing.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import javax.annotation.Nonnull;

import net.brivalix.pikafishing.client.model.SilverChimaeraModel;
import net.brivalix.pikafishing.client.renderer.layer.BlackSilverChimaeraGlowLayer;
import net.brivalix.pikafishing.entity.fish.the_void.BlackSilverChimaeraEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class BlackSilverChimaeraRenderer extends MobRenderer<BlackSilverChimaeraEntity, SilverChimaeraModel<BlackSilverChimaeraEntity>> {

    /**
     * This base texture is the same for every black silver chimaera; whatever the glow layer adds
     * is drawn separately.
     */
    private static final ResourceLocation TEX = ResourceLocation.fromNamespaceAndPath("pikafishing", "textures/entity/fish/black_silver_chimaera.png");

    public BlackSilverChimaeraRenderer(EntityRendererProvider.Context ctx) {
        // The model is baked from the silver-chimaera layer, and 0.35F is the shadow radius.
        super(ctx, new SilverChimaeraModel<>(ctx.bakeLayer(SilverChimaeraModel.LAYER_LOCATION)), 0.35F);
        // The glow layer is registered here once per renderer. As a render layer, it is drawn
        // after the base model each frame and receives this renderer as its parent.
        this.addLayer(new BlackSilverChimaeraGlowLayer<>(this));

    }

    @Nonnull
    @Override
    public ResourceLocation getTextureLocation(@Nonnull BlackSilverChimaeraEntity entity) {
        return TEX;
    }

    @Override
    protected void setupRotations(@Nonnull BlackSilverChimaeraEntity entity, @Nonnull PoseStack poseStack,
                                  float ageInTicks, float rotationYaw, float partialTicks, float scale) {
        super.setupRotations(entity, poseStack, ageInTicks, rotationYaw, partialTicks, scale);
        // The sway is 4·sin(0.6·ageInTicks) degrees about the vertical axis, applied after super
        // so it stacks on the body yaw. There is no branch on water state after it.
        poseStack.mulPose(Axis.YP.rotationDegrees(4.0F * Mth.sin(0.6F * ageInTicks)));
    }
}
