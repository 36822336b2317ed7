/*
 * Client setup and helpers. They set render layers for the mod's fluids and a few blocks, and
 * register the vanilla "cast" model property on the mod's own fishing rods. Other helpers report
 * whether the config library is present and open the aquatic guide with a sound. The cast property
 * depends on both the vanilla fishing hook and the minigame's client-side active flag.
 */
package net.brivalix.pikafishing.client;

import net.brivalix.pikafishing.client.hud.FishingMinigameClientState;
import net.brivalix.pikafishing.client.screen.AquaticGuideScreen;
import net.brivalix.pikafishing.init.ModBlocks;
import net.brivalix.pikafishing.init.ModFluids;
import net.brivalix.pikafishing.init.ModItems;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.FishingRodItem;
import net.neoforged.fml.ModList;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

public final class PikafishingClient {
    private static final String CLOTH_CONFIG_MOD_ID = "cloth_config";

    private PikafishingClient() {
    }

    /**
     * Checks the mod list for cloth_config; `NeoForgeClientConfig` uses this to decide whether to
     * register a config screen.
     */
    public static boolean isConfigScreenAvailable() {
        return ModList.get().isLoaded(CLOTH_CONFIG_MOD_ID);
    }

    public static void openAquaticGuide() {
        Minecraft client = Minecraft.getInstance();
        client.setScreen(new AquaticGuideScreen());
        // Unlike `ClientGuideOpener.open`, this also plays a UI page-turn sound at volume 1.0 and
        // pitch 0.8.
        client.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.BOOK_PAGE_TURN, 1.0F, 0.8F));
    }

    public static void onClientSetup(FMLClientSetupEvent event) {
        // Queued because render-layer and item-property registration must happen on the main
        // thread, not during parallel setup.
        event.enqueueWork(() -> {
            // Still and flowing molten purple water both need the translucent layer, or they
            // render inconsistently.
            ItemBlockRenderTypes.setRenderLayer(ModFluids.MOLTEN_PURPLE_WATER.get(), RenderType.translucent());
            ItemBlockRenderTypes.setRenderLayer(ModFluids.MOLTEN_PURPLE_WATER_FLOWING.get(), RenderType.translucent());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.get("krabby_patty"), RenderType.cutout());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.get("kelp_shake"), RenderType.translucent());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.get("chumstick"), RenderType.cutout());

            // The cast model predicate is registered only on this mod's fishing rods.
            ModItems.ITEMS.getEntries().forEach(entry -> {
                if (!(entry.get() instanceof FishingRodItem)) {
                    return;
                }
                // Vanilla rod models switch to the cast model when this property is 1. Registering
                // it under "minecraft:cast" reuses that switch.
                ItemProperties.register(entry.get(), ResourceLocation.fromNamespaceAndPath("minecraft", "cast"), (stack, level, entity, seed) -> {
                    if (entity instanceof Player player) {
                        // Compared by reference, so only the exact held stack instance counts, not
                        // an equal copy.
                        boolean inMainHand = player.getMainHandItem() == stack;
                        boolean inOffHand = player.getOffhandItem() == stack;
                        // When the main hand holds any fishing rod, the off-hand rod never shows
                        // cast. For example, with rods in both hands, only the main-hand rod
                        // returns 1.
                        if (player.getMainHandItem().getItem() instanceof FishingRodItem) {
                            inOffHand = false;
                        }
                        boolean castThisRod = inMainHand || inOffHand;
                        // The rod stays cast while a hook is out or while the minigame is active,
                        // even if the hook entity is already gone.
                        return castThisRod && (player.fishing != null || FishingMinigameClientState.isActive()) ? 1.0F : 0.0F;
                    }
                    return 0.0F;
                });
            });
        });
    }
}
