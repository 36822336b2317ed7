/*
 * Renders ItemPlaque5BlockItem stacks through GeckoLib with an ItemPlaque5ItemGeoModel; the class
 * keeps no state beyond the model it hands to the superclass.
 */
package net.brivalix.pikafishing.client.renderer;

import net.brivalix.pikafishing.client.model.ItemPlaque5ItemGeoModel;
import net.brivalix.pikafishing.item.plaque.ItemPlaque5BlockItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

/**
 * Plaque BlockItem renderer — uses ItemPlaque5ItemGeoModel for item display.
 */
public class ItemPlaque5ItemRenderer extends GeoItemRenderer<ItemPlaque5BlockItem> {

    public ItemPlaque5ItemRenderer() {
        super(new ItemPlaque5ItemGeoModel());
    }
}
