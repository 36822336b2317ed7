/*
 * Reuses HighTierWaterFishingRodItem's level, slots, cap, 2031 figure and handlers, changing only
 * the base media to WATER and LAVA, while the inherited getFishingEnvironment still reports WATER.
 */
package net.brivalix.pikafishing.item.rod;

import java.util.List;

import net.brivalix.pikafishing.entity.hook.FishingMedium;

public final class ScepterFishingRodItem extends HighTierWaterFishingRodItem {
    @Override
    public List<FishingMedium> getBaseFishingMedia() {
        return List.of(FishingMedium.WATER, FishingMedium.LAVA);
    }
}
