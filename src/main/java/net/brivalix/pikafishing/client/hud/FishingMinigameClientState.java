/*
 * Holds the client's copy of the fishing minigame state in static fields, written by update calls
 * and read through getters. Each update overwrites the session values, while updateFishingHud
 * separately sets the level and XP figures, which clearSession leaves untouched. A non-zero result
 * starts a 20-tick countdown that clientTick runs down only once the session is inactive, so the
 * overlay stays visible briefly after a session ends before its result clears.
 */
package net.brivalix.pikafishing.client.hud;

import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;

public final class FishingMinigameClientState {
    private static boolean active;
    private static float progress;
    private static float markerPos;
    private static float zoneCenter;
    private static float zoneWidth;
    private static boolean serverPressing;
    /**
     * These level and XP defaults stand until the first updateFishingHud call.
     */
    private static int fishingLevel = 1;
    private static int currentXp;
    private static int nextLevelXp = 100;
    /**
     * Last non-zero outcome code, with zero meaning none; resultTicks counts how long it stays
     * shown after the session ends.
     */
    private static int result;
    private static int resultTicks;
    private static boolean pulseFrozen;
    private static int remainingTicks;
    private static boolean hasPulseBobber;
    private static float pulseChargeProgress;
    private static ItemStack lootItem = ItemStack.EMPTY;
    private static boolean treasureVisible;
    private static boolean treasureCollected;
    private static float treasurePos;
    private static String treasureIconType = "";

    private FishingMinigameClientState() {
    }

    /**
     * Resets every session field, but not fishingLevel, currentXp or nextLevelXp.
     */
    public static void clearSession() {
        active = false;
        progress = 0.0F;
        markerPos = 0.0F;
        zoneCenter = 0.0F;
        zoneWidth = 0.0F;
        serverPressing = false;
        result = 0;
        resultTicks = 0;
        pulseFrozen = false;
        remainingTicks = 0;
        hasPulseBobber = false;
        pulseChargeProgress = 0.0F;
        lootItem = ItemStack.EMPTY;
        treasureVisible = false;
        treasureCollected = false;
        treasurePos = 0.0F;
        treasureIconType = "";
    }

    public static void update(
            boolean active,
            float progress,
            float markerPos,
            float zoneCenter,
            float zoneWidth,
            boolean serverPressing,
            int result
    ) {
        // Fills the pulse, loot and treasure fields with neutral values; because
        // lootPreviewUpdated is passed as true, the loot preview is cleared to empty.
        update(active, progress, markerPos, zoneCenter, zoneWidth, serverPressing, result, false, 0, false, 0.0F, true, ItemStack.EMPTY, false, false, 0.0F, "");
    }

    public static void update(
            boolean active,
            float progress,
            float markerPos,
            float zoneCenter,
            float zoneWidth,
            boolean serverPressing,
            int result,
            boolean pulseFrozen,
            int remainingTicks,
            boolean hasPulseBobber,
            float pulseChargeProgress,
            boolean lootPreviewUpdated,
            ItemStack lootItem,
            boolean treasureVisible,
            boolean treasureCollected,
            float treasurePos,
            String treasureIconType
    ) {
        FishingMinigameClientState.active = active;
        FishingMinigameClientState.progress = progress;
        FishingMinigameClientState.markerPos = markerPos;
        FishingMinigameClientState.zoneCenter = zoneCenter;
        FishingMinigameClientState.zoneWidth = zoneWidth;
        FishingMinigameClientState.serverPressing = serverPressing;
        FishingMinigameClientState.pulseFrozen = pulseFrozen;
        // Negative tick counts are floored at 0 and charge progress is clamped to 0..1, so the
        // getters never return values outside those ranges.
        FishingMinigameClientState.remainingTicks = Math.max(0, remainingTicks);
        FishingMinigameClientState.hasPulseBobber = hasPulseBobber;
        FishingMinigameClientState.pulseChargeProgress = Mth.clamp(pulseChargeProgress, 0.0F, 1.0F);
        // The loot preview is replaced only when the update says it changed or the session has
        // ended; other updates keep the previous item, and a null item is stored as EMPTY.
        if (lootPreviewUpdated || !active) {
            FishingMinigameClientState.lootItem = lootItem != null ? lootItem : ItemStack.EMPTY;
        }
        FishingMinigameClientState.treasureVisible = treasureVisible;
        FishingMinigameClientState.treasureCollected = treasureCollected;
        FishingMinigameClientState.treasurePos = treasurePos;
        // The treasure icon type is blank whenever the session is inactive or none was sent.
        FishingMinigameClientState.treasureIconType = active && treasureIconType != null ? treasureIconType : "";
        // A non-zero result is kept for 20 ticks; a zero result clears it only during an active
        // session, so an inactive update carrying zero does not cut short a countdown already
        // running.
        if (result != 0) {
            FishingMinigameClientState.result = result;
            resultTicks = 20;
        } else if (active) {
            FishingMinigameClientState.result = 0;
            resultTicks = 0;
        }
    }

    public static void updateFishingHud(int fishingLevel, int currentXp, int nextLevelXp) {
        FishingMinigameClientState.fishingLevel = fishingLevel;
        FishingMinigameClientState.currentXp = currentXp;
        FishingMinigameClientState.nextLevelXp = nextLevelXp;
    }

    public static void clientTick() {
        // Counts down only while inactive, e.g. a session that ends with a result stays visible
        // for 20 calls, then the result resets to 0.
        if (!active && resultTicks > 0) {
            resultTicks--;
            if (resultTicks == 0) {
                result = 0;
            }
        }
    }

    public static boolean isVisible() {
        return active || resultTicks > 0;
    }

    /**
     * Alpha is all or nothing, following isVisible with no fade.
     */
    public static float getOverlayAlpha() {
        return isVisible() ? 1.0F : 0.0F;
    }

    public static boolean isActive() {
        return active;
    }

    public static float getProgress() {
        return progress;
    }

    public static float getMarkerPos() {
        return markerPos;
    }

    public static float getZoneCenter() {
        return zoneCenter;
    }

    public static float getZoneWidth() {
        return zoneWidth;
    }

    public static boolean isServerPressing() {
        return serverPressing;
    }

    public static int getResult() {
        return result;
    }

    public static int getFishingLevel() {
        return fishingLevel;
    }

    public static int getCurrentXp() {
        return currentXp;
    }

    public static int getNextLevelXp() {
        return nextLevelXp;
    }

    public static ItemStack getLootItem() {
        return lootItem;
    }

    public static boolean isPulseFrozen() {
        return pulseFrozen;
    }

    public static int getRemainingTicks() {
        return remainingTicks;
    }

    public static boolean hasPulseBobber() {
        return hasPulseBobber;
    }

    public static float getPulseChargeProgress() {
        return pulseChargeProgress;
    }

    public static boolean isTreasureVisible() {
        return treasureVisible;
    }

    public static boolean isTreasureCollected() {
        return treasureCollected;
    }

    public static float getTreasurePos() {
        return treasurePos;
    }

    public static String getTreasureIconType() {
        return treasureIconType;
    }
}
