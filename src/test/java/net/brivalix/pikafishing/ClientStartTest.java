/*
 * Starts a client host once for the class and checks the mod's client start through the game's own
 * registries and a live HUD render pass. It looks for entity and block entity renderers, a model
 * layer, a key mapping, menu screens, a particle provider, HUD layers in set positions and
 * clientbound payloads. It also drives the rod's cast item property and the server-synced config
 * readers. All tests share one Minecraft instance and its local player, so each test that changes
 * the player's hands, hook or config restores them in a finally block.
 */
package net.brivalix.pikafishing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import host.PikafishingHost;
import net.brivalix.pikafishing.client.input.PikafishingKeyMappings;
import net.brivalix.pikafishing.client.renderer.NautilusRenderer;
import net.brivalix.pikafishing.config.FishCrateConfig;
import net.brivalix.pikafishing.config.PikafishingConfig;
import net.brivalix.pikafishing.config.StorageBagConfig;
import net.brivalix.pikafishing.init.ModBlockEntities;
import net.brivalix.pikafishing.init.ModEntityTypes;
import net.brivalix.pikafishing.init.ModItems;
import net.brivalix.pikafishing.init.ModMenus;
import net.brivalix.pikafishing.init.ModParticles;
import net.brivalix.pikafishing.network.ServerConfigSyncPacket;
import net.brivalix.pikafishing.network.StrongWindsSyncPacket;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.client.renderer.item.ItemPropertyFunction;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The client start in single player registers what the client draws, binds and receives. */
class ClientStartTest {
    /**
     * Id of the item property read from the rod; the tests expect its function to return 1.0 for a
     * cast rod and 0.0 otherwise.
     */
    private static final ResourceLocation CAST = ResourceLocation.fromNamespaceAndPath("minecraft", "cast");
    private static Minecraft minecraft;

    @BeforeAll
    static void start() {
        // The tests read minecraft.player and minecraft.level, so this client start must leave a
        // joined local player behind.
        PikafishingHost.start(Dist.CLIENT);
        minecraft = Minecraft.getInstance();
    }

    @Test
    void clientStartRegistersWhatTheClientDrawsBindsAndReceives() {
        // Renderers for every entity type, built against the registered model layers.
        ModEntityTypes.REGISTRY.getEntries().forEach(entry -> {
            // The entry id is the failure message, so a failing assertion names the entity type.
            assertTrue(EntityRenderers.providers().containsKey(entry.get()), entry.getId().toString());
            // Checked on top of the provider map: a provider alone does not show that the
            // dispatcher could build the renderer against the baked model layers.
            assertNotNull(minecraft.getEntityRenderDispatcher().getRenderers().get(entry.get()), entry.getId().toString());
        });
        assertTrue(BlockEntityRenderers.providers().containsKey(ModBlockEntities.CHEST_VARIANT.get()));
        // The saddle layer must be among the baked model roots, or a renderer that uses it would
        // have no model.
        assertTrue(minecraft.getEntityModels().getRoots().containsKey(NautilusRenderer.SADDLE_LAYER));

        assertTrue(List.of(minecraft.options.keyMappings).contains(PikafishingKeyMappings.PULSE_KEY));
        assertNotNull(MenuScreens.getConstructor(ModMenus.SPECIMEN_CRAFTING.get()));
        assertNotNull(MenuScreens.getConstructor(ModMenus.NAUTILUS_INVENTORY.get()));
        assertNotNull(minecraft.particleEngine.getProviders().get(ModParticles.WATER_SPOUT.get()));

        // render returns the drawn layer ids in draw order, so each index check below pins a mod
        // layer directly after a vanilla one.
        List<ResourceLocation> hud = minecraft.gui.render(new GuiGraphics(minecraft, minecraft.renderBuffers().bufferSource()), DeltaTracker.ZERO);
        // The fishing experience layer must come right after the vanilla experience bar.
        assertEquals(hud.indexOf(VanillaGuiLayers.EXPERIENCE_BAR) + 1, hud.indexOf(ResourceLocation.fromNamespaceAndPath("pikafishing", "fishing_experience")));
        // The minigame layer must come right after the armor level.
        assertEquals(hud.indexOf(VanillaGuiLayers.ARMOR_LEVEL) + 1, hud.indexOf(ResourceLocation.fromNamespaceAndPath("pikafishing", "fishing_minigame")));

        // A non-null result means the client has a handler registered for that payload id.
        assertNotNull(PayloadRegistrar.clientbound(ServerConfigSyncPacket.TYPE.id()));
        assertNotNull(PayloadRegistrar.clientbound(StrongWindsSyncPacket.TYPE.id()));

        ItemStack rod = new ItemStack(ModItems.get("bamboo_shoot_fishing_rod"));
        LocalPlayer player = minecraft.player;
        // The property is read for a stack the player holds, so the rod goes into the main hand
        // first.
        player.setItemInHand(InteractionHand.MAIN_HAND, rod);
        ItemPropertyFunction cast = ItemProperties.getProperty(rod.getItem(), CAST);
        assertEquals(0.0F, cast.call(rod, minecraft.level, player, 0));
        // A hook in player.fishing is what marks the held rod as cast. The hook is only assigned
        // here, not added to the level.
        player.fishing = new FishingHook(player, player.level(), 0, 0);
        try {
            assertEquals(1.0F, cast.call(rod, minecraft.level, player, 0));
        } finally {
            // Cleared in finally so a failed assertion does not leave the shared local player
            // fishing for later tests.
            player.fishing = null;
        }
    }

    @Test
    void castShowsOnlyOnTheHeldRodAndOnAnOffHandRodOnlyWithoutAMainHandRod() {
        LocalPlayer player = minecraft.player;
        ItemStack rod = new ItemStack(ModItems.get("bamboo_shoot_fishing_rod"));
        ItemPropertyFunction cast = ItemProperties.getProperty(rod.getItem(), CAST);
        player.fishing = new FishingHook(player, player.level(), 0, 0);
        try {
            player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
            player.setItemInHand(InteractionHand.OFF_HAND, rod);
            // With a hook out and an empty main hand, the off-hand rod reads as cast.
            assertEquals(1.0F, cast.call(rod, minecraft.level, player, 0));
            // A copy, so the two hands hold separate stacks and the original rod is only the
            // off-hand one.
            player.setItemInHand(InteractionHand.MAIN_HAND, rod.copy());
            // Once the main hand holds a rod, the off-hand rod reads 0.0 and only the main-hand
            // stack reads 1.0.
            assertEquals(0.0F, cast.call(rod, minecraft.level, player, 0));
            assertEquals(1.0F, cast.call(player.getMainHandItem(), minecraft.level, player, 0));
        } finally {
            player.fishing = null;
            // Both hands are emptied so later tests start with nothing held.
            player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
            player.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY);
        }
    }

    @Test
    void theClientReadsTheValuesTheServerSyncedNotItsOwnFile() {
        // The local player received the server's values when joining at the start.
        assertFalse(PikafishingConfig.isLiteMode());
        PikafishingConfig.LITE_MODE.set(true);
        try {
            // Setting the local config value alone changes nothing: the reader still returns the
            // false received at join.
            assertFalse(PikafishingConfig.isLiteMode());
            // Applying the common config (as the config screen does on save) sends it to the joined players.
            PikafishingConfig.applyCommonConfig();
            assertTrue(PikafishingConfig.isLiteMode());
        } finally {
            // Both the local value and the synced value are reset, so later tests see lite mode
            // off.
            PikafishingConfig.LITE_MODE.set(false);
            PikafishingConfig.applyCommonConfig();
        }
    }

    @Test
    void theOverlayModelsTheItemRendererDrawsAreBakedAtStart() {
        // ItemRendererMixin asks the model manager for pikafishing:item/giant_icon and item/locked_icon.
        for (String icon : List.of("item/giant_icon", "item/locked_icon")) {
            // A model that did not load resolves to the missing model instance, so comparing
            // identity against it detects an icon that was not baked.
            assertNotSame(minecraft.getModelManager().getMissingModel(),
                    minecraft.getModelManager().getModel(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("pikafishing", icon))));
        }
    }

    @Test
    void crateBagAndGuideReadersTakeTheServersSyncedValues() {
        // The server sends its values, then the client's own file says otherwise.
        FishCrateConfig.CAPACITY.set(99);
        StorageBagConfig.DISALLOWED_ITEMS.set(List.of("minecraft:cod"));
        PikafishingConfig.GUIDE_TAG_CATEGORIES.set(List.of("pikafishing:fishes_small"));
        // Applying sends 99, cod and the small-fish tag as the synced values. The three set calls
        // after it change only the local values, which the readers must ignore.
        PikafishingConfig.applyCommonConfig();
        FishCrateConfig.CAPACITY.set(256);
        StorageBagConfig.DISALLOWED_ITEMS.set(List.of());
        PikafishingConfig.GUIDE_TAG_CATEGORIES.set(List.of());
        try {
            assertEquals(99, FishCrateConfig.capacity());
            assertTrue(StorageBagConfig.isDisallowed(new ItemStack(Items.COD)));
            assertEquals(List.of("pikafishing:fishes_small"), PikafishingConfig.getGuideTagCategories());
        } finally {
            // Reloads the common config from the file so later tests do not inherit the values set
            // above.
            PikafishingConfig.reloadCommonConfig();
        }
    }
}
