/*
 * Renders the rock lobster through GeckoLib, taking geometry, texture and animation from
 * RockLobsterGeoModel and changing only the shadow.
 */
package net.brivalix.pikafishing.client.renderer;

import net.brivalix.pikafishing.client.model.RockLobsterGeoModel;
import net.brivalix.pikafishing.entity.fish.water.RockLobsterEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class RockLobsterRenderer extends GeoEntityRenderer<RockLobsterEntity> {

    public RockLobsterRenderer(EntityRendererProvider.Context context) {
        super(context, new RockLobsterGeoModel());
        // Sets a shadow radius of 0.3 blocks on the field inherited from the entity renderer.
        this.shadowRadius = 0.3F;
    }

}
