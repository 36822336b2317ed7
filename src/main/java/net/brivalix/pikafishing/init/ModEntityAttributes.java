/*
 * Supplies the default attribute set for each of the mod's living entity types when the attribute
 * creation event fires. The single static handler takes each entity type from its deferred holder
 * in ModEntityTypes and pairs it with the attribute builder that the matching entity class exposes
 * through a static createAttributes method. It builds that builder and hands the result to the
 * event. The entity classes come from the water, lava, cloud and the_void subpackages. No state is
 * kept between calls, and the class has no instances.
 */
package net.brivalix.pikafishing.init;

import net.brivalix.pikafishing.entity.base.AbstractStarfishEntity;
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
import net.minecraft.world.entity.EntityType;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;

/**
 * Final with only static members: a holder for the one event handler, not a type to extend or
 * construct.
 */
public final class ModEntityAttributes {
    /**
     * Private so the class cannot be instantiated; everything it offers is reached statically.
     */
    private ModEntityAttributes() {
    }

    /**
     * Takes the NeoForge attribute creation event; because it carries no subscription annotation,
     * it runs only if it is added as a listener by hand. Each line resolves an entity-type holder
     * with get(), so the entity types must already be registered when the event is posted. The 54
     * put calls run in the order written, and an entity type left out of this list gets no default
     * attribute supplier from here, so adding a new living entity type means adding a line.
     */
    public static void registerEntityAttributes(EntityAttributeCreationEvent event) {
        // Each entry follows one pattern: the entity class's createAttributes returns a builder,
        // build turns it into the finished supplier, and put stores it against the type; a new
        // fish is added by copying this line with its own holder and class.
        event.put(ModEntityTypes.LARGEMOUTH_BASS.get(), LargemouthBassEntity.createAttributes().build());
        event.put(ModEntityTypes.RED_SNAPPER.get(), RedSnapperEntity.createAttributes().build());
        event.put(ModEntityTypes.SEA_CUCUMBER.get(), SeaCucumberEntity.createAttributes().build());
        event.put(ModEntityTypes.SEA_SLUG.get(), SeaSlugEntity.createAttributes().build());
        event.put(ModEntityTypes.SEA_ANGEL.get(), SeaAngelEntity.createAttributes().build());
        event.put(ModEntityTypes.CRAYFISH.get(), CrayfishEntity.createAttributes().build());
        event.put(ModEntityTypes.CRAB.get(), CrabEntity.createAttributes().build());
        event.put(ModEntityTypes.SAND_CRAB.get(), SandCrabEntity.createAttributes().build());
        event.put(ModEntityTypes.HERMIT_CRAB.get(), HermitCrabEntity.createAttributes().build());
        event.put(ModEntityTypes.ROCK_LOBSTER.get(), RockLobsterEntity.createAttributes().build());
        event.put(ModEntityTypes.MAN_O_WAR.get(), ManOWarEntity.createAttributes().build());
        // KYOGRA takes its attributes from a class in the water subpackage, while GROUDAU on the
        // next line uses one from the lava subpackage; the event itself does not depend on which
        // subpackage a class lives in.
        event.put(ModEntityTypes.KYOGRA.get(), KyograEntity.createAttributes().build());
        event.put(ModEntityTypes.GROUDAU.get(), GroudauEntity.createAttributes().build());
        // The only entity here whose class sits in the cloud subpackage.
        event.put(ModEntityTypes.RAYPILLAR.get(), RaypillarEntity.createAttributes().build());
        // Both starfish types call the static createAttributes on AbstractStarfishEntity rather
        // than on a class of their own, so they share one source of attribute values; each call
        // still builds a separate supplier, and changing the base method changes both types at
        // once.
        event.put(ModEntityTypes.BLUE_STARFISH.get(), AbstractStarfishEntity.createAttributes().build());
        // Repeats the base-class call for the pink variant; distinct stats for it would need its
        // own createAttributes and a change to this line.
        event.put(ModEntityTypes.PINK_STARFISH.get(), AbstractStarfishEntity.createAttributes().build());
        event.put(ModEntityTypes.GOLDFISH.get(), GoldfishEntity.createAttributes().build());
        event.put(ModEntityTypes.ANGLERFISH.get(), AnglerfishEntity.createAttributes().build());
        event.put(ModEntityTypes.NEON_TETRA.get(), NeonTetraEntity.createAttributes().build());
        event.put(ModEntityTypes.ANGELFISH.get(), AngelfishEntity.createAttributes().build());
        // The holder is named RED_LIONFISH but its attributes come from LionfishEntity;
        // BLACK_LIONFISH on the next line has its own class from the lava subpackage.
        event.put(ModEntityTypes.RED_LIONFISH.get(), LionfishEntity.createAttributes().build());
        event.put(ModEntityTypes.BLACK_LIONFISH.get(), BlackLionfishEntity.createAttributes().build());
        event.put(ModEntityTypes.EEL.get(), EelEntity.createAttributes().build());
        event.put(ModEntityTypes.SPARK_EEL.get(), SparkEelEntity.createAttributes().build());
        event.put(ModEntityTypes.FLYING_FISH.get(), FlyingFishEntity.createAttributes().build());
        event.put(ModEntityTypes.BLACK_FLYING_FISH.get(), BlackFlyingFishEntity.createAttributes().build());
        event.put(ModEntityTypes.SLIMEFISH.get(), SlimefishEntity.createAttributes().build());
        event.put(ModEntityTypes.MAGMAFISH.get(), MagmafishEntity.createAttributes().build());
        event.put(ModEntityTypes.SILVER_AROWANA.get(), SilverArowanaEntity.createAttributes().build());
        event.put(ModEntityTypes.GOLD_AROWANA.get(), GoldArowanaEntity.createAttributes().build());
        event.put(ModEntityTypes.RED_AROWANA.get(), RedArowanaEntity.createAttributes().build());
        event.put(ModEntityTypes.MANTA_RAY.get(), MantaRayEntity.createAttributes().build());
        // RAINBOW_MANTA_RAY and BLACK_SILVER_CHIMAERA draw from the the_void subpackage, unlike
        // MANTA_RAY and SILVER_CHIMAERA, which come from water.
        event.put(ModEntityTypes.RAINBOW_MANTA_RAY.get(), RainbowMantaRayEntity.createAttributes().build());
        event.put(ModEntityTypes.OARFISH.get(), OarfishEntity.createAttributes().build());
        event.put(ModEntityTypes.RED_OARFISH.get(), RedOarfishEntity.createAttributes().build());
        event.put(ModEntityTypes.SILVER_CHIMAERA.get(), SilverChimaeraEntity.createAttributes().build());
        event.put(ModEntityTypes.BLACK_SILVER_CHIMAERA.get(), BlackSilverChimaeraEntity.createAttributes().build());
        event.put(ModEntityTypes.ORANGE_SEAHORSE.get(), OrangeSeahorseEntity.createAttributes().build());
        event.put(ModEntityTypes.PINK_SEAHORSE.get(), PinkSeahorseEntity.createAttributes().build());
        event.put(ModEntityTypes.BLUE_GUPPY.get(), BlueGuppyEntity.createAttributes().build());
        event.put(ModEntityTypes.ORANGE_GUPPY.get(), OrangeGuppyEntity.createAttributes().build());
        event.put(ModEntityTypes.BROWN_MUSHFIN.get(), BrownMushfinEntity.createAttributes().build());
        event.put(ModEntityTypes.RED_MUSHFIN.get(), RedMushfinEntity.createAttributes().build());
        event.put(ModEntityTypes.TUNA.get(), TunaEntity.createAttributes().build());
        event.put(ModEntityTypes.RAINBOW_TROUT.get(), RainbowTroutEntity.createAttributes().build());
        event.put(ModEntityTypes.CARP.get(), CarpEntity.createAttributes().build());
        event.put(ModEntityTypes.KOI.get(), KoiEntity.createAttributes().build());
        event.put(ModEntityTypes.RED_KOI.get(), RedKoiEntity.createAttributes().build());
        event.put(ModEntityTypes.GOLD_KOI.get(), GoldKoiEntity.createAttributes().build());
        event.put(ModEntityTypes.KILLIFISH.get(), KillifishEntity.createAttributes().build());
        event.put(ModEntityTypes.BRINE_SHRIMP.get(), BrineShrimpEntity.createAttributes().build());
        event.put(ModEntityTypes.KRILL.get(), KrillEntity.createAttributes().build());
        event.put(ModEntityTypes.NAUTILUS.get(), NautilusEntity.createAttributes().build());
        // Last entry; the list is not sorted by name or subpackage, so search the whole method for
        // an existing line before adding a type.
        event.put(ModEntityTypes.ZOMBIE_NAUTILUS.get(), ZombieNautilusEntity.createAttributes().build());
    }
}
