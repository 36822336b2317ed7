// Plain stand-in for Minecraft's Biome (net.minecraft.world.level.biome.Biome).
package net.minecraft.world.level.biome;

import java.util.ArrayList;
import java.util.List;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

/** A biome's temperature, downfall, precipitation and spawn settings. */
public class Biome {
    /** Plain stand-in: reads a biome list (an id, a #tag or a list of ids) against the shared biome registry. */
    public static final Codec<HolderSet<Biome>> LIST_CODEC = Codec.either(Codec.STRING, Codec.list(Codec.STRING))
            .xmap(Biome::readList, Biome::writeList);

    private final float temperature;
    private final float downfall;
    private final boolean hasPrecipitation;
    private final net.neoforged.neoforge.common.world.ModifiableBiomeInfo modifiableBiomeInfo;

    public Biome(float temperature, float downfall, boolean hasPrecipitation, MobSpawnSettings mobSettings) {
        this.temperature = temperature;
        this.downfall = downfall;
        this.hasPrecipitation = hasPrecipitation;
        this.modifiableBiomeInfo = new net.neoforged.neoforge.common.world.ModifiableBiomeInfo(
                new net.neoforged.neoforge.common.world.ModifiableBiomeInfo.BiomeInfo(new net.neoforged.neoforge.common.world.MobSpawnSettingsBuilder(mobSettings)));
    }

    public Biome() {
        this(0.8F, 0.4F, true, MobSpawnSettings.EMPTY);
    }

    /** The spawn lists of the biome's info, once the biome modifiers have run on it. */
    public MobSpawnSettings getMobSettings() {
        return new MobSpawnSettings(modifiableBiomeInfo.get().mobSpawnSettings().getSpawners());
    }

    public net.neoforged.neoforge.common.world.ModifiableBiomeInfo modifiableBiomeInfo() {
        return modifiableBiomeInfo;
    }

    public float getBaseTemperature() {
        return temperature;
    }

    public float getDownfall() {
        return downfall;
    }

    public boolean hasPrecipitation() {
        return hasPrecipitation;
    }

    public Precipitation getPrecipitationAt(net.minecraft.core.BlockPos pos) {
        if (!hasPrecipitation) {
            return Precipitation.NONE;
        }
        // The position is ignored and the base temperature is used, so 0.1 gives SNOW at any
        // height, unlike Minecraft, which lowers the temperature with height before testing it
        // against 0.15.
        return temperature < 0.15F ? Precipitation.SNOW : Precipitation.RAIN;
    }

    public enum Precipitation {
        NONE,
        RAIN,
        SNOW
    }

    private static HolderSet<Biome> readList(Either<String, List<String>> either) {
        Registry<Biome> registry = RegistryAccess.sharedRegistry(Registries.BIOME);
        return either.map(one -> {
            if (one.startsWith("#")) {
                // An id that is not registered is added as a plain Biome through Biomes.holder,
                // unlike Minecraft's codec, which fails on an unknown key.
                return registry.getOrCreateTag(TagKey.create(Registries.BIOME, ResourceLocation.parse(one.substring(1))));
            }
            return HolderSet.direct(Biomes.holder(ResourceKey.create(Registries.BIOME, ResourceLocation.parse(one))));
        }, many -> {
            List<Holder<Biome>> holders = new ArrayList<>();
            for (String id : many) {
                holders.add(Biomes.holder(ResourceKey.create(Registries.BIOME, ResourceLocation.parse(id))));
            }
            return HolderSet.direct(holders);
        });
    }

    private static Either<String, List<String>> writeList(HolderSet<Biome> set) {
        if (set instanceof HolderSet.Named<Biome> named) {
            return Either.left("#" + named.key().location());
        }
        List<String> ids = new ArrayList<>();
        for (Holder<Biome> holder : set) {
            holder.unwrapKey().ifPresent(key -> ids.add(key.location().toString()));
        }
        return Either.right(ids);
    }
}
