/*
 * Registers the mod's client-side pieces with NeoForge on the mod event bus: a sound engine hook,
 * a HUD layer, entity and chest model layer definitions, two extra standalone models, a custom
 * item renderer, resource reload listeners, menu screens, a particle provider, and entity and
 * block entity renderers. Every handler is static and is found through the @SubscribeEvent
 * annotation on a class registered by @EventBusSubscriber. NeoForge, not this class, decides when
 * each event fires. The layer definitions registered here are collected in an event that runs
 * before renderers are built, so the model layer locations a renderer bakes must be registered in
 * one of the two layer handlers.
 */
package net.brivalix.pikafishing.client;

import net.brivalix.pikafishing.client.guide.AquaticGuideProfiles;
import net.brivalix.pikafishing.client.hud.FishingMinigameOverlay;
import net.brivalix.pikafishing.client.model.AngelfishModel;
import net.brivalix.pikafishing.client.model.AnglerfishModel;
import net.brivalix.pikafishing.client.model.ArowanaModel;
import net.brivalix.pikafishing.client.model.CarpModel;
import net.brivalix.pikafishing.client.model.ChestCaveModel;
import net.brivalix.pikafishing.client.model.ChestDesertModel;
import net.brivalix.pikafishing.client.model.ChestEndModel;
import net.brivalix.pikafishing.client.model.ChestGoldModel;
import net.brivalix.pikafishing.client.model.ChestHeartModel;
import net.brivalix.pikafishing.client.model.ChestIceModel;
import net.brivalix.pikafishing.client.model.ChestJungleModel;
import net.brivalix.pikafishing.client.model.ChestMountainModel;
import net.brivalix.pikafishing.client.model.ChestNetherModel;
import net.brivalix.pikafishing.client.model.ChestNormalModel;
import net.brivalix.pikafishing.client.model.ChestSeaModel;
import net.brivalix.pikafishing.client.model.ChestSkyModel;
import net.brivalix.pikafishing.client.model.EelModel;
import net.brivalix.pikafishing.client.model.FlyingFishModel;
import net.brivalix.pikafishing.client.model.GoldfishModel;
import net.brivalix.pikafishing.client.model.GuppyModel;
import net.brivalix.pikafishing.client.model.KillifishModel;
import net.brivalix.pikafishing.client.model.KoiModel;
import net.brivalix.pikafishing.client.model.LargemouthBassModel;
import net.brivalix.pikafishing.client.model.LionfishModel;
import net.brivalix.pikafishing.client.model.MantaRayModel;
import net.brivalix.pikafishing.client.model.MushfinModel;
import net.brivalix.pikafishing.client.model.NautilusModel;
import net.brivalix.pikafishing.client.model.NeonTetraModel;
import net.brivalix.pikafishing.client.model.OarfishModel;
import net.brivalix.pikafishing.client.model.RainbowTroutModel;
import net.brivalix.pikafishing.client.model.RedSnapperModel;
import net.brivalix.pikafishing.client.model.SeaCucumberModel;
import net.brivalix.pikafishing.client.model.SeaSlugModel;
import net.brivalix.pikafishing.client.model.SeahorseModel;
import net.brivalix.pikafishing.client.model.SilverChimaeraModel;
import net.brivalix.pikafishing.client.model.SlimefishModel;
import net.brivalix.pikafishing.client.model.TunaModel;
import net.brivalix.pikafishing.client.model.ZombieNautilusCoralModel;
import net.brivalix.pikafishing.client.particles.WaterSpoutParticle;
import net.brivalix.pikafishing.client.renderer.AngelfishRenderer;
import net.brivalix.pikafishing.client.renderer.AnglerfishRenderer;
import net.brivalix.pikafishing.client.renderer.BlackFlyingFishRenderer;
import net.brivalix.pikafishing.client.renderer.BlackLionfishRenderer;
import net.brivalix.pikafishing.client.renderer.BlackSilverChimaeraRenderer;
import net.brivalix.pikafishing.client.renderer.BlueGuppyRenderer;
import net.brivalix.pikafishing.client.renderer.BrineShrimpRenderer;
import net.brivalix.pikafishing.client.renderer.BrownMushfinRenderer;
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
import net.brivalix.pikafishing.client.renderer.ItemPlaque5ItemRenderer;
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
import net.brivalix.pikafishing.client.renderer.PlaqueSpecimenEntityRenderer;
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
import net.brivalix.pikafishing.client.renderer.StarfishRenderer;
import net.brivalix.pikafishing.client.renderer.TunaRenderer;
import net.brivalix.pikafishing.client.renderer.ZombieNautilusRenderer;
import net.brivalix.pikafishing.client.screen.NautilusInventoryScreen;
import net.brivalix.pikafishing.client.screen.SpecimenCraftingScreen;
import net.brivalix.pikafishing.client.weather.StrongWindsSoundManager;
import net.brivalix.pikafishing.init.ModBlockEntities;
import net.brivalix.pikafishing.init.ModEntityTypes;
import net.brivalix.pikafishing.init.ModItems;
import net.brivalix.pikafishing.init.ModMenus;
import net.brivalix.pikafishing.init.ModParticles;
import net.brivalix.pikafishing.menu.NautilusInventoryMenu;
import net.brivalix.pikafishing.menu.SpecimenCraftingMenu;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.entity.ItemEntityRenderer;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.client.event.sound.SoundEngineLoadEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;

/**
 * Subscribes the class itself rather than an instance, which is why every handler is static;
 * Dist.CLIENT keeps it from being loaded on a dedicated server, where none of the referenced
 * client classes exist, and the modid must match the mod's id for the subscription to be picked
 * up.
 */
@EventBusSubscriber(modid = "pikafishing", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class NeoForgeClientEvents {

	/**
	 * Only holds static event handlers, so it is never instantiated.
	 */
	private NeoForgeClientEvents() {
	}

	/**
	 * Fires when the sound engine loads; the strong winds sound handling receives the event
	 * unchanged and does its own setup there.
	 */
	@SubscribeEvent
	public static void onSoundEngineLoad(SoundEngineLoadEvent event) {
		StrongWindsSoundManager.onSoundEngineLoad(event);
	}

	/**
	 * The overlay class adds its own layer or layers to the event, so layer names and ordering
	 * relative to vanilla HUD layers are decided there.
	 */
	@SubscribeEvent
	public static void registerFishingMinigameOverlay(RegisterGuiLayersEvent event) {
		FishingMinigameOverlay.registerGuiOverlays(event);
	}

	/**
	 * Each call pairs a layer location with a factory for that layer's LayerDefinition; the
	 * factory is a method reference and is invoked later when the game bakes entity models, not at
	 * this point. This handler and registerChestLayers listen for the same event type, so NeoForge
	 * calls both, and the calls do not depend on running in a particular order.
	 */
	@SubscribeEvent
	public static void registerCreatureLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
		event.registerLayerDefinition(LargemouthBassModel.LAYER_LOCATION, LargemouthBassModel::createBodyLayer);
		event.registerLayerDefinition(RedSnapperModel.LAYER_LOCATION, RedSnapperModel::createBodyLayer);
		event.registerLayerDefinition(SeaCucumberModel.LAYER_LOCATION, SeaCucumberModel::createBodyLayer);
		event.registerLayerDefinition(SeaSlugModel.LAYER_LOCATION, SeaSlugModel::createBodyLayer);
		event.registerLayerDefinition(GoldfishModel.LAYER_LOCATION, GoldfishModel::createBodyLayer);
		event.registerLayerDefinition(AnglerfishModel.LAYER_LOCATION, AnglerfishModel::createBodyLayer);
		event.registerLayerDefinition(GuppyModel.LAYER_LOCATION, GuppyModel::createBodyLayer);
		event.registerLayerDefinition(NeonTetraModel.LAYER_LOCATION, NeonTetraModel::createBodyLayer);
		event.registerLayerDefinition(SeahorseModel.LAYER_LOCATION, SeahorseModel::createBodyLayer);
		event.registerLayerDefinition(AngelfishModel.LAYER_LOCATION, AngelfishModel::createBodyLayer);
		event.registerLayerDefinition(LionfishModel.LAYER_LOCATION, LionfishModel::createBodyLayer);
		event.registerLayerDefinition(SilverChimaeraModel.LAYER_LOCATION, SilverChimaeraModel::createBodyLayer);
		event.registerLayerDefinition(EelModel.LAYER_LOCATION, EelModel::createBodyLayer);
		event.registerLayerDefinition(OarfishModel.LAYER_LOCATION, OarfishModel::createBodyLayer);
		event.registerLayerDefinition(FlyingFishModel.LAYER_LOCATION, FlyingFishModel::createBodyLayer);
		event.registerLayerDefinition(MantaRayModel.LAYER_LOCATION, MantaRayModel::createBodyLayer);
		event.registerLayerDefinition(SlimefishModel.LAYER_LOCATION, SlimefishModel::createBodyLayer);
		event.registerLayerDefinition(ArowanaModel.LAYER_LOCATION, ArowanaModel::createBodyLayer);
		event.registerLayerDefinition(MushfinModel.LAYER_LOCATION, MushfinModel::createBodyLayer);
		event.registerLayerDefinition(TunaModel.LAYER_LOCATION, TunaModel::createBodyLayer);
		event.registerLayerDefinition(CarpModel.LAYER_LOCATION, CarpModel::createBodyLayer);
		event.registerLayerDefinition(KoiModel.LAYER_LOCATION, KoiModel::createBodyLayer);
		event.registerLayerDefinition(RainbowTroutModel.LAYER_LOCATION, RainbowTroutModel::createBodyLayer);
		event.registerLayerDefinition(KillifishModel.LAYER_LOCATION, KillifishModel::createBodyLayer);
		// The nautilus needs five layers, whose locations are held as constants on
		// NautilusRenderer rather than on the model: adult body, baby body, saddle and armor all
		// come from different NautilusModel factories, while the zombie coral layer uses its own
		// model class. NautilusRenderer and ZombieNautilusRenderer are both registered in
		// registerEntityRenderers, and any of these locations they bake has to be registered here.
		event.registerLayerDefinition(NautilusRenderer.ADULT_LAYER, NautilusModel::createBodyLayer);
		event.registerLayerDefinition(NautilusRenderer.BABY_LAYER, NautilusModel::createBabyBodyLayer);
		event.registerLayerDefinition(NautilusRenderer.SADDLE_LAYER, NautilusModel::createSaddleLayer);
		event.registerLayerDefinition(NautilusRenderer.ARMOR_LAYER, NautilusModel::createArmorLayer);
		event.registerLayerDefinition(NautilusRenderer.ZOMBIE_CORAL_LAYER, ZombieNautilusCoralModel::createBodyLayer);
	}

	/**
	 * Twelve chest model layers are defined, one per chest model class, but only two chest block
	 * entity types (CHEST_NORMAL and CHEST_VARIANT) get renderers in registerEntityRenderers. A
	 * new chest model needs its layer added here for any renderer that bakes it.
	 */
	@SubscribeEvent
	public static void registerChestLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
		event.registerLayerDefinition(ChestNormalModel.LAYER_LOCATION, ChestNormalModel::createBodyLayer);
		event.registerLayerDefinition(ChestGoldModel.LAYER_LOCATION, ChestGoldModel::createBodyLayer);
		event.registerLayerDefinition(ChestNetherModel.LAYER_LOCATION, ChestNetherModel::createBodyLayer);
		event.registerLayerDefinition(ChestSeaModel.LAYER_LOCATION, ChestSeaModel::createBodyLayer);
		event.registerLayerDefinition(ChestHeartModel.LAYER_LOCATION, ChestHeartModel::createBodyLayer);
		event.registerLayerDefinition(ChestEndModel.LAYER_LOCATION, ChestEndModel::createBodyLayer);
		event.registerLayerDefinition(ChestCaveModel.LAYER_LOCATION, ChestCaveModel::createBodyLayer);
		event.registerLayerDefinition(ChestIceModel.LAYER_LOCATION, ChestIceModel::createBodyLayer);
		event.registerLayerDefinition(ChestSkyModel.LAYER_LOCATION, ChestSkyModel::createBodyLayer);
		event.registerLayerDefinition(ChestJungleModel.LAYER_LOCATION, ChestJungleModel::createBodyLayer);
		event.registerLayerDefinition(ChestMountainModel.LAYER_LOCATION, ChestMountainModel::createBodyLayer);
		event.registerLayerDefinition(ChestDesertModel.LAYER_LOCATION, ChestDesertModel::createBodyLayer);
	}

	/**
	 * Standalone models belong to no block or item, so the model loader would not load them by
	 * itself; registering them here makes them baked and available from the model manager under
	 * the same ModelResourceLocation. Each path must resolve to a model JSON under the pikafishing
	 * namespace (models/item/giant_icon.json and models/item/locked_icon.json), and any lookup
	 * elsewhere must build the location with ModelResourceLocation.standalone to match.
	 */
	@SubscribeEvent
	public static void registerOverlayModels(ModelEvent.RegisterAdditional event) {
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("pikafishing", "item/giant_icon")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("pikafishing", "item/locked_icon")));
	}

	/**
	 * FMLClientSetupEvent is a parallel lifecycle event, so any work in the delegate that touches
	 * shared, non-thread-safe game state has to go through event.enqueueWork.
	 */
	@SubscribeEvent
	public static void clientSetup(FMLClientSetupEvent event) {
		PikafishingClient.onClientSetup(event);
	}

	/**
	 * Attaches a custom renderer to the item_plaque_5 item; the game uses getCustomRenderer only
	 * when that item's model is set up for a custom renderer (for example a builtin/entity
	 * parent), otherwise the normal baked model is drawn.
	 */
	@SubscribeEvent
	public static void registerItemExtensions(RegisterClientExtensionsEvent event) {
		event.registerItem(new IClientItemExtensions() {
			// Starts null and is filled on the first getCustomRenderer call.
			private ItemPlaque5ItemRenderer renderer;

			@Override
			public BlockEntityWithoutLevelRenderer getCustomRenderer() {
				// Building the renderer lazily delays construction from registration time until
				// the item is first drawn, when the client's renderers exist; after the first call
				// the same instance is returned every time, so any state it holds is shared by
				// every rendering of this item.
				if (renderer == null) {
					renderer = new ItemPlaque5ItemRenderer();
				}
				return renderer;
			}
		}, ModItems.get("item_plaque_5"));
	}

	/**
	 * Registering as reload listeners makes both classes reload their data together with resource
	 * packs, including on a manual resource reload, instead of loading it once.
	 */
	@SubscribeEvent
	public static void registerReloadListeners(RegisterClientReloadListenersEvent event) {
		PlaqueSpecimenEntityRenderer.registerReloadListener(event);
		AquaticGuideProfiles.registerReloadListener(event);
	}

	/**
	 * Links each menu type to the screen the client opens when the server opens that menu. The
	 * explicit ScreenConstructor casts fix the menu and screen type arguments so the lambda
	 * matches the generic signature of register; a screen whose constructor does not take (menu,
	 * inventory, title) would not compile here.
	 */
	@SubscribeEvent
	public static void registerScreens(RegisterMenuScreensEvent event) {
		event.register(ModMenus.NAUTILUS_INVENTORY.get(), (MenuScreens.ScreenConstructor<NautilusInventoryMenu, NautilusInventoryScreen>) (menu, inventory, title) -> new NautilusInventoryScreen(menu, inventory, title));
		event.register(ModMenus.SPECIMEN_CRAFTING.get(), (MenuScreens.ScreenConstructor<SpecimenCraftingMenu, SpecimenCraftingScreen>) (menu, inventory, title) -> new SpecimenCraftingScreen(menu, inventory, title));
	}

	@SubscribeEvent
	public static void registerParticleProviders(RegisterParticleProvidersEvent event) {
		// registerSpriteSet gives the provider a SpriteSet filled from the particle's description
		// file (particles/water_spout.json for this type's registry name), so the textures have to
		// be listed there. ModParticles.WATER_SPOUT.get() works here because registries are filled
		// before client registration events run.
		event.registerSpriteSet(ModParticles.WATER_SPOUT.get(), WaterSpoutParticle.Provider::new);
	}

	/**
	 * Registers a factory per entity type and block entity type; the game calls each factory to
	 * build the renderer once the renderer context is ready. Several types share one renderer
	 * class: blue and pink starfish use StarfishRenderer, the three koi types use KoiRenderer, and
	 * five plaque block entities use ItemPlaqueRenderer. Each registration builds a separate
	 * instance, so any difference in how the shared types look has to come from the entity or
	 * block entity the renderer is given, since the factory receives only the context.
	 */
	@SubscribeEvent
	public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
		// The special fishing hook entity is drawn by CustomBobberRenderer.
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
		// Both starfish colors go through the same renderer class, each with its own instance.
		event.registerEntityRenderer(ModEntityTypes.BLUE_STARFISH.get(), StarfishRenderer::new);
		event.registerEntityRenderer(ModEntityTypes.PINK_STARFISH.get(), StarfishRenderer::new);
		event.registerEntityRenderer(ModEntityTypes.GOLDFISH.get(), GoldfishRenderer::new);
		event.registerEntityRenderer(ModEntityTypes.ANGLERFISH.get(), AnglerfishRenderer::new);
		event.registerEntityRenderer(ModEntityTypes.NEON_TETRA.get(), NeonTetraRenderer::new);
		event.registerEntityRenderer(ModEntityTypes.ANGELFISH.get(), AngelfishRenderer::new);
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
		event.registerEntityRenderer(ModEntityTypes.KOI.get(), KoiRenderer::new);
		// RED_KOI and GOLD_KOI reuse the plain koi renderer class rather than having their own,
		// unlike the seahorse, guppy and mushfin color variants above.
		event.registerEntityRenderer(ModEntityTypes.RED_KOI.get(), KoiRenderer::new);
		event.registerEntityRenderer(ModEntityTypes.GOLD_KOI.get(), KoiRenderer::new);
		event.registerEntityRenderer(ModEntityTypes.KILLIFISH.get(), KillifishRenderer::new);
		event.registerEntityRenderer(ModEntityTypes.BRINE_SHRIMP.get(), BrineShrimpRenderer::new);
		event.registerEntityRenderer(ModEntityTypes.KRILL.get(), KrillRenderer::new);
		event.registerEntityRenderer(ModEntityTypes.NAUTILUS.get(), NautilusRenderer::new);
		event.registerEntityRenderer(ModEntityTypes.ZOMBIE_NAUTILUS.get(), ZombieNautilusRenderer::new);
		// The vanilla ItemEntityRenderer draws this entity like a dropped item stack; that
		// renderer's generic bound means the entity type has to be declared for an ItemEntity or a
		// subclass, or this line will not compile.
		event.registerEntityRenderer(ModEntityTypes.EVERLASTING_STORAGE_BAG_ITEM.get(), ItemEntityRenderer::new);
		// Block entity renderers go through the same event using registerBlockEntityRenderer;
		// ChestVariantRenderer serves every chest block entity of the CHEST_VARIANT type.
		event.registerBlockEntityRenderer(ModBlockEntities.CHEST_NORMAL.get(), ChestNormalRenderer::new);
		event.registerBlockEntityRenderer(ModBlockEntities.CHEST_VARIANT.get(), ChestVariantRenderer::new);
		// Plaques 0 through 4 share one renderer class.
		event.registerBlockEntityRenderer(ModBlockEntities.ITEM_PLAQUE.get(), ItemPlaqueRenderer::new);
		event.registerBlockEntityRenderer(ModBlockEntities.ITEM_PLAQUE_1.get(), ItemPlaqueRenderer::new);
		event.registerBlockEntityRenderer(ModBlockEntities.ITEM_PLAQUE_2.get(), ItemPlaqueRenderer::new);
		event.registerBlockEntityRenderer(ModBlockEntities.ITEM_PLAQUE_3.get(), ItemPlaqueRenderer::new);
		event.registerBlockEntityRenderer(ModBlockEntities.ITEM_PLAQUE_4.get(), ItemPlaqueRenderer::new);
		// Plaque 5 has its own block entity renderer, matching the separate item renderer
		// registered for the item_plaque_5 item in registerItemExtensions.
		event.registerBlockEntityRenderer(ModBlockEntities.ITEM_PLAQUE_5.get(), ItemPlaque5Renderer::new);
	}

}
