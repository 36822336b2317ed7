package net.brivalix.pikafishing.client.renderer;

import net.brivalix.pikafishing.client.model.ManOWarGeoModel;
import net.brivalix.pikafishing.entity.fish.water.ManOWarEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * GeckoLib renderer for the Man O' War with a 0.4-block shadow, half its 0.8-block width. The
 * float and tentacles are drawn translucent.
 */
public class ManOWarRenderer extends GeoEntityRenderer<ManOWarEntity> {

    public ManOWarRenderer(EntityRendererProvider.Context context) {
        super(context, new ManOWarGeoModel());
        this.shadowRadius = 0.4F;
    }

    @Override
    public RenderType getRenderType(ManOWarEntity animatable, ResourceLocation texture,
                                    MultiBufferSource bufferSource, float partialTick) {
        // Translucent, so the jelly's texture alpha blends instead of cutting out.
        return RenderType.entityTranslucent(texture);
    }
}
