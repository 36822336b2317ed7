// Plain stand-in for Minecraft's OwnableEntity (net.minecraft.world.entity.OwnableEntity).
package net.minecraft.world.entity;

import java.util.UUID;

import javax.annotation.Nullable;

/** An entity with an owner. */
public interface OwnableEntity {
    @Nullable
    UUID getOwnerUUID();

    @Nullable
    LivingEntity getOwner();
}
