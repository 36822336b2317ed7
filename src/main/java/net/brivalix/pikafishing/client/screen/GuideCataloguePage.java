/*
 * Draws the guide's fish catalogue across a two-page spread and turns left clicks on it into
 * navigation or catalogue model changes. Every method reads the shared GuideContext for layout,
 * font, catalogue model and navigator, and the page keeps no state beyond that context. render
 * first draws the title with a discovered/total count, then the bookmarks and discovery-filter
 * toggle, then one card per entry of the current spread, and draws the item tooltip last.
 * mouseClicked tests the same rectangles in a fixed priority order, and back leaves a tag-filtered
 * view for the tag category list.
 */
package net.brivalix.pikafishing.client.screen;

import java.util.List;

import net.brivalix.pikafishing.client.guide.GuideBookLayout;
import net.brivalix.pikafishing.client.guide.GuideBookRenderer;
import net.brivalix.pikafishing.client.guide.GuideCatalogueModel;
import net.brivalix.pikafishing.client.guide.GuideContext;
import net.brivalix.pikafishing.client.guide.GuideSounds;
import net.brivalix.pikafishing.client.guide.GuideSupport;
import net.brivalix.pikafishing.fishing.guide.AquacultureMilestoneState;
import net.brivalix.pikafishing.fishing.guide.GuideFishRegistry;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

final class GuideCataloguePage implements GuidePage {
    /**
     * index picks both the bookmark's rectangle and, in mouseClicked, its destination; variant is
     * passed through to the bookmark renderer unchanged.
     */
    private record Bookmark(int index, String labelKey, int variant) {}

    private static final List<Bookmark> BOOKMARKS = List.of(
            new Bookmark(0, "book.pikafishing.aquatic_guide.tag_categories", 0),
            new Bookmark(1, "book.pikafishing.aquatic_guide.milestones", 1),
            new Bookmark(2, "book.pikafishing.aquatic_guide.settings", 4)
    );

    private final GuideContext context;

    GuideCataloguePage(GuideContext context) {
        this.context = context;
    }

    @Override
    public void render(GuiGraphics graphics, int mx, int my) {
        GuideBookLayout l = context.layout();
        Font font = context.font();
        GuideCatalogueModel catalogue = context.catalogue();
        List<GuideFishRegistry.Entry> entries = catalogue.entries();
        int total = entries.size();
        // Counted over all catalogue entries rather than just the current spread, so the header
        // count does not change when turning pages.
        int discovered = (int) entries.stream()
                .filter(entry -> AquacultureMilestoneState.isFishUnlocked(entry.id()))
                .count();
        // With a tag filter set, the header names the tag instead of the guide.
        Component title = catalogue.tagFilter() == null
                ? Component.translatable("book.pikafishing.aquatic_guide.name")
                : GuideSupport.tagDisplayName(catalogue.tagFilter());
        GuideBookRenderer.bookTitle(graphics, font, title.copy().append(Component.literal(" " + discovered + "/" + total)),
                l.leftPageX(), l.pageTopY() - 15, 0xFF58361E);
        renderBookmarks(graphics, mx, my);
        renderDiscoveredFilter(graphics, mx, my);

        // Only an unlocked entry under the cursor sets this, and its tooltip is drawn after the
        // page numbers and turn buttons so it sits on top of them.
        ItemStack hovered = null;
        List<GuideFishRegistry.Entry> carriedEntries = catalogue.spreadEntries();
        for (int i = 0; i < carriedEntries.size(); i++) {
            // cardRect receives the spread-local index both raw and reduced modulo 16, so index 17
            // would pass 17 and 1.
            GuideBookLayout.Rect r = l.cardRect(i, i % 16);
            GuideFishRegistry.Entry entry = carriedEntries.get(i);
            renderItemCard(graphics, entry, r, mx, my);
            if (AquacultureMilestoneState.isFishUnlocked(entry.id()) && r.contains(mx, my)) {
                hovered = new ItemStack(entry.item());
            }
        }

        // Ceiling division by 16: 33 entries give (33 + 15) / 16 = 3 pages, and an empty catalogue
        // still reports 1 page.
        int physicalPages = Math.max(1, (total + 16 - 1) / 16);
        int pageNumberY = l.pageNumberY();
        // Spread s shows physical pages 2s+1 on the left and 2s+2 on the right, so spread 1 shows
        // pages 3 and 4.
        GuideBookRenderer.pageNumber(graphics, font, catalogue.spread() * 2 + 1, physicalPages, l.leftPageX() + 54, pageNumberY);
        GuideBookRenderer.pageNumber(graphics, font, catalogue.spread() * 2 + 2, physicalPages, l.rightPageX() + 54, pageNumberY);

        // The enabled flags match the checks mouseClicked makes before turning, so a disabled
        // arrow never turns a page.
        GuideBookRenderer.turnButtons(graphics, l, mx, my, catalogue.spread() > 0, catalogue.spread() + 1 < catalogue.spreadCount());

        if (hovered != null) {
            GuideBookRenderer.vanillaItemTooltip(graphics, font, hovered, mx, my);
        }
    }

    private void renderBookmarks(GuiGraphics graphics, int mx, int my) {
        GuideBookLayout l = context.layout();
        Font font = context.font();
        // While filtered by tag, only the return bookmark is drawn in place of the three section
        // bookmarks; mouseClicked makes the same split.
        if (context.catalogue().tagFilter() != null) {
            GuideBookRenderer.returnBookmark(graphics, font, l, mx, my);
            return;
        }
        for (Bookmark bookmark : BOOKMARKS) {
            GuideBookLayout.Rect rect = l.bookmarkRect(bookmark.index());
            boolean hovered = rect.contains(mx, my);
            GuideBookRenderer.bookmark(graphics, rect.x(), rect.y(), bookmark.variant(), hovered);
            // Labels are right-aligned to rect.x() + 32 and take a different colour while the
            // bookmark is hovered.
            GuideBookRenderer.rightAlignedSmall(graphics, font,
                    Component.translatable(bookmark.labelKey()).withStyle(ChatFormatting.BOLD),
                    rect.x() + 32, rect.y() + 3, hovered ? 0xFF4A4A4A : 0xFF080808);
        }
    }

    private void renderDiscoveredFilter(GuiGraphics graphics, int mx, int my) {
        GuideBookLayout.Rect rect = context.layout().discoveryFilterRect();
        boolean hovered = rect.contains(mx, my);
        boolean discoveredOnly = context.catalogue().discoveredOnly();
        // The u offset switches between two 10x10 atlas icons to show the current filter state.
        graphics.blit(GuideSupport.ICONS, rect.x(), rect.y(),
                discoveredOnly ? 96.0F : 80.0F, 0.0F, 10, 10, 256, 256);
        if (hovered) {
            // The tooltip names the state a click would switch to, not the current one.
            graphics.renderTooltip(context.font(), Component.translatable(discoveredOnly
                    ? "book.pikafishing.aquatic_guide.show_all"
                    : "book.pikafishing.aquatic_guide.show_discovered"), mx, my);
        }
    }

    private void renderItemCard(GuiGraphics graphics, GuideFishRegistry.Entry entry, GuideBookLayout.Rect r, int mx, int my) {
        Font font = context.font();
        boolean discovered = AquacultureMilestoneState.isFishUnlocked(entry.id());
        boolean hovered = r.contains(mx, my);
        // Card background; while hovered its u offset moves 24 pixels to the neighbouring sprite,
        // the same sprite pair GuideMilestonePage uses for its cards.
        graphics.blit(GuideSupport.ICONS, r.x(), r.y(),
                hovered ? 24.0F : 0.0F, 112.0F, 24, 31, 256, 256);
        // Undiscovered fish show only a silhouette and placeholder text, so the name stays hidden
        // until unlock.
        if (discovered) {
            graphics.renderItem(new ItemStack(entry.item()), r.x() + 4, r.y() + 7);
            GuideBookRenderer.centeredSmall(graphics, font,
                    GuideBookRenderer.truncateSmall(font, entry.item().getDescription().getString(), 26),
                    r.x() + 12, r.y() + 26, 0xFF5B2E00);
        } else {
            GuideBookRenderer.itemSilhouette(graphics, new ItemStack(entry.item()), r.x() + 4, r.y() + 7);
            GuideBookRenderer.centeredSmall(graphics, font, "???", r.x() + 12, r.y() + 26, 0xCCCAB58C);
        }
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        // Only the left button (0) is handled; other buttons return false so the caller can
        // process them.
        if (button != 0) return false;
        GuideBookLayout l = context.layout();
        GuideCatalogueModel catalogue = context.catalogue();
        // Checks stop at the first hit in this order: return bookmark, filter toggle, section
        // bookmarks, cards, then turn buttons.
        if (catalogue.tagFilter() != null && l.returnBookmarkRect().contains(mx, my)) {
            context.navigator().openTagCategories();
            GuideSounds.clickOn();
            return true;
        }
        if (l.discoveryFilterRect().contains(mx, my)) {
            catalogue.toggleDiscoveredOnly();
            GuideSounds.clickOn();
            return true;
        }
        if (catalogue.tagFilter() == null) {
            for (Bookmark bookmark : BOOKMARKS) {
                if (l.bookmarkRect(bookmark.index()).contains(mx, my)) {
                    // Index 2 reaches default and opens settings, as would any index other than 0
                    // or 1.
                    switch (bookmark.index()) {
                        case 0 -> context.navigator().openTagCategories();
                        case 1 -> context.navigator().openMilestones();
                        default -> context.navigator().openSettings();
                    }
                    GuideSounds.clickOn();
                    return true;
                }
            }
        }

        List<GuideFishRegistry.Entry> carriedEntries = catalogue.spreadEntries();
        for (int i = 0; i < carriedEntries.size(); i++) {
            // Unlike the render tooltip, this ignores unlock state, so undiscovered cards also
            // open their profile.
            if (l.cardRect(i, i % 16).contains(mx, my)) {
                context.navigator().openProfile(carriedEntries.get(i).id());
                GuideSounds.clickOn();
                return true;
            }
        }
        // Each turn is guarded by the same bounds render uses for the arrows, so clicks never ask
        // to turn before the first or past the last spread.
        if (catalogue.spread() > 0 && l.turnLeftRect().contains(mx, my)) {
            catalogue.turnPage(-1);
            GuideSounds.pageTurn();
            return true;
        }
        if (catalogue.spread() + 1 < catalogue.spreadCount() && l.turnRightRect().contains(mx, my)) {
            catalogue.turnPage(1);
            GuideSounds.pageTurn();
            return true;
        }
        return false;
    }

    @Override
    public boolean back() {
        // Without a tag filter, false lets the caller handle back itself; with one, back returns
        // to the tag category list and reports it handled.
        if (context.catalogue().tagFilter() == null) {
            return false;
        }
        context.navigator().openTagCategories();
        return true;
    }
}
