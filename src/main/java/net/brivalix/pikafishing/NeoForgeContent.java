/*
 * Wires all of the mod's content into the mod event bus in one pass, and PikafishingMod's
 * constructor calls it before the bus fires any registry events. Each deferred register is
 * attached to the bus so its entries are created when the matching registry event fires. A few
 * method references are added as listeners for other mod-bus events: spawn placements, network
 * setup, entity attributes and capabilities.
 */
package net.brivalix.pikafishing;

import net.brivalix.pikafishing.entity.spawn.NaturalSpawnBiomeModifiers;
import net.brivalix.pikafishing.init.ModArmorMaterials;
import net.brivalix.pikafishing.init.ModAttachments;
import net.brivalix.pikafishing.init.ModBlockEntities;
import net.brivalix.pikafishing.init.ModBlocks;
import net.brivalix.pikafishing.init.ModCapabilities;
import net.brivalix.pikafishing.init.ModCreativeTabs;
import net.brivalix.pikafishing.init.ModEntityAttributes;
import net.brivalix.pikafishing.init.ModEntityTypes;
import net.brivalix.pikafishing.init.ModFluids;
import net.brivalix.pikafishing.init.ModFrogVariants;
import net.brivalix.pikafishing.init.ModGameRules;
import net.brivalix.pikafishing.init.ModItems;
import net.brivalix.pikafishing.init.ModLootModifiers;
import net.brivalix.pikafishing.init.ModMenus;
import net.brivalix.pikafishing.init.ModMobEffects;
import net.brivalix.pikafishing.init.ModNautilusMemoryModules;
import net.brivalix.pikafishing.init.ModNautilusSensors;
import net.brivalix.pikafishing.init.ModPaintingVariants;
import net.brivalix.pikafishing.init.ModParticles;
import net.brivalix.pikafishing.init.ModPoiTypes;
import net.brivalix.pikafishing.init.ModRecipeSerializers;
import net.brivalix.pikafishing.init.ModRecipeTypes;
import net.brivalix.pikafishing.init.ModSounds;
import net.brivalix.pikafishing.init.ModSpawnPlacements;
import net.brivalix.pikafishing.init.ModStats;
import net.brivalix.pikafishing.init.ModVillagerProfessions;
import net.brivalix.pikafishing.network.NetworkHandler;
import net.brivalix.pikafishing.recipe.condition.NotLiteModeCondition;
import net.neoforged.bus.api.IEventBus;

/**
 * Static holder only; the private constructor blocks instantiation.
 */
public final class NeoForgeContent {
    private NeoForgeContent() {
    }

    public static void register(IEventBus modEventBus) {
        // ModGameRules takes no bus argument and is called directly, unlike the deferred registers
        // that follow.
        ModGameRules.register();
        ModAttachments.ATTACHMENTS.register(modEventBus);
        ModBlocks.BLOCKS.register(modEventBus);
        ModArmorMaterials.REGISTRY.register(modEventBus);
        ModPoiTypes.REGISTRY.register(modEventBus);
        ModVillagerProfessions.REGISTRY.register(modEventBus);
        ModPaintingVariants.REGISTRY.register(modEventBus);
        // ModFluids keeps fluid types and fluids in two separate deferred registers, and each
        // needs its own register call.
        ModFluids.FLUID_TYPES.register(modEventBus);
        ModFluids.FLUIDS.register(modEventBus);
        ModMobEffects.REGISTRY.register(modEventBus);
        ModNautilusMemoryModules.REGISTRY.register(modEventBus);
        ModNautilusSensors.REGISTRY.register(modEventBus);
        ModFrogVariants.REGISTRY.register(modEventBus);
        // NaturalSpawnBiomeModifiers contributes a serializer register here rather than a content
        // register.
        NaturalSpawnBiomeModifiers.SERIALIZERS.register(modEventBus);
        // addListener picks the event from the handler's parameter type, so these handlers receive
        // whichever mod-bus event their methods accept.
        modEventBus.addListener(ModSpawnPlacements::registerSpawnPlacements);
        modEventBus.addListener(NetworkHandler::register);
        ModItems.ITEMS.register(modEventBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modEventBus);
        ModEntityTypes.REGISTRY.register(modEventBus);
        ModSounds.REGISTRY.register(modEventBus);
        // ModStats takes the bus itself instead of exposing a register field, so how it attaches
        // is decided inside that class.
        ModStats.register(modEventBus);
        ModParticles.REGISTRY.register(modEventBus);
        modEventBus.addListener(ModEntityAttributes::registerEntityAttributes);
        modEventBus.addListener(ModCapabilities::register);
        ModCreativeTabs.TABS.register(modEventBus);
        ModMenus.MENUS.register(modEventBus);
        ModRecipeTypes.REGISTRY.register(modEventBus);
        ModRecipeSerializers.REGISTRY.register(modEventBus);
        ModLootModifiers.REGISTRY.register(modEventBus);
        // The recipe condition type also goes through a deferred register, so recipes that use
        // NotLiteModeCondition rely on this line having run.
        NotLiteModeCondition.REGISTRY.register(modEventBus);
    }
}
