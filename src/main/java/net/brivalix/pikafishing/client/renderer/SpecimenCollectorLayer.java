package net.brivalix.pikafishing.client.renderer;

import net.brivalix.pikafishing.init.ModVillagerProfessions;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.world.entity.LivingEntity;

/**
 * Draws the specimen collector's outfit over adult villagers and zombie villagers with the
 * specimen collector profession.
 */
public class SpecimenCollectorLayer<T extends LivingEntity, M extends EntityModel<T>> extends VillagerOutfitLayer<T, M> {

    public SpecimenCollectorLayer(RenderLayerParent<T, M> renderer) {
        super(renderer, ModVillagerProfessions.SPECIMEN_COLLECTOR, "specimen_collector");
    }
}
