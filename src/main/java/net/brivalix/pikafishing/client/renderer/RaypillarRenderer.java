package net.brivalix.pikafishing.client.renderer;

import net.brivalix.pikafishing.client.model.RaypillarGeoModel;
import net.brivalix.pikafishing.entity.fish.cloud.RaypillarEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * GeckoLib renderer for the raypillar, with an emissive texture layer drawn over the base model.
 */
public class RaypillarRenderer extends GeoEntityRenderer<RaypillarEntity> {

    public RaypillarRenderer(EntityRendererProvider.Context context) {
        super(context, new RaypillarGeoModel());
        addRenderLayer(new LegendaryEmissiveLayer<>(this,
                ResourceLocation.fromNamespaceAndPath("pikafishing", "textures/entity/raypillar/raypillar_emissive.png")));
        // Set here because the GeckoLib constructor takes no shadow radius.
        this.shadowRadius = 0.8F;
    }
}
