/*
 * Shows the configured guide tags as a paged list of 16 rows per spread. Each row shows the tag's
 * name and how many guide fish registry entries carry that tag. Clicking a row sets the
 * catalogue's tag filter and returns to the catalogue. The spread field is shared: render clamps
 * it to the last valid spread, mouseClicked reads it and turns it, and resetSpread sets it back to
 * the first spread.
 */
package net.brivalix.pikafishing.client.screen;

import java.util.List;

import net.brivalix.pikafishing.client.guide.GuideBookLayout;
import net.brivalix.pikafishing.client.guide.GuideBookRenderer;
import net.brivalix.pikafishing.client.guide.GuideContext;
import net.brivalix.pikafishing.client.guide.GuideSounds;
import net.brivalix.pikafishing.client.guide.GuideSupport;
import net.brivalix.pikafishing.fishing.guide.GuideFishRegistry;
import net.brivalix.pikafishing.init.ModTags;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.ItemStack;

final class GuideTagCategoryPage implements GuidePage {
    private final GuideContext context;
    /**
     * Zero-based index of the current two-page spread. render lowers it whenever the tag list has
     * fewer spreads.
     */
    private int spread;

    GuideTagCategoryPage(GuideContext context) {
        this.context = context;
    }

    void resetSpread() {
        this.spread = 0;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY) {
        GuideBookLayout layout = this.context.layout();
        Font font = this.context.font();

        GuideBookRenderer.bookTitle(graphics, font, Component.translatable("book.pikafishing.aquatic_guide.tag_categories"), layout.leftPageX(), layout.pageTopY() - 15, -10996194);
        GuideBookRenderer.returnBookmark(graphics, font, layout, mouseX, mouseY);

        List<ResourceLocation> tags = GuideSupport.configuredGuideTags();
        // The value is only ever clamped downward. If the list has become shorter since the last
        // frame, the page moves back to the last spread that still exists.
        this.spread = Math.min(this.spread, GuideSupport.tagSpreadCount(tags) - 1);
        // 16 tag rows per spread, 8 per physical page
        int start = this.spread * 16;
        // index is the row's position within the spread, and start + index is its position in the
        // full list. For example, on spread 1, rows 0 to 15 show tags 16 to 31 and stop early at
        // the end of the list.
        for (int index = 0; index < 16 && start + index < tags.size(); index++) {
            GuideBookLayout.Rect rect = layout.tagRowRect(index);
            ResourceLocation tagId = tags.get(start + index);
            // The count is recomputed for every visible row on every frame. Each check builds an
            // ItemStack for a registry entry and a tag key from tagId.
            int count = (int) GuideFishRegistry.entries().stream()
                    .filter(entry -> ModTags.isTagged(new ItemStack(entry.item()), ItemTags.create(tagId)))
                    .count();
            boolean hovered = rect.contains(mouseX, mouseY);
            GuideBookRenderer.catalogRow(graphics, font, GuideSupport.tagDisplayName(tagId).copy().append(Component.literal(" (" + count + ")")), rect.x(), rect.y(), hovered);
            if (hovered) {
                // The tooltip shows the tag name alone, without the count.
                graphics.renderTooltip(font, GuideSupport.tagDisplayName(tagId), rect.x() + 54, rect.y() + 10 + 1);
            }
        }

        // This is the number of physical pages, rounded up at 8 rows each, with a minimum of 1.
        // For example, 20 tags gives (20 + 7) / 8 = 3.
        int physicalPages = Math.max(1, (tags.size() + 8 - 1) / 8);
        // Spread s shows page numbers 2s+1 and 2s+2, so spread 0 shows pages 1 and 2.
        GuideBookRenderer.pageNumber(graphics, font, this.spread * 2 + 1, physicalPages, layout.leftPageX() + 54, layout.pageNumberY());
        GuideBookRenderer.pageNumber(graphics, font, this.spread * 2 + 2, physicalPages, layout.rightPageX() + 54, layout.pageNumberY());
        // The enabled flags match the conditions mouseClicked checks before turning a page.
        GuideBookRenderer.turnButtons(graphics, layout, mouseX, mouseY, this.spread > 0, this.spread + 1 < GuideSupport.tagSpreadCount(tags));
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (button != 0) return false;

        GuideBookLayout layout = this.context.layout();
        if (layout.returnBookmarkRect().contains(mouseX, mouseY)) {
            this.context.navigator().openCatalogue();
            GuideSounds.clickOn();
            return true;
        }
        List<ResourceLocation> tags = GuideSupport.configuredGuideTags();
        // start comes from spread as render last left it; this method does not clamp it again.
        int start = this.spread * 16;
        for (int index = 0; index < 16 && start + index < tags.size(); index++) {
            if (layout.tagRowRect(index).contains(mouseX, mouseY)) {
                // The filter is set on the catalogue before the catalogue is opened.
                this.context.catalogue().setTagFilter(tags.get(start + index));
                this.context.navigator().openCatalogue();
                GuideSounds.clickOff(1.5F);
                return true;
            }
        }
        // A turn happens only under the same condition that enables the button, so a disabled
        // button ignores clicks.
        if (this.spread > 0 && layout.turnLeftRect().contains(mouseX, mouseY)) {
            this.spread--;
            GuideSounds.pageTurn();
            return true;
        }
        if (this.spread + 1 < GuideSupport.tagSpreadCount(tags) && layout.turnRightRect().contains(mouseX, mouseY)) {
            this.spread++;
            GuideSounds.pageTurn();
            return true;
        }
        // Any other left click is consumed with no effect.
        return true;
    }

    @Override
    public boolean back() {
        this.context.navigator().openCatalogue();
        return true;
    }
}
