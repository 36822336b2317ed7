/*
 * Supplies the client with the geometry for every custom entity and accessory model by pairing
 * each layer location with the static factory that builds its layer definition. The event keeps
 * these pairs as suppliers, and the game calls them when it assembles the entity model set, so the
 * factories run later, on resource load, not inside this handler. Renderers then bake their models
 * by asking the model set for the same location objects, which makes each location here and the
 * one a renderer uses a shared key that must match exactly.
 */
package net.brivalix.pikafishing.init.client;

import net.brivalix.pikafishing.client.model.AngelfishModel;
import net.brivalix.pikafishing.client.model.AnglerfishModel;
import net.brivalix.pikafishing.client.model.ArowanaModel;
import net.brivalix.pikafishing.client.model.CaptainHatModel;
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
import net.brivalix.pikafishing.client.renderer.NautilusRenderer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

/**
 * Found through the annotation and subscribed to the mod bus on the client only, so the model
 * classes it names are not loaded on a dedicated server through this class.
 */
@EventBusSubscriber(modid = "pikafishing", bus = EventBusSubscriber.Bus.MOD, value = {Dist.CLIENT})
public final class ModModelLayers {
    // Only static members are used; the private constructor keeps instances from being made.
    private ModModelLayers() {
    }

    // Each call maps one location to a method reference; passing createBodyLayer without calling
    // it defers building until the model set is rebuilt, which can happen again on each resource
    // reload. A model class left out of this list still compiles but has no definition, so baking
    // its location fails when its renderer is created.
    @SubscribeEvent
    public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // Fish models each keep their location as a LAYER_LOCATION constant beside their factory,
        // so a new species needs both that constant and a line in this block.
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

        // The nautilus keys live on the renderer instead of the model, and four of them share
        // NautilusModel: the adult, baby, saddle and armor layers each come from a different
        // factory in that class, so the renderer can bake one model type from four distinct
        // definitions.
        event.registerLayerDefinition(NautilusRenderer.ADULT_LAYER, NautilusModel::createBodyLayer);
        event.registerLayerDefinition(NautilusRenderer.BABY_LAYER, NautilusModel::createBabyBodyLayer);
        event.registerLayerDefinition(NautilusRenderer.SADDLE_LAYER, NautilusModel::createSaddleLayer);
        event.registerLayerDefinition(NautilusRenderer.ARMOR_LAYER, NautilusModel::createArmorLayer);
        // The coral layer has its own model class but is still keyed through the renderer, so the
        // renderer's constant and this line must change together.
        event.registerLayerDefinition(NautilusRenderer.ZOMBIE_CORAL_LAYER, ZombieNautilusCoralModel::createBodyLayer);

        // The captain hat and the chest variants follow the fish pattern, each keyed by its own
        // LAYER_LOCATION; every chest variant has a separate model class and therefore its own
        // factory line here.
        event.registerLayerDefinition(CaptainHatModel.LAYER_LOCATION, CaptainHatModel::createBodyLayer);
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
}
