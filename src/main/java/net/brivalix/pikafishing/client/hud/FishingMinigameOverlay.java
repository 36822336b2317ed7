/*
 * Draws a client-side fishing HUD: a fishing-level experience bar and a minigame overlay, both
 * read fresh each frame from FishingMinigameClientState. registerGuiOverlays adds two GUI layers.
 * One sits above the vanilla experience bar and shows while a special rod is in either hand. The
 * other sits above the armor level and shows while the minigame state reports visible. A Pre layer
 * handler cancels the vanilla experience bar and level under the same rod check, so the custom bar
 * takes their place, and a post client-tick handler advances the shared state once per tick.
 * Positions come from the GUI size, and most pieces are cut from one 256x256 texture sheet by
 * fixed UV offsets.
 */
package net.brivalix.pikafishing.client.hud;

import com.mojang.blaze3d.systems.RenderSystem;

import net.brivalix.pikafishing.item.rod.ISpecialFishingRod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

@EventBusSubscriber(modid = "pikafishing", value = Dist.CLIENT)
public class FishingMinigameOverlay {
    private static final ResourceLocation FISHING_MINIGAME_UI =
            ResourceLocation.fromNamespaceAndPath("pikafishing", "textures/gui/fishing_minigame_ui.png");
    private static final ResourceLocation UNKNOWN_FISH =
            ResourceLocation.fromNamespaceAndPath("pikafishing", "textures/item/unknown_fish.png");
    private static final ResourceLocation TREASURE_ICON =
            ResourceLocation.fromNamespaceAndPath("pikafishing", "textures/item/treasure_icon.png");
    /**
     * The treasure icon is its own 9x11 texture, so its blit passes the same size for both region
     * and texture.
     */
    private static final int TREASURE_ICON_WIDTH = 9;
    private static final int TREASURE_ICON_HEIGHT = 11;
    /**
     * Every blit on FISHING_MINIGAME_UI passes this sheet size so that the integer UV offsets map
     * onto the right pixels.
     */
    private static final int UI_TEXTURE_WIDTH = 256;
    private static final int UI_TEXTURE_HEIGHT = 256;
    private static final int XP_BAR_WIDTH = 182;
    private static final int XP_BAR_HEIGHT = 5;
    private static final int XP_FILL_HEIGHT = 5;
    private static final int QTE_BAR_WIDTH = 142;
    private static final int QTE_BAR_HEIGHT = 12;
    private static final int QTE_ZONE_HEIGHT = 8;
    private static final int QTE_ZONE_OFFSET_Y = 4;
    private static final int MARKER_WIDTH = 10;
    private static final int MARKER_HEIGHT = 20;
    private static final int PROGRESS_BAR_WIDTH = 80;
    private static final int PROGRESS_BAR_HEIGHT = 19;
    /**
     * Only the first 64 of the 80 progress-bar pixels are cropped away as progress rises; the last
     * 16 stay drawn as the target end.
     */
    private static final int PROGRESS_BAR_CROPPABLE_WIDTH = 64;
    private static final int PROGRESS_FISH_WIDTH = 16;
    private static final int PROGRESS_FISH_HEIGHT = 16;
    /**
     * As the progress ratio goes from 0 to 1, the fish icon's center slides from x 0 to x 64
     * relative to the progress bar.
     */
    private static final int PROGRESS_TARGET_X = PROGRESS_BAR_CROPPABLE_WIDTH;
    private static final int PROGRESS_TARGET_Y = 0;
    private static final int TIMER_U = 16;
    private static final int TIMER_V = 144;
    private static final int TIMER_WIDTH = 16;
    private static final int TIMER_HEIGHT = 18;
    /**
     * The pulse charge bar's base and fill share V and size and differ only in U, so the fill can
     * be overlaid on the base row for row.
     */
    private static final int PULSE_BAR_BASE_U = 16;
    private static final int PULSE_BAR_FILL_U = 48;
    private static final int PULSE_BAR_V = 112;
    private static final int PULSE_BAR_WIDTH = 26;
    private static final int PULSE_BAR_HEIGHT = 22;

    /**
     * The class holds only static handlers and helpers, so no instance is ever needed.
     */
    private FishingMinigameOverlay() {
    }

    /**
     * Both layers are anchored to vanilla layers, so they draw in the vanilla HUD order rather
     * than on top of everything.
     */
    public static void registerGuiOverlays(RegisterGuiLayersEvent event) {
        event.registerAbove(
                VanillaGuiLayers.EXPERIENCE_BAR,
                ResourceLocation.fromNamespaceAndPath("pikafishing", "fishing_experience"),
                (graphics, deltaTracker) -> {
                    int screenWidth = graphics.guiWidth();
                    int screenHeight = graphics.guiHeight();
                    Minecraft minecraft = Minecraft.getInstance();
                    // Honours hidden-GUI mode (F1) and skips drawing before a player exists.
                    if (minecraft.options.hideGui || minecraft.player == null || !isHoldingSpecialRod(minecraft)) {
                        return;
                    }

                    renderFishingExperienceBar(graphics, minecraft, screenWidth, screenHeight);
                }
        );

        event.registerAbove(
                VanillaGuiLayers.ARMOR_LEVEL,
                ResourceLocation.fromNamespaceAndPath("pikafishing", "fishing_minigame"),
                (graphics, deltaTracker) -> {
                    int screenWidth = graphics.guiWidth();
                    int screenHeight = graphics.guiHeight();
                    Minecraft minecraft = Minecraft.getInstance();
                    // Visibility comes only from the client state, not from the held item, so the
                    // overlay can stay up even if the rod leaves the hand.
                    if (minecraft.options.hideGui || minecraft.player == null || !FishingMinigameClientState.isVisible()) {
                        return;
                    }

                    renderFishingMinigame(graphics, minecraft, screenWidth, screenHeight);
                }
        );
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        // Runs once at the end of every client tick, which gives the state a steady 20-per-second
        // clock for timers and fades.
        FishingMinigameClientState.clientTick();
    }

    // Hides the vanilla experience bar and level while a special rod is held.
    @SubscribeEvent
    public static void onRenderOverlayPre(RenderGuiLayerEvent.Pre event) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null || minecraft.options.hideGui) {
            return;
        }

        boolean holdingSpecialRod = isHoldingSpecialRod(minecraft);
        if (!holdingSpecialRod) {
            return;
        }

        String overlayId = event.getName().toString();
        // Matches the layers by their string ids, so every other vanilla layer still renders.
        if ("minecraft:experience_bar".equals(overlayId) || "minecraft:experience_level".equals(overlayId)) {
            event.setCanceled(true);
        }
    }

    private static void renderFishingMinigame(GuiGraphics graphics, Minecraft minecraft, int width, int height) {
        int barWidth = QTE_BAR_WIDTH;
        int barHeight = QTE_BAR_HEIGHT;
        // Centres the bar horizontally: with a GUI width of 320, x = (320 - 142) / 2 = 89. The
        // progress bar sits 18 px above it.
        int x = (width - barWidth) / 2;
        int y = height - 72;
        int progressWidth = PROGRESS_BAR_WIDTH;
        int progressHeight = PROGRESS_BAR_HEIGHT;
        int progressX = (width - progressWidth) / 2;
        int progressY = y - 18;

        float zoneCenter = FishingMinigameClientState.getZoneCenter();
        float zoneWidth = FishingMinigameClientState.getZoneWidth();
        // The zone centre and width are fractions of the bar. With centre 0.5 and width 0.2,
        // zoneLeft = x + round(56.8) = x + 57 and zoneRight = x + round(85.2) = x + 85, which
        // gives 28 px.
        int zoneLeft = x + Math.round((zoneCenter - zoneWidth * 0.5F) * barWidth);
        int zoneRight = x + Math.round((zoneCenter + zoneWidth * 0.5F) * barWidth);
        int markerCenterX = x + Math.round(FishingMinigameClientState.getMarkerPos() * barWidth);
        // The marker position is a fraction of the bar width and marks the marker's centre, so
        // half the marker width is subtracted.
        int markerX = markerCenterX - MARKER_WIDTH / 2;
        // Progress arrives on a 0 to 100 scale and is turned into a 0 to 1 ratio for the bar and
        // fish placement.
        float progressRatio = Mth.clamp(FishingMinigameClientState.getProgress() / 100.0F, 0.0F, 1.0F);
        float overlayAlpha = FishingMinigameClientState.getOverlayAlpha();

        // The checks run in priority order: a frozen pulse (blue) beats a success (green) or fail
        // (red) result, and those beat server pressing (yellow). Otherwise the marker stays the
        // default green.
        int accent = 0xFFB6D957;
        if (FishingMinigameClientState.isPulseFrozen()) {
            accent = 0xFF5B8BFF;
        } else if (FishingMinigameClientState.getResult() == 1) {
            accent = 0xFF52D273;
        } else if (FishingMinigameClientState.getResult() == 2) {
            accent = 0xFFD25454;
        } else if (FishingMinigameClientState.isServerPressing()) {
            accent = 0xFFFFC857;
        }

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // The shader colour multiplies every blit that follows, so overlayAlpha fades the whole
        // overlay. Blending must be on for that alpha to show.
        graphics.setColor(1.0F, 1.0F, 1.0F, overlayAlpha);
        graphics.blit(FISHING_MINIGAME_UI, x, y, 0, 16.0F, barWidth, barHeight, UI_TEXTURE_WIDTH, UI_TEXTURE_HEIGHT);

        // The pixel width is clamped to 0 to 142, and an empty or inverted zone draws nothing.
        int zoneWidthPixels = Mth.clamp(zoneRight - zoneLeft, 0, barWidth);
        if (zoneWidthPixels > 0) {
            graphics.blit(FISHING_MINIGAME_UI, zoneLeft, y + QTE_ZONE_OFFSET_Y, 0, 28.0F, zoneWidthPixels, QTE_ZONE_HEIGHT, UI_TEXTURE_WIDTH, UI_TEXTURE_HEIGHT);
        }

        // Unpacks only the RGB of the ARGB accent and keeps overlayAlpha as alpha. For 0xFFB6D957
        // that gives 182/255, 217/255 and 87/255.
        graphics.setColor(
                ((accent >> 16) & 0xFF) / 255.0F,
                ((accent >> 8) & 0xFF) / 255.0F,
                (accent & 0xFF) / 255.0F,
                overlayAlpha
        );
        graphics.blit(FISHING_MINIGAME_UI, markerX, y, 67, 48.0F, MARKER_WIDTH, MARKER_HEIGHT, UI_TEXTURE_WIDTH, UI_TEXTURE_HEIGHT);
        // Resets the tint to white so the treasure, progress bar and fish after the marker are not
        // coloured by the accent.
        graphics.setColor(1.0F, 1.0F, 1.0F, overlayAlpha);

        if (FishingMinigameClientState.isTreasureVisible()) {
            // Places the treasure the same way as the marker: a fraction of the bar, centred on
            // the icon. A collected treasure stays drawn at 35% of the overlay alpha.
            int treasureX = x + Math.round(FishingMinigameClientState.getTreasurePos() * barWidth) - (TREASURE_ICON_WIDTH / 2);
            int treasureY = y + 1;
            float alpha = FishingMinigameClientState.isTreasureCollected() ? overlayAlpha * 0.35F : overlayAlpha;
            graphics.setColor(1.0F, 1.0F, 1.0F, alpha);
            graphics.blit(resolveTreasureIcon(), treasureX, treasureY, 0, 0, TREASURE_ICON_WIDTH, TREASURE_ICON_HEIGHT, TREASURE_ICON_WIDTH, TREASURE_ICON_HEIGHT);
            graphics.setColor(1.0F, 1.0F, 1.0F, overlayAlpha);
        }

        // The cropped part is dropped from the left and the rest is drawn from a matching U. At a
        // ratio of 0.5, the clip is floor(32) = 32, so 48 px are drawn from u 64. At a ratio of 1,
        // only the 16 px target end remains.
        int progressClip = Mth.clamp(Mth.floor(PROGRESS_BAR_CROPPABLE_WIDTH * progressRatio), 0, PROGRESS_BAR_CROPPABLE_WIDTH);
        int remainingWidth = progressWidth - progressClip;
        if (remainingWidth > 0) {
            graphics.blit(
                    FISHING_MINIGAME_UI,
                    progressX + progressClip,
                    progressY,
                    32 + progressClip,
                    80.0F,
                    remainingWidth,
                    progressHeight,
                    UI_TEXTURE_WIDTH,
                    UI_TEXTURE_HEIGHT
            );
        }
        int fishCenterX = progressX + Mth.floor(PROGRESS_TARGET_X * progressRatio);
        // With a bar height of 19, the vertical offset is floor(11 - 19 * ratio). At a ratio of 0
        // the fish's top is 11 px below progressY; at 1 it is 8 px above, so the fish rises toward
        // the upper right as it nears the target.
        int fishCenterY = progressY + Mth.floor(progressHeight - PROGRESS_FISH_HEIGHT + 8 + (-8 - (progressHeight - PROGRESS_FISH_HEIGHT + 8)) * progressRatio) + PROGRESS_FISH_HEIGHT / 2;
        int fishX = fishCenterX - PROGRESS_FISH_WIDTH / 2;
        int fishY = fishCenterY - PROGRESS_FISH_HEIGHT / 2;
        ItemStack lootItem = FishingMinigameClientState.getLootItem();
        // An empty loot stack means the catch isn't known yet, so the placeholder fish texture is
        // drawn instead.
        if (!lootItem.isEmpty()) {
            graphics.renderItem(lootItem, fishX, fishY);
        } else {
            graphics.blit(UNKNOWN_FISH, fishX, fishY, 0, 0, PROGRESS_FISH_WIDTH, PROGRESS_FISH_HEIGHT, PROGRESS_FISH_WIDTH, PROGRESS_FISH_HEIGHT);
        }
        // The shader colour is reset before the text; text fades through the ARGB colour built by
        // withAlpha instead.
        graphics.setColor(1.0F, 1.0F, 1.0F, 1.0F);

        graphics.drawCenteredString(minecraft.font, Component.translatable("tips.pikafishing.minigame_hold_left"), width / 2, y - 40, withAlpha(0xF2F2F2, overlayAlpha));
        // The raw 0 to 100 progress is rounded to a whole number for the translated progress
        // label.
        Component progressText = Component.translatable("tips.pikafishing.minigame_progress", Math.round(FishingMinigameClientState.getProgress()));
        graphics.drawCenteredString(minecraft.font, progressText, width / 2, progressY - 10, withAlpha(0xE8E8E8, overlayAlpha));

        // The timer and pulse bar show only while the minigame is active, so they disappear during
        // the result display while the bar fades.
        if (FishingMinigameClientState.isActive()) {
            renderMinigameTimer(graphics, minecraft, x, y, overlayAlpha);
            if (FishingMinigameClientState.hasPulseBobber()) {
                // The pulse bar sits 8 px to the right of the QTE bar, raised 5 px.
                renderPulseChargeBar(graphics, x + barWidth + 8, y - 5, overlayAlpha);
            }
        }

        // Result 1 shows success, 2 shows failure and 3 shows the line-break message. Any other
        // result value shows no message.
        if (FishingMinigameClientState.getResult() == 1) {
            graphics.drawCenteredString(minecraft.font, Component.translatable("tips.pikafishing.minigame_success"), width / 2, y + 18, withAlpha(0x8AF0A5, overlayAlpha));
        } else if (FishingMinigameClientState.getResult() == 2) {
            graphics.drawCenteredString(minecraft.font, Component.translatable("tips.pikafishing.minigame_fail"), width / 2, y + 18, withAlpha(0xFF9D9D, overlayAlpha));
        } else if (FishingMinigameClientState.getResult() == 3) {
            graphics.drawCenteredString(minecraft.font, Component.translatable("tips.pikafishing.outcome_line_break"), width / 2, y + 18, withAlpha(0xFF9D9D, overlayAlpha));
        }
    }

    private static void renderMinigameTimer(GuiGraphics graphics, Minecraft minecraft, int barX, int barY, float alpha) {
        // The timer icon sits 43 px (16 + 27) left of the bar, with the seconds text just to its
        // right.
        int timerX = barX - TIMER_WIDTH - 27;
        int timerY = barY - 3;
        graphics.setColor(1.0F, 1.0F, 1.0F, alpha);
        graphics.blit(FISHING_MINIGAME_UI, timerX, timerY, TIMER_U, TIMER_V, TIMER_WIDTH, TIMER_HEIGHT, UI_TEXTURE_WIDTH, UI_TEXTURE_HEIGHT);
        graphics.setColor(1.0F, 1.0F, 1.0F, 1.0F);

        // Ticks are converted to whole seconds at 20 ticks per second, rounding up. For example,
        // 21 ticks shows 2 and 20 ticks shows 1.
        int remainingSeconds = Mth.ceil(FishingMinigameClientState.getRemainingTicks() / 20.0F);
        graphics.drawString(minecraft.font, Integer.toString(remainingSeconds), timerX + TIMER_WIDTH + 2, timerY + 5, withAlpha(0xFFFFFF, alpha), true);
    }

    /**
     * A blank icon type gives the default icon. Otherwise the path treasure_<type>_icon.png is
     * built and used only if the resource manager finds it. The lookup repeats on every frame the
     * treasure is visible.
     */
    private static ResourceLocation resolveTreasureIcon() {
        String iconType = FishingMinigameClientState.getTreasureIconType();
        if (iconType.isBlank()) {
            return TREASURE_ICON;
        }

        ResourceLocation candidate = ResourceLocation.fromNamespaceAndPath(
                "pikafishing",
                "textures/item/treasure_" + iconType + "_icon.png"
        );

        return Minecraft.getInstance().getResourceManager().getResource(candidate).isPresent()
                ? candidate
                : TREASURE_ICON;
    }

    private static void renderPulseChargeBar(GuiGraphics graphics, int x, int y, float alpha) {
        float charge = Mth.clamp(FishingMinigameClientState.getPulseChargeProgress(), 0.0F, 1.0F);
        // The fill rounds up, so any charge above 0 shows at least one pixel. A charge of 0.5
        // gives ceil(11) = 11 rows.
        int filledHeight = Mth.clamp(Mth.ceil(PULSE_BAR_HEIGHT * charge), 0, PULSE_BAR_HEIGHT);

        graphics.setColor(1.0F, 1.0F, 1.0F, alpha);
        graphics.blit(FISHING_MINIGAME_UI, x, y, PULSE_BAR_BASE_U, PULSE_BAR_V, PULSE_BAR_WIDTH, PULSE_BAR_HEIGHT, UI_TEXTURE_WIDTH, UI_TEXTURE_HEIGHT);

        if (filledHeight > 0) {
            // The fill grows from the bottom: the screen Y and texture V are shifted down by the
            // same empty height, so the fill rows line up with the base. For 11 filled rows, the
            // offset is 11 and V starts at 123.
            int fillOffset = PULSE_BAR_HEIGHT - filledHeight;
            graphics.blit(FISHING_MINIGAME_UI, x, y + fillOffset, PULSE_BAR_FILL_U, PULSE_BAR_V + fillOffset, PULSE_BAR_WIDTH, filledHeight, UI_TEXTURE_WIDTH, UI_TEXTURE_HEIGHT);
        }
        graphics.setColor(1.0F, 1.0F, 1.0F, 1.0F);
    }

    private static void renderFishingExperienceBar(GuiGraphics graphics, Minecraft minecraft, int width, int height) {
        int barWidth = XP_BAR_WIDTH;
        int barHeight = XP_BAR_HEIGHT;
        int x = (width - barWidth) / 2;
        // The bar sits 29 px above the bottom edge, the usual spot of the vanilla experience bar
        // that this layer replaces.
        int y = height - 29;
        int nextLevelXp = FishingMinigameClientState.getNextLevelXp();
        // A next-level value of zero or less shows a full bar and avoids dividing by zero. With 30
        // of 120 XP, progress is 0.25 and the fill is round(45.5) = 46 px.
        float progress = nextLevelXp <= 0 ? 1.0F : Mth.clamp((float) FishingMinigameClientState.getCurrentXp() / nextLevelXp, 0.0F, 1.0F);
        int filledWidth = Math.round(progress * barWidth);

        RenderSystem.enableBlend();
        // The empty bar is at v 0 and the fill strip at v 5, directly below it on the sheet.
        graphics.blit(FISHING_MINIGAME_UI, x, y, 0, 0.0F, barWidth, barHeight, UI_TEXTURE_WIDTH, UI_TEXTURE_HEIGHT);
        if (filledWidth > 0) {
            graphics.blit(FISHING_MINIGAME_UI, x, y, 0, 5.0F, filledWidth, XP_FILL_HEIGHT, UI_TEXTURE_WIDTH, UI_TEXTURE_HEIGHT);
        }

        String levelText = Integer.toString(FishingMinigameClientState.getFishingLevel());
        // The level number is drawn 6 px above the bar in white with a blue outline.
        drawCenteredOutlinedString(graphics, minecraft, levelText, width / 2, y - 6, 0xFFFFFF, 0x3C79FF);

        // The exact XP figures show only while the player-list key is held; a negative next-level
        // value is shown as 0.
        if (minecraft.options.keyPlayerList.isDown()) {
            Component progressText = Component.translatable("tips.pikafishing.fishing_level_progress", FishingMinigameClientState.getCurrentXp(), Math.max(0, nextLevelXp));
            graphics.drawCenteredString(minecraft.font, progressText, width / 2, y - 2, 0xEAF4FF);
        }
    }

    /**
     * Either hand counts. The null check lets this method be called before a player exists.
     */
    private static boolean isHoldingSpecialRod(Minecraft minecraft) {
        return minecraft.player != null
                && (minecraft.player.getMainHandItem().getItem() instanceof ISpecialFishingRod
                || minecraft.player.getOffhandItem().getItem() instanceof ISpecialFishingRod);
    }

    /**
     * Four copies in the outline colour, each shifted 1 px up, down, left or right, form the
     * outline; the main colour is drawn last so it sits on top.
     */
    private static void drawCenteredOutlinedString(GuiGraphics graphics, Minecraft minecraft, String text, int centerX, int y, int color, int outlineColor) {
        graphics.drawCenteredString(minecraft.font, text, centerX - 1, y, outlineColor);
        graphics.drawCenteredString(minecraft.font, text, centerX + 1, y, outlineColor);
        graphics.drawCenteredString(minecraft.font, text, centerX, y - 1, outlineColor);
        graphics.drawCenteredString(minecraft.font, text, centerX, y + 1, outlineColor);
        graphics.drawCenteredString(minecraft.font, text, centerX, y, color);
    }

    /**
     * Packs a 0 to 1 alpha into the top byte of an RGB colour. For example, 0.5 becomes
     * round(127.5) = 128, which is 0x80. The clamp keeps the result within 0 to 255, and the mask
     * clears any alpha already in rgb.
     */
    private static int withAlpha(int rgb, float alpha) {
        int a = Mth.clamp(Math.round(alpha * 255.0F), 0, 255);
        return (a << 24) | (rgb & 0x00FFFFFF);
    }

}
