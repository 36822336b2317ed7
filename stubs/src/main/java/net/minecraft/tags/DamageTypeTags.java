// Plain stand-in for Minecraft's DamageTypeTags (net.minecraft.tags.DamageTypeTags).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

/**
 * Holds only some of the game's damage type tag keys; the game's class has many more.
 */
public final class DamageTypeTags {
    public static final TagKey<DamageType> IS_FIRE = bind("is_fire");
    public static final TagKey<DamageType> IS_DROWNING = bind("is_drowning");
    public static final TagKey<DamageType> IS_FALL = bind("is_fall");
    public static final TagKey<DamageType> IS_EXPLOSION = bind("is_explosion");
    public static final TagKey<DamageType> IS_PROJECTILE = bind("is_projectile");
    public static final TagKey<DamageType> BYPASSES_ARMOR = bind("bypasses_armor");
    public static final TagKey<DamageType> IS_LIGHTNING = bind("is_lightning");

    private DamageTypeTags() {
    }

    public static TagKey<DamageType> create(ResourceLocation location) {
        return TagKey.create(Registries.DAMAGE_TYPE, location);
    }

    private static TagKey<DamageType> bind(String path) {
        return create(ResourceLocation.withDefaultNamespace(path));
    }
}
