/*
 * Works out the size an entity is shown at. display prefers an entity's own SpecimenSizedEntity
 * size and otherwise uses its dimensions for the current pose. scaledDisplay builds scalable
 * dimensions and enlarges them for giant catches.
 */
package net.brivalix.pikafishing.specimen;

import net.brivalix.pikafishing.fishing.FishWeightCalculator;
import net.brivalix.pikafishing.fishing.GiantCatchEntity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;

public final class SpecimenSizes {
    private SpecimenSizes() {
    }

    public static EntityDimensions display(Entity entity) {
        if (entity instanceof SpecimenSizedEntity sized) {
            return sized.pikafishing$displayDimensions();
        }

        return entity.getDimensions(entity.getPose());
    }

    public static EntityDimensions scaledDisplay(Entity entity, float width, float height) {
        EntityDimensions dimensions = EntityDimensions.scalable(width, height);
        // Only entities flagged as giant catches are scaled, using the factor FishWeightCalculator
        // derives for that entity.
        if (entity instanceof GiantCatchEntity giantCatch && giantCatch.pikafishing$isGiantCatch()) {
            return dimensions.scale(FishWeightCalculator.getGiantVisualScale(giantCatch));
        }
        return dimensions;
    }
}
