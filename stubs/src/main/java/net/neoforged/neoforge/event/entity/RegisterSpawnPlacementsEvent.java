// Plain stand-in for NeoForge's RegisterSpawnPlacementsEvent (net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent).
package net.neoforged.neoforge.event.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacementType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** Posted on the mod bus to register where and when entity types may spawn; registrations are kept in order. */
public class RegisterSpawnPlacementsEvent extends Event implements IModBusEvent {
    private final List<Registration<?>> registrations = new ArrayList<>();

    public RegisterSpawnPlacementsEvent() {
    }

    public <T extends net.minecraft.world.entity.Entity> void register(EntityType<T> entityType, SpawnPlacementType placementType,
            Heightmap.Types heightmap, SpawnPlacements.SpawnPredicate<T> predicate, Operation operation) {
        registrations.add(new Registration<>(entityType, placementType, heightmap, predicate, operation));
    }

    public <T extends net.minecraft.world.entity.Entity> void register(EntityType<T> entityType, SpawnPlacements.SpawnPredicate<T> predicate, Operation operation) {
        registrations.add(new Registration<>(entityType, null, null, predicate, operation));
    }

    public List<Registration<?>> getRegistrations() {
        return List.copyOf(registrations);
    }

    /** One registration: placement type and heightmap may be null when only the predicate changes. */
    public record Registration<T extends net.minecraft.world.entity.Entity>(EntityType<T> entityType, SpawnPlacementType placementType,
            Heightmap.Types heightmap, SpawnPlacements.SpawnPredicate<T> predicate, Operation operation) {
    }

    /** How a new predicate combines with an existing one. */
    public enum Operation {
        REPLACE,
        OR,
        AND
    }
}
