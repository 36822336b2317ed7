/*
 * Lets this mod's code overwrite the private flag that records whether an entity was touching
 * water on the previous tick.
 */
package net.brivalix.pikafishing.mixin.client;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Allows setting an entity's previous water-contact state.
 */
@Mixin(Entity.class)
public interface EntityWaterStateAccessor {
    /**
     * The setter writes the field directly, without running any of the entity's own water-contact
     * logic.
     */
    @Accessor("wasTouchingWater")
    void pikafishing$setWasTouchingWater(boolean touchingWater);
}
