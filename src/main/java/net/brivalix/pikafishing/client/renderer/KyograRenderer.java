/*
 * Renders the Kyogra entity through GeckoLib with its geo model and a 0.9 shadow radius. A
 * LegendaryEmissiveLayer draws the kyogra_emissive texture over the model.
 */
package net.brivalix.pikafishing.client.renderer;

import net.brivalix.pikafishing.client.model.KyograGeoModel;
import net.brivalix.pikafishing.entity.fish.water.KyograEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class KyograRenderer extends GeoEntityRenderer<KyograEntity> {

    public KyograRenderer(EntityRendererProvider.Context context) {
        super(context, new KyograGeoModel());
        this.addRenderLayer(new LegendaryEmissiveLayer<>(this,
                ResourceLocation.fromNamespaceAndPath("pikafishing",
                        "textures/entity/kyogra/kyogra_emissive.png")));
        this.shadowRadius = 0.9F;
    }
}
