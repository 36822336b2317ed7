// Plain stand-in for Minecraft's EntityTypeTags (net.minecraft.tags.EntityTypeTags).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

public final class EntityTypeTags {
    public static final TagKey<EntityType<?>> AXOLOTL_HUNT_TARGETS = bind("axolotl_hunt_targets");
    public static final TagKey<EntityType<?>> AQUATIC = bind("aquatic");
    public static final TagKey<EntityType<?>> UNDEAD = bind("undead");
    public static final TagKey<EntityType<?>> ARTHROPOD = bind("arthropod");
    public static final TagKey<EntityType<?>> ILLAGER = bind("illager");

    private EntityTypeTags() {
    }

    public static TagKey<EntityType<?>> create(ResourceLocation location) {
        return TagKey.create(Registries.ENTITY_TYPE, location);
    }

    private static TagKey<EntityType<?>> bind(String path) {
        return create(ResourceLocation.withDefaultNamespace(path));
    }
}
