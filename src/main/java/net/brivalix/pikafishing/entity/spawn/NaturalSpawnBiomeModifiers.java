/*
 * Adds one mob to biome spawn lists through a data-driven NeoForge biome modifier. Each modifier
 * entry names biome sets, an entity type and a pack size range. When the world's biomes are built,
 * modify adds a spawner to every matching biome. The spawn weight is looked up in
 * NaturalSpawnConfig at that moment, so a configured weight of zero or less adds nothing.
 */
package net.brivalix.pikafishing.entity.spawn;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.brivalix.pikafishing.config.NaturalSpawnConfig;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.common.world.ModifiableBiomeInfo;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Data-driven NeoForge adapter for vanilla biome spawners.
 *
 * <p>The biome lists and pack sizes come from the biome modifier data; the
 * per-mob spawn weights come from {@link NaturalSpawnConfig}.</p>
 */
public final class NaturalSpawnBiomeModifiers {
    /**
     * Serializer registry for the "pikafishing" namespace; it has to be attached to the mod event
     * bus, or the "natural_spawn" type cannot be resolved from data.
     */
    public static final DeferredRegister<MapCodec<? extends BiomeModifier>> SERIALIZERS =
            DeferredRegister.create(NeoForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS, "pikafishing");

    /**
     * The supplier is only called when the register fills in entries, so makeCodec runs once at
     * that point.
     */
    public static final DeferredHolder<MapCodec<? extends BiomeModifier>, MapCodec<NaturalSpawnBiomeModifier>> NATURAL_SPAWN =
            SERIALIZERS.register("natural_spawn", NaturalSpawnBiomeModifier::makeCodec);

    private NaturalSpawnBiomeModifiers() {
    }

    /**
     * Fields match the JSON keys "biomes", "entity", "minCount" and "maxCount" one to one, and
     * each count is limited to 1..64 by the codec.
     */
    public record NaturalSpawnBiomeModifier(
            List<HolderSet<Biome>> biomes,
            EntityType<?> entity,
            int minCount,
            int maxCount) implements BiomeModifier {
        @Override
        public void modify(Holder<Biome> biome, Phase phase, ModifiableBiomeInfo.BiomeInfo.Builder builder) {
            // Runs only in the ADD phase. A biome matches if at least one of the listed sets
            // contains it, so sets that overlap still add a single spawner per modifier.
            if (phase != Phase.ADD || biomes.stream().noneMatch(set -> set.contains(biome))) {
                return;
            }

            // The weight is read here rather than from the data, so config changes take effect
            // when biomes are next built. For example, a configured weight of 0 means no spawner
            // in any biome.
            NaturalSpawnConfig.SpawnSettings settings = NaturalSpawnConfig.get(entity);
            if (settings.weight() > 0) {
                MobSpawnSettings.SpawnerData spawnerData =
                        new MobSpawnSettings.SpawnerData(entity, settings.weight(), minCount, maxCount);
                // The category comes from the entity type itself, so the spawn shares that
                // category's mob cap.
                builder.getMobSpawnSettings().addSpawn(entity.getCategory(), spawnerData);
            }
        }

        @Override
        public MapCodec<? extends BiomeModifier> codec() {
            return NATURAL_SPAWN.get();
        }

        private static MapCodec<NaturalSpawnBiomeModifier> makeCodec() {
            // Decoding fails for any count outside 1..64 or an unknown entity id.
            return RecordCodecBuilder.mapCodec(instance -> instance.group(
                    Biome.LIST_CODEC.listOf().fieldOf("biomes").forGetter(NaturalSpawnBiomeModifier::biomes),
                    BuiltInRegistries.ENTITY_TYPE.byNameCodec().fieldOf("entity").forGetter(NaturalSpawnBiomeModifier::entity),
                    Codec.intRange(1, 64).fieldOf("minCount").forGetter(NaturalSpawnBiomeModifier::minCount),
                    Codec.intRange(1, 64).fieldOf("maxCount").forGetter(NaturalSpawnBiomeModifier::maxCount)
            ).apply(instance, NaturalSpawnBiomeModifier::new));
        }
    }
}
