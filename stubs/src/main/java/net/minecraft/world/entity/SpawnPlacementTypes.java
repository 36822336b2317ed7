// Plain stand-in for Minecraft's SpawnPlacementTypes (net.minecraft.world.entity.SpawnPlacementTypes).
package net.minecraft.world.entity;

import net.minecraft.tags.FluidTags;

/** The vanilla placement types. */
public interface SpawnPlacementTypes {
    SpawnPlacementType NO_RESTRICTIONS = (level, pos, type) -> true;
    SpawnPlacementType IN_WATER = (level, pos, type) -> level.getFluidState(pos).is(FluidTags.WATER);
    SpawnPlacementType IN_LAVA = (level, pos, type) -> level.getFluidState(pos).is(FluidTags.LAVA);
    /**
     * Checks fluid only; the game also checks the floor.
     */
    SpawnPlacementType ON_GROUND = (level, pos, type) -> level.getFluidState(pos).isEmpty();
}
