/*
 * Draws the crayfish through its GeckoLib model with a 0.35-block shadow and no other changes to
 * the default entity rendering.
 */
package net.brivalix.pikafishing.client.renderer;

import net.brivalix.pikafishing.client.model.CrayfishGeoModel;
import net.brivalix.pikafishing.entity.fish.water.CrayfishEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class CrayfishRenderer extends GeoEntityRenderer<CrayfishEntity> {

    public CrayfishRenderer(EntityRendererProvider.Context context) {
        super(context, new CrayfishGeoModel());
        this.shadowRadius = 0.35F;
    }
}
