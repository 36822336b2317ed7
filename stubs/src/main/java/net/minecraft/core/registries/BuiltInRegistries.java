// Plain stand-in for Minecraft's BuiltInRegistries (net.minecraft.core.registries.BuiltInRegistries).
package net.minecraft.core.registries;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.core.DefaultedRegistry;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.stats.StatType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.sensing.SensorType;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.animal.FrogVariant;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.Fluid;

// Built-in registries; each registers itself into REGISTRY. The constant holders (Items, Blocks...) fill them on class init.
public final class BuiltInRegistries {
    public static final MappedRegistry<Registry<?>> REGISTRY = new MappedRegistry<>(Registries.ROOT_REGISTRY);

    public static final DefaultedRegistry<Item> ITEM = add(new DefaultedRegistry<>("minecraft:air", Registries.ITEM));
    public static final DefaultedRegistry<Block> BLOCK = add(new DefaultedRegistry<>("minecraft:air", Registries.BLOCK));
    public static final DefaultedRegistry<EntityType<?>> ENTITY_TYPE = add(new DefaultedRegistry<>("minecraft:pig", Registries.ENTITY_TYPE));
    public static final DefaultedRegistry<Fluid> FLUID = add(new DefaultedRegistry<>("minecraft:empty", Registries.FLUID));
    public static final MappedRegistry<MobEffect> MOB_EFFECT = add(new MappedRegistry<>(Registries.MOB_EFFECT));
    public static final MappedRegistry<SoundEvent> SOUND_EVENT = add(new MappedRegistry<>(Registries.SOUND_EVENT));
    public static final MappedRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = add(new MappedRegistry<>(Registries.BLOCK_ENTITY_TYPE));
    public static final MappedRegistry<MenuType<?>> MENU = add(new MappedRegistry<>(Registries.MENU));
    public static final MappedRegistry<RecipeType<?>> RECIPE_TYPE = add(new MappedRegistry<>(Registries.RECIPE_TYPE));
    public static final MappedRegistry<RecipeSerializer<?>> RECIPE_SERIALIZER = add(new MappedRegistry<>(Registries.RECIPE_SERIALIZER));
    public static final MappedRegistry<ParticleType<?>> PARTICLE_TYPE = add(new MappedRegistry<>(Registries.PARTICLE_TYPE));
    public static final MappedRegistry<PoiType> POINT_OF_INTEREST_TYPE = add(new MappedRegistry<>(Registries.POINT_OF_INTEREST_TYPE));
    public static final DefaultedRegistry<VillagerProfession> VILLAGER_PROFESSION = add(new DefaultedRegistry<>("minecraft:none", Registries.VILLAGER_PROFESSION));
    public static final MappedRegistry<ResourceLocation> CUSTOM_STAT = add(new MappedRegistry<>(Registries.CUSTOM_STAT));
    public static final MappedRegistry<StatType<?>> STAT_TYPE = add(new MappedRegistry<>(Registries.STAT_TYPE));
    public static final MappedRegistry<ArmorMaterial> ARMOR_MATERIAL = add(new MappedRegistry<>(Registries.ARMOR_MATERIAL));
    public static final MappedRegistry<DataComponentType<?>> DATA_COMPONENT_TYPE = add(new MappedRegistry<>(Registries.DATA_COMPONENT_TYPE));
    public static final MappedRegistry<Attribute> ATTRIBUTE = add(new MappedRegistry<>(Registries.ATTRIBUTE));
    public static final MappedRegistry<CreativeModeTab> CREATIVE_MODE_TAB = add(new MappedRegistry<>(Registries.CREATIVE_MODE_TAB));
    public static final MappedRegistry<FrogVariant> FROG_VARIANT = add(new MappedRegistry<>(Registries.FROG_VARIANT));
    public static final DefaultedRegistry<MemoryModuleType<?>> MEMORY_MODULE_TYPE = add(new DefaultedRegistry<>("minecraft:dummy", Registries.MEMORY_MODULE_TYPE));
    public static final DefaultedRegistry<SensorType<?>> SENSOR_TYPE = add(new DefaultedRegistry<>("minecraft:dummy", Registries.SENSOR_TYPE));
    public static final MappedRegistry<CriterionTrigger<?>> TRIGGER_TYPES = add(new MappedRegistry<>(Registries.TRIGGER_TYPE));

    // Classes whose static constants register the vanilla entries (Items, Blocks, SoundEvents...).
    private static final String[] VANILLA_HOLDERS = {
        "net.minecraft.world.level.block.Blocks",
        "net.minecraft.world.item.Items",
        "net.minecraft.world.level.material.Fluids",
        "net.minecraft.world.entity.EntityType",
        "net.minecraft.world.effect.MobEffects",
        "net.minecraft.sounds.SoundEvents",
        "net.minecraft.core.particles.ParticleTypes",
        "net.minecraft.core.component.DataComponents",
        "net.minecraft.stats.Stats",
        "net.minecraft.world.entity.ai.attributes.Attributes",
        "net.minecraft.world.inventory.MenuType",
        "net.minecraft.world.item.crafting.RecipeType",
        "net.minecraft.world.item.crafting.RecipeSerializer",
        "net.minecraft.world.level.block.entity.BlockEntityType",
        "net.minecraft.world.entity.npc.VillagerProfession",
        "net.minecraft.world.entity.ai.memory.MemoryModuleType",
        "net.minecraft.world.entity.ai.sensing.SensorType",
        "net.minecraft.world.entity.animal.FrogVariant",
        "net.minecraft.world.item.ArmorMaterials",
        "net.minecraft.world.item.CreativeModeTabs",
        "net.minecraft.advancements.CriteriaTriggers",
        "net.minecraft.world.damagesource.DamageTypes",
    };

    private BuiltInRegistries() {
    }

    // Loads the vanilla constant holders so that their entries are in the registries; the start calls it
    // once before the mod is constructed (as the game's bootstrap does). Holders that are absent are skipped.
    public static void bootstrap() {
        // Nothing here freezes or validates the registries, unlike Minecraft's bootstrap, which
        // does both once they are filled.
        for (String name : VANILLA_HOLDERS) {
            try {
                Class.forName(name, true, BuiltInRegistries.class.getClassLoader());
            } catch (ClassNotFoundException absent) {
                // that stand-in is not there; its registry holds what the mod registers
            }
        }
    }

    private static <R extends Registry<?>> R add(R registry) {
        REGISTRY.register(ResourceKey.create(Registries.ROOT_REGISTRY, registry.key().location()), registry);
        return registry;
    }
}
