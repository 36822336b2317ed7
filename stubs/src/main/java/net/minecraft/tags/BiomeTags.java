// Plain stand-in for Minecraft's BiomeTags (net.minecraft.tags.BiomeTags).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

/**
 * Declares only some of the game's biome tag keys, while the game's class has many more, so any
 * other biome tag is missing here.
 */
public final class BiomeTags {
    public static final TagKey<Biome> IS_OCEAN = bind("is_ocean");
    public static final TagKey<Biome> IS_DEEP_OCEAN = bind("is_deep_ocean");
    public static final TagKey<Biome> IS_BEACH = bind("is_beach");
    public static final TagKey<Biome> IS_RIVER = bind("is_river");
    public static final TagKey<Biome> IS_MOUNTAIN = bind("is_mountain");
    public static final TagKey<Biome> IS_HILL = bind("is_hill");
    public static final TagKey<Biome> IS_TAIGA = bind("is_taiga");
    public static final TagKey<Biome> IS_JUNGLE = bind("is_jungle");
    public static final TagKey<Biome> IS_FOREST = bind("is_forest");
    public static final TagKey<Biome> IS_SAVANNA = bind("is_savanna");
    public static final TagKey<Biome> IS_BADLANDS = bind("is_badlands");
    public static final TagKey<Biome> IS_OVERWORLD = bind("is_overworld");
    public static final TagKey<Biome> IS_NETHER = bind("is_nether");
    public static final TagKey<Biome> IS_END = bind("is_end");

    private BiomeTags() {
    }

    public static TagKey<Biome> create(ResourceLocation location) {
        return TagKey.create(Registries.BIOME, location);
    }

    private static TagKey<Biome> bind(String path) {
        return create(ResourceLocation.withDefaultNamespace(path));
    }
}
