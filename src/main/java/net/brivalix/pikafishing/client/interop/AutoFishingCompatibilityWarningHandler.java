/*
 * Shows a warning screen over the title screen when either of two known auto-fishing mods is
 * loaded, unless the warning is suppressed in config. The check runs on every client tick, with
 * cheap early returns first, and fires at most once, because a static flag set before the screen
 * opens is never reset here. The warning screen receives the title screen as its parent, along
 * with the detected mod names joined into one component.
 */
package net.brivalix.pikafishing.client.interop;

import java.util.ArrayList;
import java.util.List;

import net.brivalix.pikafishing.client.screen.AutoFishingCompatibilityWarningScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

@EventBusSubscriber(modid = "pikafishing", value = Dist.CLIENT)
public final class AutoFishingCompatibilityWarningHandler {
    private static final String MOD_FORGE_AUTOFISH = "forgeautofish";
    private static final String MOD_XPLUS_AUTOFISH = "autofish";
    /**
     * Static, so it lasts for the whole game run: once set, later visits to the title screen do
     * not show the warning again.
     */
    private static boolean shownThisSession;

    private AutoFishingCompatibilityWarningHandler() {
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        if (shownThisSession) {
            return;
        }

        boolean suppressed = AutoFishingCompatibilityConfig.isWarningSuppressed();
        if (suppressed) {
            return;
        }

        Minecraft minecraft = Minecraft.getInstance();
        // The pattern binds titleScreen so the warning can use it as its parent screen; any other
        // screen, or no screen, skips the check for this tick.
        if (!(minecraft.screen instanceof TitleScreen titleScreen)) {
            return;
        }

        if (minecraft.screen instanceof AutoFishingCompatibilityWarningScreen) {
            return;
        }

        List<Component> conflictMods = getConflictMods();
        if (conflictMods.isEmpty()) {
            return;
        }

        shownThisSession = true;
        minecraft.setScreen(new AutoFishingCompatibilityWarningScreen(
                titleScreen,
                joinConflictMods(conflictMods)
        ));
    }

    /**
     * Checks the two mod ids in a fixed order, so the result holds zero, one or two display names,
     * with AutoFish for Forge always first.
     */
    private static List<Component> getConflictMods() {
        List<Component> conflicts = new ArrayList<>();
        if (ModList.get().isLoaded(MOD_FORGE_AUTOFISH)) {
            conflicts.add(Component.literal("AutoFish for Forge"));
        }
        if (ModList.get().isLoaded(MOD_XPLUS_AUTOFISH)) {
            conflicts.add(Component.literal("XPlus Autofish Forge"));
        }
        return conflicts;
    }

    /**
     * Requires a non-empty list of at most two entries, which getConflictMods guarantees. One
     * entry is returned as is. Two are joined with a comma, for example "AutoFish for Forge, XPlus
     * Autofish Forge".
     */
    private static Component joinConflictMods(List<Component> conflictMods) {
        if (conflictMods.size() == 1) {
            return conflictMods.getFirst();
        }
        return Component.literal(conflictMods.get(0).getString() + ", " + conflictMods.get(1).getString());
    }
}
