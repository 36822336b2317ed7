/*
 * Declares the mod's custom entity types and queues each one on a single deferred register under
 * the "pikafishing" namespace. Each public static holder is created when the class loads, but its
 * builder lambda runs only once the register is attached to a mod event bus and the entity type
 * registry event fires. Calling get() on a holder before that point fails, because the holder has
 * no bound value yet. Each entry pairs an entity constructor with a mob category, a hitbox size, a
 * client tracking range in chunks and a position update interval in ticks.
 */
package net.brivalix.pikafishing.init;

import net.brivalix.pikafishing.entity.fish.cloud.RaypillarEntity;
import net.brivalix.pikafishing.entity.fish.lava.BlackFlyingFishEntity;
import net.brivalix.pikafishing.entity.fish.lava.BlackLionfishEntity;
import net.brivalix.pikafishing.entity.fish.lava.GroudauEntity;
import net.brivalix.pikafishing.entity.fish.lava.MagmafishEntity;
import net.brivalix.pikafishing.entity.fish.lava.RedArowanaEntity;
import net.brivalix.pikafishing.entity.fish.lava.RedOarfishEntity;
import net.brivalix.pikafishing.entity.fish.lava.SparkEelEntity;
import net.brivalix.pikafishing.entity.fish.the_void.BlackSilverChimaeraEntity;
import net.brivalix.pikafishing.entity.fish.the_void.RainbowMantaRayEntity;
import net.brivalix.pikafishing.entity.fish.water.AngelfishEntity;
import net.brivalix.pikafishing.entity.fish.water.AnglerfishEntity;
import net.brivalix.pikafishing.entity.fish.water.BlueGuppyEntity;
import net.brivalix.pikafishing.entity.fish.water.BlueStarfishEntity;
import net.brivalix.pikafishing.entity.fish.water.BrineShrimpEntity;
import net.brivalix.pikafishing.entity.fish.water.BrownMushfinEntity;
import net.brivalix.pikafishing.entity.fish.water.CarpEntity;
import net.brivalix.pikafishing.entity.fish.water.CrabEntity;
import net.brivalix.pikafishing.entity.fish.water.CrayfishEntity;
import net.brivalix.pikafishing.entity.fish.water.EelEntity;
import net.brivalix.pikafishing.entity.fish.water.FlyingFishEntity;
import net.brivalix.pikafishing.entity.fish.water.GoldArowanaEntity;
import net.brivalix.pikafishing.entity.fish.water.GoldKoiEntity;
import net.brivalix.pikafishing.entity.fish.water.GoldfishEntity;
import net.brivalix.pikafishing.entity.fish.water.HermitCrabEntity;
import net.brivalix.pikafishing.entity.fish.water.KillifishEntity;
import net.brivalix.pikafishing.entity.fish.water.KoiEntity;
import net.brivalix.pikafishing.entity.fish.water.KrillEntity;
import net.brivalix.pikafishing.entity.fish.water.KyograEntity;
import net.brivalix.pikafishing.entity.fish.water.LargemouthBassEntity;
import net.brivalix.pikafishing.entity.fish.water.LionfishEntity;
import net.brivalix.pikafishing.entity.fish.water.ManOWarEntity;
import net.brivalix.pikafishing.entity.fish.water.MantaRayEntity;
import net.brivalix.pikafishing.entity.fish.water.NautilusEntity;
import net.brivalix.pikafishing.entity.fish.water.NeonTetraEntity;
import net.brivalix.pikafishing.entity.fish.water.OarfishEntity;
import net.brivalix.pikafishing.entity.fish.water.OrangeGuppyEntity;
import net.brivalix.pikafishing.entity.fish.water.OrangeSeahorseEntity;
import net.brivalix.pikafishing.entity.fish.water.PinkSeahorseEntity;
import net.brivalix.pikafishing.entity.fish.water.PinkStarfishEntity;
import net.brivalix.pikafishing.entity.fish.water.RainbowTroutEntity;
import net.brivalix.pikafishing.entity.fish.water.RedKoiEntity;
import net.brivalix.pikafishing.entity.fish.water.RedMushfinEntity;
import net.brivalix.pikafishing.entity.fish.water.RedSnapperEntity;
import net.brivalix.pikafishing.entity.fish.water.RockLobsterEntity;
import net.brivalix.pikafishing.entity.fish.water.SandCrabEntity;
import net.brivalix.pikafishing.entity.fish.water.SeaAngelEntity;
import net.brivalix.pikafishing.entity.fish.water.SeaCucumberEntity;
import net.brivalix.pikafishing.entity.fish.water.SeaSlugEntity;
import net.brivalix.pikafishing.entity.fish.water.SilverArowanaEntity;
import net.brivalix.pikafishing.entity.fish.water.SilverChimaeraEntity;
import net.brivalix.pikafishing.entity.fish.water.SlimefishEntity;
import net.brivalix.pikafishing.entity.fish.water.TunaEntity;
import net.brivalix.pikafishing.entity.fish.water.ZombieNautilusEntity;
import net.brivalix.pikafishing.entity.hook.FluidFishingHookEntity;
import net.brivalix.pikafishing.entity.misc.EverlastingStorageBagItemEntity;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * All state is static and final. The holders depend on the order of field initializers, as
 * explained at REGISTRY.
 */
public class ModEntityTypes {
	/**
	 * This field must stay above every holder. Static fields initialize top to bottom, so a holder
	 * placed before it would call register on a still-null field, and class loading would fail
	 * with a NullPointerException. The namespace string becomes the first half of each id, so the
	 * bass below is registered as pikafishing:largemouth_bass. The register rejects a second
	 * registration of the same name, so every name passed to register must be unique.
	 */
	public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(BuiltInRegistries.ENTITY_TYPE, "pikafishing");

    /**
     * The MISC category marks a non-mob entity, so this one never counts against a natural spawn
     * cap. The first size argument is used for both horizontal axes, so the box is 0.25 by 0.25 by
     * 0.25. A range of 6 chunks reaches clients within about 6 × 16 = 96 blocks. An interval of 20
     * ticks sends position updates about once a second at 20 ticks per second. The string given to
     * build repeats the registry name, and the two must be changed together.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<EverlastingStorageBagItemEntity>> EVERLASTING_STORAGE_BAG_ITEM = REGISTRY.register("everlasting_storage_bag_item", (() ->
		EntityType.Builder.<EverlastingStorageBagItemEntity>of(EverlastingStorageBagItemEntity::new, MobCategory.MISC).sized(0.25f, 0.25f).clientTrackingRange(6).updateInterval(20).build("everlasting_storage_bag_item"))
    );
    /**
     * The field and id say special_fishing_hook, while the entity class is FluidFishingHookEntity,
     * so callers must use this field name. A range of 4 chunks is about 64 blocks. An interval of
     * 5 ticks gives about 20 / 5 = 4 position updates a second.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<FluidFishingHookEntity>> SPECIAL_FISHING_HOOK = REGISTRY.register("special_fishing_hook", (() ->
		EntityType.Builder.<FluidFishingHookEntity>of(FluidFishingHookEntity::new, MobCategory.MISC).sized(0.25f, 0.25f).clientTrackingRange(4).updateInterval(5).build("special_fishing_hook"))
    );

    /**
     * This is the first of the WATER_AMBIENT fish. The category decides which per-category spawn
     * cap the entity counts against and which natural spawn pass may place it. A range of 64
     * chunks is 64 × 16 = 1024 blocks. An interval of 3 ticks sends about 20 / 3 ≈ 6.7 updates a
     * second. The size gives a box 1 block wide and long and 0.75 blocks tall.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<LargemouthBassEntity>> LARGEMOUTH_BASS = REGISTRY.register("largemouth_bass", (() ->
		EntityType.Builder.<LargemouthBassEntity>of(LargemouthBassEntity::new, MobCategory.WATER_AMBIENT).sized(1f, 0.75f).clientTrackingRange(64).updateInterval(3).build("largemouth_bass"))
    );
    public static final DeferredHolder<EntityType<?>, EntityType<RedSnapperEntity>> RED_SNAPPER = REGISTRY.register("red_snapper", (() ->
		EntityType.Builder.<RedSnapperEntity>of(RedSnapperEntity::new, MobCategory.WATER_AMBIENT).sized(0.85f, 0.65f).clientTrackingRange(64).updateInterval(3).build("red_snapper"))
    );
    /**
     * The sea cucumber and the sea slug below share a flat box only 0.25 blocks tall on a 0.5
     * block footprint.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<SeaCucumberEntity>> SEA_CUCUMBER = REGISTRY.register("sea_cucumber", (() ->
		EntityType.Builder.<SeaCucumberEntity>of(SeaCucumberEntity::new, MobCategory.WATER_AMBIENT).sized(0.5f, 0.25f).clientTrackingRange(64).updateInterval(3).build("sea_cucumber"))
    );
    public static final DeferredHolder<EntityType<?>, EntityType<SeaSlugEntity>> SEA_SLUG = REGISTRY.register("sea_slug", (() ->
		EntityType.Builder.<SeaSlugEntity>of(SeaSlugEntity::new, MobCategory.WATER_AMBIENT).sized(0.5f, 0.25f).clientTrackingRange(64).updateInterval(3).build("sea_slug"))
    );
    public static final DeferredHolder<EntityType<?>, EntityType<SeaAngelEntity>> SEA_ANGEL = REGISTRY.register("sea_angel", (() ->
		EntityType.Builder.<SeaAngelEntity>of(SeaAngelEntity::new, MobCategory.WATER_AMBIENT).sized(0.85f, 0.65f).clientTrackingRange(64).updateInterval(3).build("sea_angel"))
    );
    /**
     * The crayfish stays in WATER_AMBIENT with the fish, unlike the three crabs that follow.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<CrayfishEntity>> CRAYFISH = REGISTRY.register("crayfish", (() ->
		EntityType.Builder.<CrayfishEntity>of(CrayfishEntity::new, MobCategory.WATER_AMBIENT).sized(0.75f, 0.35f).clientTrackingRange(64).updateInterval(3).build("crayfish"))
    );
    /**
     * The crabs use CREATURE, the category of vanilla passive land animals, so they share that
     * spawn cap instead of the water one. Their range of 8 chunks, about 128 blocks, is far below
     * the 64 chunks used by most fish, so clients stop receiving them much sooner.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<CrabEntity>> CRAB = REGISTRY.register("crab", (() ->
		EntityType.Builder.<CrabEntity>of(CrabEntity::new, MobCategory.CREATURE).sized(0.9f, 0.5f).clientTrackingRange(8).updateInterval(3).build("crab"))
    );
    /**
     * The sand crab copies CRAB's category, size, range and interval. A change meant for every
     * crab has to be repeated on all three entries.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<SandCrabEntity>> SAND_CRAB = REGISTRY.register("sand_crab", (() ->
		EntityType.Builder.<SandCrabEntity>of(SandCrabEntity::new, MobCategory.CREATURE).sized(0.9f, 0.5f).clientTrackingRange(8).updateInterval(3).build("sand_crab"))
    );
    /**
     * The hermit crab uses the same values as CRAB and SAND_CRAB.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<HermitCrabEntity>> HERMIT_CRAB = REGISTRY.register("hermit_crab", (() ->
		EntityType.Builder.<HermitCrabEntity>of(HermitCrabEntity::new, MobCategory.CREATURE).sized(0.9f, 0.5f).clientTrackingRange(8).updateInterval(3).build("hermit_crab"))
    );
    /**
     * Although crab-like, the rock lobster is registered as WATER_AMBIENT with the usual 64 chunk
     * range, and it gets a lower 0.6 by 0.25 box.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<RockLobsterEntity>> ROCK_LOBSTER = REGISTRY.register("rock_lobster", (() ->
		EntityType.Builder.<RockLobsterEntity>of(RockLobsterEntity::new, MobCategory.WATER_AMBIENT).sized(0.6f, 0.25f).clientTrackingRange(64).updateInterval(3).build("rock_lobster"))
    );
    /**
     * WATER_CREATURE is a separate category from WATER_AMBIENT with its own spawn cap. The short 8
     * chunk range matches the crabs. The box is a 0.8 block cube.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<ManOWarEntity>> MAN_O_WAR = REGISTRY.register("man_o_war", (() ->
		EntityType.Builder.<ManOWarEntity>of(ManOWarEntity::new, MobCategory.WATER_CREATURE).sized(0.8f, 0.8f).clientTrackingRange(8).updateInterval(3).build("man_o_war"))
    );
    /**
     * This is one of only three entries marked fireImmune, so the entity takes no fire or lava
     * damage. updateInterval(1) sends its position every tick, 20 times a second, the most
     * frequent setting in this register.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<KyograEntity>> KYOGRA = REGISTRY.register("kyogra", (() ->
		EntityType.Builder.<KyograEntity>of(KyograEntity::new, MobCategory.WATER_CREATURE).sized(1.35f, 0.75f).clientTrackingRange(64).updateInterval(1).fireImmune().build("kyogra"))
    );
    /**
     * This entity comes from the lava package but uses CREATURE, not a water category. Like KYOGRA
     * it is fire immune and updates every tick. At 1.25 blocks it is taller than it is wide.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<GroudauEntity>> GROUDAU = REGISTRY.register("groudau", (() ->
		EntityType.Builder.<GroudauEntity>of(GroudauEntity::new, MobCategory.CREATURE).sized(0.9f, 1.25f).clientTrackingRange(64).updateInterval(1).fireImmune().build("groudau"))
    );
    /**
     * This entity comes from the cloud package. It is the third fire-immune, every-tick entry, and
     * at 1.5 blocks it has the tallest box here.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<RaypillarEntity>> RAYPILLAR = REGISTRY.register("raypillar", (() ->
		EntityType.Builder.<RaypillarEntity>of(RaypillarEntity::new, MobCategory.CREATURE).sized(0.9f, 1.5f).clientTrackingRange(64).updateInterval(1).fireImmune().build("raypillar"))
    );
    /**
     * At 0.125 blocks, the starfish boxes are the thinnest in the register, spread over a 0.6
     * block footprint.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<BlueStarfishEntity>> BLUE_STARFISH = REGISTRY.register("blue_starfish", (() ->
		EntityType.Builder.<BlueStarfishEntity>of(BlueStarfishEntity::new, MobCategory.WATER_AMBIENT).sized(0.6f, 0.125f).clientTrackingRange(64).updateInterval(3).build("blue_starfish"))
    );
    /**
     * The pink starfish matches BLUE_STARFISH exactly.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<PinkStarfishEntity>> PINK_STARFISH = REGISTRY.register("pink_starfish", (() ->
		EntityType.Builder.<PinkStarfishEntity>of(PinkStarfishEntity::new, MobCategory.WATER_AMBIENT).sized(0.6f, 0.125f).clientTrackingRange(64).updateInterval(3).build("pink_starfish"))
    );
    /**
     * The nautilus is WATER_CREATURE with a 10 chunk range, about 160 blocks. Its box is slightly
     * taller than it is wide.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<NautilusEntity>> NAUTILUS = REGISTRY.register("nautilus", (() ->
		EntityType.Builder.<NautilusEntity>of(NautilusEntity::new, MobCategory.WATER_CREATURE).sized(0.875f, 0.95f).clientTrackingRange(10).updateInterval(3).build("nautilus"))
    );
	/**
	 * The zombie nautilus shares NAUTILUS's size and range but uses MONSTER. It therefore counts
	 * against the hostile mob cap and is placed by the monster spawn pass rather than the water
	 * one.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<ZombieNautilusEntity>> ZOMBIE_NAUTILUS = REGISTRY.register("zombie_nautilus", (() ->
		EntityType.Builder.<ZombieNautilusEntity>of(ZombieNautilusEntity::new, MobCategory.MONSTER).sized(0.875f, 0.95f).clientTrackingRange(10).updateInterval(3).build("zombie_nautilus"))
    );
    /**
     * The tuna gets the same 1.5 block width as the arowanas below, with the usual fish range and
     * interval.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<TunaEntity>> TUNA = REGISTRY.register("tuna", (() ->
		EntityType.Builder.<TunaEntity>of(TunaEntity::new, MobCategory.WATER_AMBIENT).sized(1.5f, 0.75f).clientTrackingRange(64).updateInterval(3).build("tuna"))
    );
    public static final DeferredHolder<EntityType<?>, EntityType<RainbowTroutEntity>> RAINBOW_TROUT = REGISTRY.register("rainbow_trout", (() ->
		EntityType.Builder.<RainbowTroutEntity>of(RainbowTroutEntity::new, MobCategory.WATER_AMBIENT).sized(1.0f, 0.65f).clientTrackingRange(64).updateInterval(3).build("rainbow_trout"))
    );
    /**
     * The carp and the three koi entries after it share a 1 by 0.65 box.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<CarpEntity>> CARP = REGISTRY.register("carp", (() ->
		EntityType.Builder.<CarpEntity>of(CarpEntity::new, MobCategory.WATER_AMBIENT).sized(1f, 0.65f).clientTrackingRange(64).updateInterval(3).build("carp"))
    );
	/**
	 * The koi settings are identical to CARP. A change to one of these four fish is not carried to
	 * the others.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<KoiEntity>> KOI = REGISTRY.register("koi", (() ->
		EntityType.Builder.<KoiEntity>of(KoiEntity::new, MobCategory.WATER_AMBIENT).sized(1f, 0.65f).clientTrackingRange(64).updateInterval(3).build("koi"))
    );
	/**
	 * The red koi is a copy of KOI under its own id.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<RedKoiEntity>> RED_KOI = REGISTRY.register("red_koi", (() ->
		EntityType.Builder.<RedKoiEntity>of(RedKoiEntity::new, MobCategory.WATER_AMBIENT).sized(1f, 0.65f).clientTrackingRange(64).updateInterval(3).build("red_koi"))
    );
	/**
	 * The gold koi is a copy of KOI under its own id.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<GoldKoiEntity>> GOLD_KOI = REGISTRY.register("gold_koi", (() ->
		EntityType.Builder.<GoldKoiEntity>of(GoldKoiEntity::new, MobCategory.WATER_AMBIENT).sized(1f, 0.65f).clientTrackingRange(64).updateInterval(3).build("gold_koi"))
    );
    /**
     * The killifish box is narrower than it is tall: 0.55 wide and 0.65 high.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<KillifishEntity>> KILLIFISH = REGISTRY.register("killifish", (() ->
		EntityType.Builder.<KillifishEntity>of(KillifishEntity::new, MobCategory.WATER_AMBIENT).sized(0.55f, 0.65f).clientTrackingRange(64).updateInterval(3).build("killifish"))
    );
    /**
     * Krill and the brine shrimp below share a 0.65 by 0.25 box.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<KrillEntity>> KRILL = REGISTRY.register("krill", (() ->
		EntityType.Builder.<KrillEntity>of(KrillEntity::new, MobCategory.WATER_AMBIENT).sized(0.65f, 0.25f).clientTrackingRange(64).updateInterval(3).build("krill"))
    );
    public static final DeferredHolder<EntityType<?>, EntityType<BrineShrimpEntity>> BRINE_SHRIMP = REGISTRY.register("brine_shrimp", (() ->
		EntityType.Builder.<BrineShrimpEntity>of(BrineShrimpEntity::new, MobCategory.WATER_AMBIENT).sized(0.65f, 0.25f).clientTrackingRange(64).updateInterval(3).build("brine_shrimp"))
    );
    /**
     * The goldfish box is 0.85 wide and 0.75 tall.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<GoldfishEntity>> GOLDFISH = REGISTRY.register("goldfish", (() ->
		EntityType.Builder.<GoldfishEntity>of(GoldfishEntity::new, MobCategory.WATER_AMBIENT).sized(0.85f, 0.75f).clientTrackingRange(64).updateInterval(3).build("goldfish"))
    );
    /**
     * The seahorses are the only fish taller than they are wide, at 0.45 across and 0.95 high.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<OrangeSeahorseEntity>> ORANGE_SEAHORSE = REGISTRY.register("orange_seahorse", (() ->
		EntityType.Builder.<OrangeSeahorseEntity>of(OrangeSeahorseEntity::new, MobCategory.WATER_AMBIENT).sized(0.45f, 0.95f).clientTrackingRange(64).updateInterval(3).build("orange_seahorse"))
    );
    public static final DeferredHolder<EntityType<?>, EntityType<PinkSeahorseEntity>> PINK_SEAHORSE = REGISTRY.register("pink_seahorse", (() ->
		EntityType.Builder.<PinkSeahorseEntity>of(PinkSeahorseEntity::new, MobCategory.WATER_AMBIENT).sized(0.45f, 0.95f).clientTrackingRange(64).updateInterval(3).build("pink_seahorse"))
    );
    /**
     * The neon tetra and both guppies share a 0.5 by 0.6 box.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<NeonTetraEntity>> NEON_TETRA = REGISTRY.register("neon_tetra", (() ->
		EntityType.Builder.<NeonTetraEntity>of(NeonTetraEntity::new, MobCategory.WATER_AMBIENT).sized(0.5f, 0.6f).clientTrackingRange(64).updateInterval(3).build("neon_tetra"))
    );
    public static final DeferredHolder<EntityType<?>, EntityType<BlueGuppyEntity>> BLUE_GUPPY = REGISTRY.register("blue_guppy", (() ->
		EntityType.Builder.<BlueGuppyEntity>of(BlueGuppyEntity::new, MobCategory.WATER_AMBIENT).sized(0.5f, 0.6f).clientTrackingRange(64).updateInterval(3).build("blue_guppy"))
    );
    public static final DeferredHolder<EntityType<?>, EntityType<OrangeGuppyEntity>> ORANGE_GUPPY = REGISTRY.register("orange_guppy", (() ->
		EntityType.Builder.<OrangeGuppyEntity>of(OrangeGuppyEntity::new, MobCategory.WATER_AMBIENT).sized(0.5f, 0.6f).clientTrackingRange(64).updateInterval(3).build("orange_guppy"))
    );
    /**
     * The three arowanas share a 1.5 by 0.75 box. RED_AROWANA's class comes from the lava package,
     * yet its settings here match the water ones.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<SilverArowanaEntity>> SILVER_AROWANA = REGISTRY.register("silver_arowana", (() ->
		EntityType.Builder.<SilverArowanaEntity>of(SilverArowanaEntity::new, MobCategory.WATER_AMBIENT).sized(1.5f, 0.75f).clientTrackingRange(64).updateInterval(3).build("silver_arowana"))
    );
    public static final DeferredHolder<EntityType<?>, EntityType<GoldArowanaEntity>> GOLD_AROWANA = REGISTRY.register("gold_arowana", (() ->
		EntityType.Builder.<GoldArowanaEntity>of(GoldArowanaEntity::new, MobCategory.WATER_AMBIENT).sized(1.5f, 0.75f).clientTrackingRange(64).updateInterval(3).build("gold_arowana"))
    );
    public static final DeferredHolder<EntityType<?>, EntityType<RedArowanaEntity>> RED_AROWANA = REGISTRY.register("red_arowana", (() ->
		EntityType.Builder.<RedArowanaEntity>of(RedArowanaEntity::new, MobCategory.WATER_AMBIENT).sized(1.5f, 0.75f).clientTrackingRange(64).updateInterval(3).build("red_arowana"))
    );
    /**
     * The slimefish and the magmafish below use a 0.75 block cube.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<SlimefishEntity>> SLIMEFISH = REGISTRY.register("slimefish", (() ->
		EntityType.Builder.<SlimefishEntity>of(SlimefishEntity::new, MobCategory.WATER_AMBIENT).sized(0.75f, 0.75f).clientTrackingRange(64).updateInterval(3).build("slimefish"))
    );
    /**
     * The magmafish class is in the lava package, but it is registered as WATER_AMBIENT with
     * settings equal to SLIMEFISH.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<MagmafishEntity>> MAGMAFISH = REGISTRY.register("magmafish", (() ->
		EntityType.Builder.<MagmafishEntity>of(MagmafishEntity::new, MobCategory.WATER_AMBIENT).sized(0.75f, 0.75f).clientTrackingRange(64).updateInterval(3).build("magmafish"))
    );
    /**
     * The manta rays have the widest box, 2.5 × 0.75 × 2.5 blocks. Their 80 chunk range, 80 × 16 =
     * 1280 blocks, ties with the oarfish for the largest here.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<MantaRayEntity>> MANTA_RAY = REGISTRY.register("manta_ray", (() ->
		EntityType.Builder.<MantaRayEntity>of(MantaRayEntity::new, MobCategory.WATER_AMBIENT).sized(2.5f, 0.75f).clientTrackingRange(80).updateInterval(3).build("manta_ray"))
    );
    /**
     * The rainbow manta ray comes from the_void package and copies MANTA_RAY's settings.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<RainbowMantaRayEntity>> RAINBOW_MANTA_RAY = REGISTRY.register("rainbow_manta_ray", (() ->
		EntityType.Builder.<RainbowMantaRayEntity>of(RainbowMantaRayEntity::new, MobCategory.WATER_AMBIENT).sized(2.5f, 0.75f).clientTrackingRange(80).updateInterval(3).build("rainbow_manta_ray"))
    );
    /**
     * The flying fish and its black variant from the lava package share a 0.65 by 0.5 box.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<FlyingFishEntity>> FLYING_FISH = REGISTRY.register("flying_fish", (() ->
		EntityType.Builder.<FlyingFishEntity>of(FlyingFishEntity::new, MobCategory.WATER_AMBIENT).sized(0.65f, 0.5f).clientTrackingRange(64).updateInterval(3).build("flying_fish"))
    );
    public static final DeferredHolder<EntityType<?>, EntityType<BlackFlyingFishEntity>> BLACK_FLYING_FISH = REGISTRY.register("black_flying_fish", (() ->
		EntityType.Builder.<BlackFlyingFishEntity>of(BlackFlyingFishEntity::new, MobCategory.WATER_AMBIENT).sized(0.65f, 0.5f).clientTrackingRange(64).updateInterval(3).build("black_flying_fish"))
    );
    /**
     * The oarfish and the red oarfish below pair an 80 chunk range with a compact 0.8 block cube.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<OarfishEntity>> OARFISH = REGISTRY.register("oarfish", (() ->
		EntityType.Builder.<OarfishEntity>of(OarfishEntity::new, MobCategory.WATER_AMBIENT).sized(0.8f, 0.8f).clientTrackingRange(80).updateInterval(3).build("oarfish"))
    );
    public static final DeferredHolder<EntityType<?>, EntityType<RedOarfishEntity>> RED_OARFISH = REGISTRY.register("red_oarfish", (() ->
		EntityType.Builder.<RedOarfishEntity>of(RedOarfishEntity::new, MobCategory.WATER_AMBIENT).sized(0.8f, 0.8f).clientTrackingRange(80).updateInterval(3).build("red_oarfish"))
    );
    /**
     * The eel and the spark eel share a long, low 1.25 by 0.5 box.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<EelEntity>> EEL = REGISTRY.register("eel", (() ->
		EntityType.Builder.<EelEntity>of(EelEntity::new, MobCategory.WATER_AMBIENT).sized(1.25f, 0.5f).clientTrackingRange(64).updateInterval(3).build("eel"))
    );
    public static final DeferredHolder<EntityType<?>, EntityType<SparkEelEntity>> SPARK_EEL = REGISTRY.register("spark_eel", (() ->
		EntityType.Builder.<SparkEelEntity>of(SparkEelEntity::new, MobCategory.WATER_AMBIENT).sized(1.25f, 0.5f).clientTrackingRange(64).updateInterval(3).build("spark_eel"))
    );
    /**
     * The chimaeras use a 1.15 by 0.5 box. The black variant's class comes from the_void package.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<SilverChimaeraEntity>> SILVER_CHIMAERA = REGISTRY.register("silver_chimaera", (() ->
		EntityType.Builder.<SilverChimaeraEntity>of(SilverChimaeraEntity::new, MobCategory.WATER_AMBIENT).sized(1.15f, 0.5f).clientTrackingRange(64).updateInterval(3).build("silver_chimaera"))
    );
	public static final DeferredHolder<EntityType<?>, EntityType<BlackSilverChimaeraEntity>> BLACK_SILVER_CHIMAERA = REGISTRY.register("black_silver_chimaera", (() ->
		EntityType.Builder.<BlackSilverChimaeraEntity>of(BlackSilverChimaeraEntity::new, MobCategory.WATER_AMBIENT).sized(1.15f, 0.5f).clientTrackingRange(64).updateInterval(3).build("black_silver_chimaera"))
    );
    /**
     * The field and id say red_lionfish, while the class is LionfishEntity. Code that needs this
     * type must refer to RED_LIONFISH.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<LionfishEntity>> RED_LIONFISH = REGISTRY.register("red_lionfish", (() ->
		EntityType.Builder.<LionfishEntity>of(LionfishEntity::new, MobCategory.WATER_AMBIENT).sized(0.75f, 0.65f).clientTrackingRange(64).updateInterval(3).build("red_lionfish"))
    );
	/**
	 * The black lionfish class is in the lava package, with the same size and timing as
	 * RED_LIONFISH.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<BlackLionfishEntity>> BLACK_LIONFISH = REGISTRY.register("black_lionfish", (() ->
		EntityType.Builder.<BlackLionfishEntity>of(BlackLionfishEntity::new, MobCategory.WATER_AMBIENT).sized(0.75f, 0.65f).clientTrackingRange(64).updateInterval(3).build("black_lionfish"))
    );
	/**
	 * The angelfish box is a 0.75 block cube.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<AngelfishEntity>> ANGELFISH = REGISTRY.register("angelfish", (() ->
		EntityType.Builder.<AngelfishEntity>of(AngelfishEntity::new, MobCategory.WATER_AMBIENT).sized(0.75f, 0.75f).clientTrackingRange(64).updateInterval(3).build("angelfish"))
    );
	/**
	 * The anglerfish is wider than most small fish at 1.15 blocks.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<AnglerfishEntity>> ANGLERFISH = REGISTRY.register("anglerfish", (() ->
		EntityType.Builder.<AnglerfishEntity>of(AnglerfishEntity::new, MobCategory.WATER_AMBIENT).sized(1.15f, 0.75f).clientTrackingRange(64).updateInterval(3).build("anglerfish"))
    );
	/**
	 * The mushfins share a 1 by 0.85 box, the tallest among the 1 block wide fish.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<BrownMushfinEntity>> BROWN_MUSHFIN = REGISTRY.register("brown_mushfin", (() ->
		EntityType.Builder.<BrownMushfinEntity>of(BrownMushfinEntity::new, MobCategory.WATER_AMBIENT).sized(1f, 0.85f).clientTrackingRange(64).updateInterval(3).build("brown_mushfin"))
    );
	/**
	 * The red mushfin repeats BROWN_MUSHFIN's values under its own id.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<RedMushfinEntity>> RED_MUSHFIN = REGISTRY.register("red_mushfin", (() ->
			EntityType.Builder.<RedMushfinEntity>of(RedMushfinEntity::new, MobCategory.WATER_AMBIENT).sized(1f, 0.85f).clientTrackingRange(64).updateInterval(3).build("red_mushfin"))
	);

	public static void registerConfigs() {
	}
}
