/*
 * Lets an entity supply its own size to SpecimenSizes.display.
 */
package net.brivalix.pikafishing.specimen;

import net.minecraft.world.entity.EntityDimensions;

public interface SpecimenSizedEntity {
    EntityDimensions pikafishing$displayDimensions();
}
