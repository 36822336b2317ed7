/*
 * Caches the display dimensions of an entity type for a given NBT tag, keyed by registry id plus
 * tag contents. On a miss, resolve builds a temporary entity, loads the tag into it and asks
 * SpecimenSizes for its display size; clear empties the cache. Both methods are synchronized on
 * the class to guard the shared map.
 */
package net.brivalix.pikafishing.specimen;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public final class SpecimenEntityDimensions {
    private static final Map<DimensionKey, EntityDimensions> DIMENSIONS = new HashMap<>();

    private SpecimenEntityDimensions() {
    }

    public static synchronized EntityDimensions resolve(EntityType<?> entityType, Level level, @Nullable CompoundTag entityTag) {
        ResourceLocation entityId = BuiltInRegistries.ENTITY_TYPE.getKey(entityType);
        // An unregistered type has no id to key by, so its default dimensions are returned
        // uncached.
        if (entityId == null) {
            return entityType.getDimensions();
        }

        // A null tag shares a key with an empty tag, and loadDimensions skips loading for both.
        DimensionKey key = new DimensionKey(entityId, entityTag == null ? new CompoundTag() : entityTag);
        EntityDimensions cached = DIMENSIONS.get(key);
        if (cached != null) {
            return cached;
        }

        EntityDimensions dimensions = loadDimensions(entityType, level, entityTag);

        DIMENSIONS.put(key, dimensions);
        return dimensions;
    }

    public static synchronized void clear() {
        DIMENSIONS.clear();
    }

    private static EntityDimensions loadDimensions(EntityType<?> entityType, Level level, @Nullable CompoundTag entityTag) {
        Entity entity = entityType.create(level);
        // A null or non-living result fails the pattern match and falls back to the type's default
        // dimensions.
        if (!(entity instanceof LivingEntity living)) {
            return entityType.getDimensions();
        }

        if (entityTag != null && !entityTag.isEmpty()) {
            // A copy is loaded so that the caller's tag is left untouched.
            living.load(entityTag.copy());
        }
        return SpecimenSizes.display(living);
    }

    private record DimensionKey(ResourceLocation entityId, CompoundTag entityTag) {
        private DimensionKey {
            // Copying the tag keeps the key's hash stable even if the caller later mutates the tag
            // it passed in.
            entityTag = entityTag.copy();
        }
    }
}
