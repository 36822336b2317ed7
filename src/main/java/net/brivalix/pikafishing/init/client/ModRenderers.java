/*
 * Registers the mod's client-side renderers and adds extra render layers to the vanilla villager
 * and zombie villager renderers. NeoForge finds both static handlers through the
 * EventBusSubscriber annotation and subscribes them on the mod event bus, on the physical client
 * only because of Dist.CLIENT. registerEntityRenderers maps each entity type and block entity type
 * to a renderer factory. addLayers receives the renderers built from those mappings, fetches the
 * two villager renderers and appends three layers to each. The class keeps no state, so each
 * handler depends only on the event it is given.
 */
package net.brivalix.pikafishing.init.client;

import net.brivalix.pikafishing.client.renderer.AngelfishRenderer;
import net.brivalix.pikafishing.client.renderer.AnglerfishRenderer;
import net.brivalix.pikafishing.client.renderer.BlackFlyingFishRenderer;
import net.brivalix.pikafishing.client.renderer.BlackLionfishRenderer;
import net.brivalix.pikafishing.client.renderer.BlackMarketeerLayer;
import net.brivalix.pikafishing.client.renderer.BlackSilverChimaeraRenderer;
import net.brivalix.pikafishing.client.renderer.BlueGuppyRenderer;
import net.brivalix.pikafishing.client.renderer.BrineShrimpRenderer;
import net.brivalix.pikafishing.client.renderer.BrownMushfinRenderer;
import net.brivalix.pikafishing.client.renderer.CaptainHatLayer;
import net.brivalix.pikafishing.client.renderer.CarpRenderer;
import net.brivalix.pikafishing.client.renderer.ChestNormalRenderer;
import net.brivalix.pikafishing.client.renderer.ChestVariantRenderer;
import net.brivalix.pikafishing.client.renderer.CrabRenderer;
import net.brivalix.pikafishing.client.renderer.CrayfishRenderer;
import net.brivalix.pikafishing.client.renderer.CustomBobberRenderer;
import net.brivalix.pikafishing.client.renderer.EelRenderer;
import net.brivalix.pikafishing.client.renderer.FlyingFishRenderer;
import net.brivalix.pikafishing.client.renderer.GoldArowanaRenderer;
import net.brivalix.pikafishing.client.renderer.GoldfishRenderer;
import net.brivalix.pikafishing.client.renderer.GroudauRenderer;
import net.brivalix.pikafishing.client.renderer.HermitCrabRenderer;
import net.brivalix.pikafishing.client.renderer.ItemPlaque5Renderer;
import net.brivalix.pikafishing.client.renderer.ItemPlaqueRenderer;
import net.brivalix.pikafishing.client.renderer.KillifishRenderer;
import net.brivalix.pikafishing.client.renderer.KoiRenderer;
import net.brivalix.pikafishing.client.renderer.KrillRenderer;
import net.brivalix.pikafishing.client.renderer.KyograRenderer;
import net.brivalix.pikafishing.client.renderer.LargemouthBassRenderer;
import net.brivalix.pikafishing.client.renderer.LionfishRenderer;
import net.brivalix.pikafishing.client.renderer.MagmafishRenderer;
import net.brivalix.pikafishing.client.renderer.ManOWarRenderer;
import net.brivalix.pikafishing.client.renderer.MantaRayRenderer;
import net.brivalix.pikafishing.client.renderer.NautilusRenderer;
import net.brivalix.pikafishing.client.renderer.NeonTetraRenderer;
import net.brivalix.pikafishing.client.renderer.OarfishRenderer;
import net.brivalix.pikafishing.client.renderer.OrangeGuppyRenderer;
import net.brivalix.pikafishing.client.renderer.OrangeSeahorseRenderer;
import net.brivalix.pikafishing.client.renderer.PinkSeahorseRenderer;
import net.brivalix.pikafishing.client.renderer.RainbowMantaRayRenderer;
import net.brivalix.pikafishing.client.renderer.RainbowTroutRenderer;
import net.brivalix.pikafishing.client.renderer.RaypillarRenderer;
import net.brivalix.pikafishing.client.renderer.RedArowanaRenderer;
import net.brivalix.pikafishing.client.renderer.RedMushfinRenderer;
import net.brivalix.pikafishing.client.renderer.RedOarfishRenderer;
import net.brivalix.pikafishing.client.renderer.RedSnapperRenderer;
import net.brivalix.pikafishing.client.renderer.RockLobsterRenderer;
import net.brivalix.pikafishing.client.renderer.SandCrabRenderer;
import net.brivalix.pikafishing.client.renderer.SeaAngelRenderer;
import net.brivalix.pikafishing.client.renderer.SeaCucumberRenderer;
import net.brivalix.pikafishing.client.renderer.SeaSlugRenderer;
import net.brivalix.pikafishing.client.renderer.SilverArowanaRenderer;
import net.brivalix.pikafishing.client.renderer.SilverChimaeraRenderer;
import net.brivalix.pikafishing.client.renderer.SlimefishRenderer;
import net.brivalix.pikafishing.client.renderer.SparkEelRenderer;
import net.brivalix.pikafishing.client.renderer.SpecimenCollectorLayer;
import net.brivalix.pikafishing.client.renderer.StarfishRenderer;
import net.brivalix.pikafishing.client.renderer.TunaRenderer;
import net.brivalix.pikafishing.client.renderer.ZombieNautilusRenderer;
import net.brivalix.pikafishing.init.ModBlockEntities;
import net.brivalix.pikafishing.init.ModEntityTypes;
import net.minecraft.client.renderer.entity.ItemEntityRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.EntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

// ============ 客户端渲染注册 ============
@EventBusSubscriber(modid = "pikafishing", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ModRenderers {
    /**
     * The private constructor keeps the class from being instantiated, because NeoForge only ever
     * calls its static handlers.
     */
    private ModRenderers() {}

    /**
     * Each call below passes a constructor reference as the factory, so no renderer is built here;
     * the game builds them later from the context it supplies.
     */
    @SubscribeEvent
    public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The storage bag item entity reuses the vanilla ItemEntityRenderer, so it is drawn the
        // way a dropped item stack is drawn rather than with a model of its own.
        event.registerEntityRenderer(ModEntityTypes.EVERLASTING_STORAGE_BAG_ITEM.get(), ItemEntityRenderer::new);
        
        // Registering CustomBobberRenderer for the vanilla FISHING_BOBBER type means vanilla
        // bobbers and the mod's special hook on the next line are drawn by the same renderer
        // class.
        event.registerEntityRenderer(EntityType.FISHING_BOBBER, CustomBobberRenderer::new);
        // Every .get() on a ModEntityTypes entry resolves an already registered type, so
        // registration must have finished before this event fires.
        event.registerEntityRenderer(ModEntityTypes.SPECIAL_FISHING_HOOK.get(), CustomBobberRenderer::new);

        event.registerEntityRenderer(ModEntityTypes.LARGEMOUTH_BASS.get(), LargemouthBassRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.RED_SNAPPER.get(), RedSnapperRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.SEA_CUCUMBER.get(), SeaCucumberRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.SEA_SLUG.get(), SeaSlugRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.SEA_ANGEL.get(), SeaAngelRenderer::new);

        event.registerEntityRenderer(ModEntityTypes.CRAYFISH.get(), CrayfishRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.CRAB.get(), CrabRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.SAND_CRAB.get(), SandCrabRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.HERMIT_CRAB.get(), HermitCrabRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.ROCK_LOBSTER.get(), RockLobsterRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.MAN_O_WAR.get(), ManOWarRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.KYOGRA.get(), KyograRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.GROUDAU.get(), GroudauRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.RAYPILLAR.get(), RaypillarRenderer::new);
        // The blue and pink starfish share one factory, so any difference in how they look is not
        // decided here. Each registration still gets its own renderer instance.
        event.registerEntityRenderer(ModEntityTypes.BLUE_STARFISH.get(), StarfishRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.PINK_STARFISH.get(), StarfishRenderer::new);

        event.registerEntityRenderer(ModEntityTypes.GOLDFISH.get(), GoldfishRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.ANGLERFISH.get(), AnglerfishRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.NEON_TETRA.get(), NeonTetraRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.ANGELFISH.get(), AngelfishRenderer::new);
        // The red lionfish uses the plain LionfishRenderer, while the black variant on the next
        // line has its own renderer class.
        event.registerEntityRenderer(ModEntityTypes.RED_LIONFISH.get(), LionfishRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.BLACK_LIONFISH.get(), BlackLionfishRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.EEL.get(), EelRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.SPARK_EEL.get(), SparkEelRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.FLYING_FISH.get(), FlyingFishRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.BLACK_FLYING_FISH.get(), BlackFlyingFishRenderer::new);

        event.registerEntityRenderer(ModEntityTypes.SLIMEFISH.get(), SlimefishRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.MAGMAFISH.get(), MagmafishRenderer::new);

        event.registerEntityRenderer(ModEntityTypes.SILVER_AROWANA.get(), SilverArowanaRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.GOLD_AROWANA.get(), GoldArowanaRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.RED_AROWANA.get(), RedArowanaRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.MANTA_RAY.get(), MantaRayRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.RAINBOW_MANTA_RAY.get(), RainbowMantaRayRenderer::new);

        event.registerEntityRenderer(ModEntityTypes.OARFISH.get(), OarfishRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.RED_OARFISH.get(), RedOarfishRenderer::new);

        event.registerEntityRenderer(ModEntityTypes.SILVER_CHIMAERA.get(), SilverChimaeraRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.BLACK_SILVER_CHIMAERA.get(), BlackSilverChimaeraRenderer::new);

        event.registerEntityRenderer(ModEntityTypes.ORANGE_SEAHORSE.get(), OrangeSeahorseRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.PINK_SEAHORSE.get(), PinkSeahorseRenderer::new);

        event.registerEntityRenderer(ModEntityTypes.BLUE_GUPPY.get(), BlueGuppyRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.ORANGE_GUPPY.get(), OrangeGuppyRenderer::new);

        event.registerEntityRenderer(ModEntityTypes.BROWN_MUSHFIN.get(), BrownMushfinRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.RED_MUSHFIN.get(), RedMushfinRenderer::new);

        event.registerEntityRenderer(ModEntityTypes.TUNA.get(), TunaRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.RAINBOW_TROUT.get(), RainbowTroutRenderer::new);

        event.registerEntityRenderer(ModEntityTypes.CARP.get(), CarpRenderer::new);
        // KOI, RED_KOI and GOLD_KOI all map to KoiRenderer, so adding another koi variant only
        // needs a new line here if it should reuse that renderer.
        event.registerEntityRenderer(ModEntityTypes.KOI.get(), KoiRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.RED_KOI.get(), KoiRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.GOLD_KOI.get(), KoiRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.KILLIFISH.get(), KillifishRenderer::new);

        event.registerEntityRenderer(ModEntityTypes.BRINE_SHRIMP.get(), BrineShrimpRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.KRILL.get(), KrillRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.NAUTILUS.get(), NautilusRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.ZOMBIE_NAUTILUS.get(), ZombieNautilusRenderer::new);

        // Block entity renderers go through registerBlockEntityRenderer instead. ITEM_PLAQUE and
        // ITEM_PLAQUE_1 through ITEM_PLAQUE_4 share ItemPlaqueRenderer, while ITEM_PLAQUE_5 is
        // handled separately by ItemPlaque5Renderer.
        event.registerBlockEntityRenderer(ModBlockEntities.ITEM_PLAQUE.get(), ItemPlaqueRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.ITEM_PLAQUE_1.get(), ItemPlaqueRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.ITEM_PLAQUE_2.get(), ItemPlaqueRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.ITEM_PLAQUE_3.get(), ItemPlaqueRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.ITEM_PLAQUE_4.get(), ItemPlaqueRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.ITEM_PLAQUE_5.get(), ItemPlaque5Renderer::new);
        // The normal and variant chest block entity types each get a distinct renderer class,
        // unlike the plaques above.
        event.registerBlockEntityRenderer(ModBlockEntities.CHEST_NORMAL.get(), ChestNormalRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.CHEST_VARIANT.get(), ChestVariantRenderer::new);
    }

    /**
     * AddLayers supplies the already built renderers, so layers can be attached to vanilla
     * renderers that this mod does not register itself.
     */
    @SubscribeEvent
    public static void addLayers(EntityRenderersEvent.AddLayers event) {
        // getRenderer returns a renderer whose generic types are not fixed at compile time. The
        // cast to a LivingEntityRenderer over Villager and VillagerModel gives the layers their
        // expected entity and model types. Because generics are erased, a mismatch in the type
        // arguments would not fail at this cast.
        LivingEntityRenderer<net.minecraft.world.entity.npc.Villager,
                net.minecraft.client.model.VillagerModel<net.minecraft.world.entity.npc.Villager>> villagerRenderer =
                (LivingEntityRenderer<net.minecraft.world.entity.npc.Villager,
                        net.minecraft.client.model.VillagerModel<net.minecraft.world.entity.npc.Villager>>)
                        event.getRenderer(EntityType.VILLAGER);
        // When no renderer is available for the type, getRenderer can yield null. The null check
        // then skips adding layers instead of throwing.
        if (villagerRenderer != null) {
            // A LivingEntityRenderer draws its layers in the order they were added, so the captain
            // hat layer is drawn before the black marketeer and specimen collector layers. Only
            // CaptainHatLayer is given the entity model set, which it needs for model parts of its
            // own; the other two take just the parent renderer.
            villagerRenderer.addLayer(new CaptainHatLayer<>(villagerRenderer, event.getEntityModels()));
            villagerRenderer.addLayer(new BlackMarketeerLayer<>(villagerRenderer));
            villagerRenderer.addLayer(new SpecimenCollectorLayer<>(villagerRenderer));
        }

        // The zombie villager renderer goes through the same lookup and cast, typed with
        // ZombieVillager and ZombieVillagerModel so the same layer classes can be attached to it.
        LivingEntityRenderer<net.minecraft.world.entity.monster.ZombieVillager,
                net.minecraft.client.model.ZombieVillagerModel<net.minecraft.world.entity.monster.ZombieVillager>> zombieVillagerRenderer =
                (LivingEntityRenderer<net.minecraft.world.entity.monster.ZombieVillager,
                        net.minecraft.client.model.ZombieVillagerModel<net.minecraft.world.entity.monster.ZombieVillager>>)
                        event.getRenderer(EntityType.ZOMBIE_VILLAGER);
        // The null guard is repeated on its own, so a missing zombie villager renderer does not
        // stop the villager layers added above.
        if (zombieVillagerRenderer != null) {
            // The three layers are added in the same order as for villagers, so zombie villagers
            // get the same overlays drawn in the same sequence.
            zombieVillagerRenderer.addLayer(new CaptainHatLayer<>(zombieVillagerRenderer, event.getEntityModels()));
            zombieVillagerRenderer.addLayer(new BlackMarketeerLayer<>(zombieVillagerRenderer));
            zombieVillagerRenderer.addLayer(new SpecimenCollectorLayer<>(zombieVillagerRenderer));
        }
    }
}
