// Plain stand-in for NeoForge's ModifiableBiomeInfo (net.neoforged.neoforge.common.world.ModifiableBiomeInfo).
package net.neoforged.neoforge.common.world;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;

/** A biome's modifiable information: the biome modifiers run on its builder. */
public class ModifiableBiomeInfo {
    private final BiomeInfo originalBiomeInfo;
    private BiomeInfo modifiedBiomeInfo;

    public ModifiableBiomeInfo(BiomeInfo originalBiomeInfo) {
        this.originalBiomeInfo = originalBiomeInfo;
        this.modifiedBiomeInfo = originalBiomeInfo;
    }

    public BiomeInfo get() {
        return modifiedBiomeInfo;
    }

    /** Runs every modifier over a copy of the original info, phase by phase, and keeps the result. */
    public BiomeInfo applyBiomeModifiers(Holder<Biome> biome, List<BiomeModifier> modifiers) {
        BiomeInfo.Builder builder = new BiomeInfo.Builder(new MobSpawnSettingsBuilder(
                new net.minecraft.world.level.biome.MobSpawnSettings(originalBiomeInfo.mobSpawnSettings().getSpawners())));
        for (BiomeModifier.Phase phase : BiomeModifier.Phase.values()) {
            for (BiomeModifier modifier : modifiers) {
                modifier.modify(biome, phase, builder);
            }
        }
        modifiedBiomeInfo = builder.build();
        return modifiedBiomeInfo;
    }

    /** What a biome modifier can change; the stand-in keeps the spawn settings. */
    public static class BiomeInfo {
        private final MobSpawnSettingsBuilder mobSpawnSettings;

        public BiomeInfo(MobSpawnSettingsBuilder mobSpawnSettings) {
            this.mobSpawnSettings = mobSpawnSettings;
        }

        public MobSpawnSettingsBuilder mobSpawnSettings() {
            return mobSpawnSettings;
        }

        public static class Builder {
            private final MobSpawnSettingsBuilder mobSpawnSettings;

            public Builder() {
                this(new MobSpawnSettingsBuilder());
            }

            public Builder(MobSpawnSettingsBuilder mobSpawnSettings) {
                this.mobSpawnSettings = mobSpawnSettings;
            }

            public MobSpawnSettingsBuilder getMobSpawnSettings() {
                return mobSpawnSettings;
            }

            public BiomeInfo build() {
                return new BiomeInfo(mobSpawnSettings);
            }
        }
    }
}
