/*
 * Draws any AbstractStarfishEntity subtype through GeckoLib with the shared StarfishGeoModel, so
 * one generic renderer class can serve several starfish types.
 */
package net.brivalix.pikafishing.client.renderer;

import net.brivalix.pikafishing.client.model.StarfishGeoModel;
import net.brivalix.pikafishing.entity.base.AbstractStarfishEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class StarfishRenderer<T extends AbstractStarfishEntity> extends GeoEntityRenderer<T> {
    public StarfishRenderer(EntityRendererProvider.Context context) {
        super(context, new StarfishGeoModel<>());
        // The super call takes no shadow size, so the radius is set on the inherited field
        // afterwards.
        this.shadowRadius = 0.3f;
    }
}
