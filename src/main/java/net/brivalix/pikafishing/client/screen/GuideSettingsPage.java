/*
 * Draws the guide book's settings spread and handles clicks on it. The left page holds three
 * action buttons, and the right page shows seven read-only configuration values. render and
 * mouseClicked both get the button rectangles from layout.settingsButtonRect using the shared row
 * constants, so what is drawn and what is clicked stay aligned. Both the back action and the
 * return bookmark lead to the catalogue.
 */
package net.brivalix.pikafishing.client.screen;

import net.brivalix.pikafishing.client.guide.GuideBookLayout;
import net.brivalix.pikafishing.client.guide.GuideBookRenderer;
import net.brivalix.pikafishing.client.guide.GuideContext;
import net.brivalix.pikafishing.client.guide.GuideSounds;
import net.brivalix.pikafishing.client.guide.GuideSupport;
import net.brivalix.pikafishing.config.FishCrateConfig;
import net.brivalix.pikafishing.config.FishWeightConfig;
import net.brivalix.pikafishing.config.PikafishingConfig;
import net.brivalix.pikafishing.config.PikafishingSyncedConfig;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

final class GuideSettingsPage implements GuidePage {
    /**
     * Row indices into layout.settingsButtonRect, used both for drawing and for hit-testing.
     * Changing a value moves the button and its click target together.
     */
    private static final int OPEN_LOCAL_ROW = 0;
    private static final int RELOAD_LOCAL_ROW = 1;
    private static final int RELOAD_SERVER_ROW = 2;

    private final GuideContext context;

    GuideSettingsPage(GuideContext context) {
        this.context = context;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY) {
        GuideBookLayout layout = this.context.layout();
        Font font = this.context.font();

        GuideBookRenderer.bookTitle(graphics, font, Component.translatable("book.pikafishing.aquatic_guide.settings"), layout.leftPageX(), layout.pageTopY() - 15, -10996194);
        GuideBookRenderer.returnBookmark(graphics, font, layout, mouseX, mouseY);

        GuideBookRenderer.small(graphics, font, Component.translatable("book.pikafishing.aquatic_guide.settings.local_desc"), layout.leftPageX() + 2, layout.pageTopY() + 3, -10996194);
        // This button is drawn with enabled false, so it never shows the hover overlay. Clicks on
        // its rectangle are still handled in mouseClicked and answered with a notice.
        this.renderConfigButton(graphics, font, layout, mouseX, mouseY, OPEN_LOCAL_ROW, "book.pikafishing.aquatic_guide.settings.open_local", false);
        this.renderConfigButton(graphics, font, layout, mouseX, mouseY, RELOAD_LOCAL_ROW, "book.pikafishing.aquatic_guide.settings.reload_local", true);
        this.renderConfigButton(graphics, font, layout, mouseX, mouseY, RELOAD_SERVER_ROW, "book.pikafishing.aquatic_guide.settings.reload_server", true);

        GuideBookRenderer.small(graphics, font, Component.translatable("book.pikafishing.aquatic_guide.settings.server_desc"), layout.rightPageX() + 2, layout.pageTopY() + 3, -10996194);
        // The value rows use fixed indices 0 to 6 into settingsValueRect. The two list settings
        // show only their size, not their contents.
        this.renderConfigValue(graphics, font, layout, 0, "lite_mode", Boolean.toString(PikafishingConfig.isLiteMode()));
        this.renderConfigValue(graphics, font, layout, 1, "guide_fish", Integer.toString(PikafishingConfig.getGuideFish().size()));
        this.renderConfigValue(graphics, font, layout, 2, "guide_tag_categories", Integer.toString(PikafishingConfig.getGuideTagCategories().size()));
        this.renderConfigValue(graphics, font, layout, 3, "fish_crate_capacity", Integer.toString(FishCrateConfig.capacity()));
        // Each weight row passes the local FishWeightConfig value to the matching
        // PikafishingSyncedConfig method, then formats whatever that method returns with
        // GuideSupport.fmt.
        this.renderConfigValue(graphics, font, layout, 4, "weight.small.normal_min", GuideSupport.fmt(PikafishingSyncedConfig.smallNormalMin(FishWeightConfig.SMALL_NORMAL_MIN.get())));
        this.renderConfigValue(graphics, font, layout, 5, "weight.medium.normal_min", GuideSupport.fmt(PikafishingSyncedConfig.mediumNormalMin(FishWeightConfig.MEDIUM_NORMAL_MIN.get())));
        this.renderConfigValue(graphics, font, layout, 6, "weight.large.normal_min", GuideSupport.fmt(PikafishingSyncedConfig.largeNormalMin(FishWeightConfig.LARGE_NORMAL_MIN.get())));
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only button 0 is handled here. Any other button returns false, so the event stays
        // unconsumed.
        if (button != 0) return false;

        GuideBookLayout layout = this.context.layout();
        // The bookmark is tested before the buttons, so it wins wherever the rectangles overlap.
        if (layout.returnBookmarkRect().contains(mouseX, mouseY)) {
            this.context.navigator().openCatalogue();
            GuideSounds.clickOn();
            return true;
        }
        // This row opens nothing; it plays the click sound and shows a notice instead.
        if (layout.settingsButtonRect(OPEN_LOCAL_ROW).contains(mouseX, mouseY)) {
            GuideSounds.clickOn();
            this.context.navigator().showNotice(Component.translatable("book.pikafishing.aquatic_guide.settings.config_unavailable"));
            return true;
        }
        if (layout.settingsButtonRect(RELOAD_LOCAL_ROW).contains(mouseX, mouseY)) {
            // The common config is reloaded before the catalogue is rebuilt. The catalogue's
            // current spread is passed back into rebuild.
            PikafishingConfig.reloadCommonConfig();
            this.context.catalogue().rebuild(this.context.catalogue().spread());
            this.context.navigator().showNotice(Component.translatable("book.pikafishing.aquatic_guide.settings.reload_local_success"));
            GuideSounds.clickOn();
            return true;
        }
        // The server reload is not done here; it is handed to the navigator's
        // openConfigReloadCommand.
        if (layout.settingsButtonRect(RELOAD_SERVER_ROW).contains(mouseX, mouseY)) {
            GuideSounds.clickOn();
            this.context.navigator().openConfigReloadCommand();
            return true;
        }
        // Any other left click on the page is consumed with no effect.
        return true;
    }

    @Override
    public boolean back() {
        // Going back always leads to the catalogue and always reports the event as handled.
        this.context.navigator().openCatalogue();
        return true;
    }

    /**
     * Draws a 114 by 11 strip from GuideSupport.ICONS at texture position (0, 96), adds a fill
     * overlay while hovered, and centres the label. The text colour is one of three: disabled,
     * hovered or normal.
     */
    private void renderConfigButton(GuiGraphics graphics, Font font, GuideBookLayout layout, int mouseX, int mouseY, int rowIndex, String key, boolean enabled) {
        GuideBookLayout.Rect rect = layout.settingsButtonRect(rowIndex);
        // A disabled button never counts as hovered, so it gets neither the overlay nor the
        // hovered text colour.
        boolean hovered = enabled && rect.contains(mouseX, mouseY);
        graphics.blit(GuideSupport.ICONS, rect.x(), rect.y(), 0.0F, 96.0F, 114, 11, 256, 256);
        if (hovered) graphics.fill(rect.x(), rect.y(), rect.right(), rect.bottom(), 377046272);
        // An offset of 57 is half of the 114-pixel strip width, so the label is centred on the
        // button.
        GuideBookRenderer.centeredSmall(graphics, font, Component.translatable(key), rect.x() + 57, rect.y() + 3, !enabled ? -2140509590 : hovered ? -16250872 : -2013265920);
    }

    /**
     * Uses the same 114 by 11 strip as the buttons, but from settingsValueRect. The label starts 8
     * pixels in, and the value is right-aligned 6 pixels before the right edge.
     */
    private void renderConfigValue(GuiGraphics graphics, Font font, GuideBookLayout layout, int rowIndex, String key, String value) {
        GuideBookLayout.Rect rect = layout.settingsValueRect(rowIndex);
        graphics.blit(GuideSupport.ICONS, rect.x(), rect.y(), 0.0F, 96.0F, 114, 11, 256, 256);
        // The key becomes a translation key; for example, "lite_mode" becomes
        // "config.pikafishing.entry.lite_mode". The label is then cut by truncateSmall with a
        // limit of 60.
        Component label = Component.translatable("config.pikafishing.entry." + key);
        GuideBookRenderer.small(graphics, font, GuideBookRenderer.truncateSmall(font, label.getString(), 60), rect.x() + 8, rect.y() + 3, -2013265920);
        GuideBookRenderer.rightAlignedSmall(graphics, font, Component.literal(value), rect.right() - 6, rect.y() + 3, -16250872);
    }
}
