package net.brivalix.pikafishing.client.renderer;

import net.brivalix.pikafishing.init.ModVillagerProfessions;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.world.entity.LivingEntity;

/**
 * Draws the black marketeer's outfit over adult villagers and zombie villagers with the black marketeer
 * profession.
 */
public class BlackMarketeerLayer<T extends LivingEntity, M extends EntityModel<T>> extends VillagerOutfitLayer<T, M> {

    public BlackMarketeerLayer(RenderLayerParent<T, M> renderer) {
        super(renderer, ModVillagerProfessions.BLACK_MARKETEER, "black_marketeer");
    }
}
