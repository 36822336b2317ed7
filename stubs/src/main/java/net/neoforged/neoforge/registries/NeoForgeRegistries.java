// Plain stand-in for NeoForge's NeoForgeRegistries (net.neoforged.neoforge.registries.NeoForgeRegistries).
package net.neoforged.neoforge.registries;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.conditions.ICondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.fluids.FluidType;

/** NeoForge's own registries; each is added to BuiltInRegistries.REGISTRY so the start posts its RegisterEvent. */
public final class NeoForgeRegistries {
    private static final ResourceKey<Registry<AttachmentType<?>>> ATTACHMENT_TYPES_KEY = key("attachment_types");
    private static final ResourceKey<Registry<FluidType>> FLUID_TYPES_KEY = key("fluid_type");
    private static final ResourceKey<Registry<MapCodec<? extends IGlobalLootModifier>>> GLOBAL_LOOT_MODIFIER_SERIALIZERS_KEY = key("global_loot_modifier_serializers");
    private static final ResourceKey<Registry<MapCodec<? extends BiomeModifier>>> BIOME_MODIFIER_SERIALIZERS_KEY = key("biome_modifier_serializers");
    private static final ResourceKey<Registry<MapCodec<? extends ICondition>>> CONDITION_CODECS_KEY = key("condition_codecs");
    private static final ResourceKey<Registry<BiomeModifier>> BIOME_MODIFIERS_KEY = key("biome_modifier");
    private static final ResourceKey<Registry<IGlobalLootModifier>> GLOBAL_LOOT_MODIFIERS_KEY = key("loot_modifiers");

    public static final Registry<AttachmentType<?>> ATTACHMENT_TYPES = add(new MappedRegistry<>(ATTACHMENT_TYPES_KEY));
    public static final Registry<FluidType> FLUID_TYPES = add(new MappedRegistry<>(FLUID_TYPES_KEY));
    public static final Registry<MapCodec<? extends IGlobalLootModifier>> GLOBAL_LOOT_MODIFIER_SERIALIZERS = add(new MappedRegistry<>(GLOBAL_LOOT_MODIFIER_SERIALIZERS_KEY));
    public static final Registry<MapCodec<? extends BiomeModifier>> BIOME_MODIFIER_SERIALIZERS = add(new MappedRegistry<>(BIOME_MODIFIER_SERIALIZERS_KEY));
    public static final Registry<MapCodec<? extends ICondition>> CONDITION_SERIALIZERS = add(new MappedRegistry<>(CONDITION_CODECS_KEY));

    private NeoForgeRegistries() {
    }

    /** Touches the class so the registries are added to the root registry. */
    public static void init() {
    }

    private static <T> ResourceKey<Registry<T>> key(String path) {
        return ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("neoforge", path));
    }

    private static <T> Registry<T> add(MappedRegistry<T> registry) {
        // In this stub each registry joins the root registry when this class first loads; NeoForge
        // instead builds its registries with RegistryBuilder and adds them during
        // NewRegistryEvent.
        Registry.register(BuiltInRegistries.REGISTRY, registry.key().location(), registry);
        return registry;
    }

    /** The registry keys (usable before the registries exist). */
    public static final class Keys {
        public static final ResourceKey<Registry<AttachmentType<?>>> ATTACHMENT_TYPES = ATTACHMENT_TYPES_KEY;
        public static final ResourceKey<Registry<FluidType>> FLUID_TYPES = FLUID_TYPES_KEY;
        public static final ResourceKey<Registry<MapCodec<? extends IGlobalLootModifier>>> GLOBAL_LOOT_MODIFIER_SERIALIZERS = GLOBAL_LOOT_MODIFIER_SERIALIZERS_KEY;
        public static final ResourceKey<Registry<MapCodec<? extends BiomeModifier>>> BIOME_MODIFIER_SERIALIZERS = BIOME_MODIFIER_SERIALIZERS_KEY;
        public static final ResourceKey<Registry<MapCodec<? extends ICondition>>> CONDITION_CODECS = CONDITION_CODECS_KEY;
        public static final ResourceKey<Registry<BiomeModifier>> BIOME_MODIFIERS = BIOME_MODIFIERS_KEY;
        public static final ResourceKey<Registry<IGlobalLootModifier>> GLOBAL_LOOT_MODIFIERS = GLOBAL_LOOT_MODIFIERS_KEY;

        private Keys() {
        }
    }
}
