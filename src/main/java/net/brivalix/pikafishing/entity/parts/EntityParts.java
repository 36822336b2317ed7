package net.brivalix.pikafishing.entity.parts;

import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.entity.PartEntity;

/**
 * Helpers shared by every custom {@link net.neoforged.neoforge.entity.PartEntity}.
 */
public final class EntityParts {
    private EntityParts() {
    }

    /** Maps an {@link net.neoforged.neoforge.entity.PartEntity} back to its parent; any other entity is returned as-is. */
    public static Entity resolve(Entity entity) {
        // Only one level is unwrapped. A part whose parent is itself a part resolves to that part.
        return entity instanceof PartEntity<?> part ? part.getParent() : entity;
    }
}
