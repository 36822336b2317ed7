/*
 * Draws the groudau through its GeckoLib model with a 0.75-block shadow and adds a
 * LegendaryEmissiveLayer fed its own emissive texture.
 */
package net.brivalix.pikafishing.client.renderer;

import net.brivalix.pikafishing.client.model.GroudauGeoModel;
import net.brivalix.pikafishing.entity.fish.lava.GroudauEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class GroudauRenderer extends GeoEntityRenderer<GroudauEntity> {

    public GroudauRenderer(EntityRendererProvider.Context context) {
        super(context, new GroudauGeoModel());
        // The layer is given this renderer and the groudau_emissive texture path.
        this.addRenderLayer(new LegendaryEmissiveLayer<>(this,
            ResourceLocation.fromNamespaceAndPath("pikafishing", "textures/entity/groudau/groudau_emissive.png")));
        this.shadowRadius = 0.75F;
    }
}
