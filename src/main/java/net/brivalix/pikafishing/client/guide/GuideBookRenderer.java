/*
 * Draws the guide book's text and icons through a GuiGraphics. The `small` overloads all end in
 * one path that halves the pose scale and doubles the coordinates, so text appears at the given
 * GUI position at half size. The centered and right-aligned helpers shift the start by a fraction
 * of the full-size font width to match that scale. Bookmarks, page-turn buttons and catalog rows
 * copy regions of the shared GuideSupport.ICONS atlas. The silhouette and tooltip helpers change
 * the global shader color and reset it to white afterwards, flushing so that pending geometry is
 * drawn with the intended tint.
 */
package net.brivalix.pikafishing.client.guide;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

/** Small drawing helpers for book text and icons. */
public final class GuideBookRenderer {
    /**
     * Maximum width, in GUI pixels, of a catalog row label; truncateSmall measures the label at
     * half scale against this limit.
     */
    private static final int CATALOG_ROW_TEXT_WIDTH = 94;

    /**
     * The hovered tab is one pixel wider than the normal 35-pixel tab, and bookmark draws it one
     * pixel further left.
     */
    private static final int BOOKMARK_WIDTH_HOVERED = 36;

    private GuideBookRenderer() {
    }

    public static void small(GuiGraphics graphics, Font font, String text, int x, int y, int color) {
        small(graphics, font, Component.literal(text), x, y, color);
    }

    public static void small(GuiGraphics graphics, Font font, Component text, int x, int y, int color) {
        small(graphics, font, text.getVisualOrderText(), x, y, color);
    }

    /**
     * Coordinates are doubled because the pose is scaled by half: x=10 becomes 20 in scaled space
     * and lands back at 10 on screen. Push and pop keep the scale from affecting later draws.
     */
    public static void small(GuiGraphics graphics, Font font, FormattedCharSequence text, int x, int y, int color) {
        graphics.pose().pushPose();
        graphics.pose().scale(0.5F, 0.5F, 1.0F);
        graphics.drawString(font, text, x * 2, y * 2, color, false);
        graphics.pose().popPose();
    }

    public static void centeredSmall(GuiGraphics graphics, Font font, String text, int centerX, int y, int color) {
        // Half-scale text is width*0.5 wide, so half of it is width*0.25; a 40-pixel string starts
        // at centerX-10, and ceil rounds any fractional shift up.
        small(graphics, font, text, centerX - (int) Math.ceil(font.width(text) * 0.25F), y, color);
    }

    public static void centeredSmall(GuiGraphics graphics, Font font, Component text, int centerX, int y, int color) {
        // Width is measured on the plain string, so styling carried by the Component is not
        // included in the offset.
        small(graphics, font, text, centerX - (int) Math.ceil(font.width(text.getString()) * 0.25F), y, color);
    }

    public static void rightAlignedSmall(GuiGraphics graphics, Font font, Component text, int right, int y, int color) {
        // The start is the right edge minus the full half-scale width; 50-pixel text ending at 100
        // starts at 75.
        small(graphics, font, text, right - (int) Math.ceil(font.width(text.getString()) * 0.5F), y, color);
    }

    public static void bookTitle(GuiGraphics graphics, Font font, Component text, int x, int y, int color) {
        graphics.pose().pushPose();
        // The shadow pass is a copy with its color cleared, drawn in translucent black half a
        // pixel down and right. The pose is popped before the colored pass, so the title is drawn
        // at the exact position on top of its shadow.
        graphics.pose().translate(0.5F, 0.5F, 0.0F);
        Component titleText = text.copy().withStyle(style -> style.withColor(color));
        Component shadowText = text.copy().withStyle(style -> style.withColor((TextColor) null));
        graphics.drawString(font, shadowText, x, y, 0x66000000, false);
        graphics.pose().popPose();
        graphics.drawString(font, titleText, x, y, color, false);
    }

    /**
     * The icon sits 4 pixels above the text line, and the title starts 18 pixels to its right to
     * leave room for the item.
     */
    public static void profileTitle(GuiGraphics graphics, Font font, ItemStack stack, Component text, int x, int y,
                                    int color, boolean silhouette) {
        if (silhouette) {
            itemSilhouette(graphics, stack, x, y - 4);
        } else {
            graphics.renderItem(stack, x, y - 4);
        }

        bookTitle(graphics, font, text, x + 18, y, color);
    }

    public static void pageNumber(GuiGraphics graphics, Font font, int number, int total, int x, int y) {
        // Page numbers greater than the total are not drawn.
        if (number > total) {
            return;
        }

        String text = number + "/" + total;
        // A second color is drawn one pixel lower first, and the main color is drawn on top of it.
        centeredNoShadow(graphics, font, text, x, y + 1, 0x88DECEC2);
        centeredNoShadow(graphics, font, text, x, y, 0xFFB68F71);
    }

    public static void bookmark(GuiGraphics graphics, int x, int y, int variant, boolean hovered) {
        int width = hovered ? BOOKMARK_WIDTH_HOVERED : 35;
        // variant picks a 14-pixel row of the atlas (variant 2 reads from v=28), and hover
        // switches the source column from 0 to 35.
        graphics.blit(GuideSupport.ICONS, hovered ? x - 1 : x, y, hovered ? 35.0F : 0.0F, variant * 14, width, 14, 256, 256);
    }

    public static void returnBookmark(GuiGraphics graphics, Font font, GuideBookLayout layout, int mouseX, int mouseY) {
        GuideBookLayout.Rect rect = layout.returnBookmarkRect();
        boolean hovered = rect.contains(mouseX, mouseY);
        // The return tab uses bookmark row 2; its bold label is right-aligned to 32 pixels into
        // the tab and changes color on hover.
        bookmark(graphics, rect.x(), rect.y(), 2, hovered);
        rightAlignedSmall(graphics, font, Component.translatable("book.pikafishing.aquatic_guide.return")
                .withStyle(ChatFormatting.BOLD), rect.x() + 32, rect.y() + 3,
                hovered ? 0xFF4A4A4A : 0xFF080808);
    }

    public static void turnButtons(GuiGraphics graphics, GuideBookLayout layout, int mouseX, int mouseY,
                                   boolean hasPrevious, boolean hasNext) {
        GuideBookLayout.Rect left = layout.turnLeftRect();
        GuideBookLayout.Rect right = layout.turnRightRect();
        // Each arrow is drawn only when a page exists in that direction, and hover is tested
        // against the same rects the layout provides.
        if (hasPrevious) {
            turnButton(graphics, left.x(), left.y(), false, left.contains(mouseX, mouseY));
        }
        if (hasNext) {
            turnButton(graphics, right.x(), right.y(), true, right.contains(mouseX, mouseY));
        }
    }

    private static void turnButton(GuiGraphics graphics, int x, int y, boolean next, boolean hovered) {
        // next reads the lower 34-pixel row of the atlas; the hovered state reads from column 169
        // and is one pixel taller.
        int sourceX = hovered ? 169 : 144;
        int sourceHeight = hovered ? 34 : 33;
        graphics.blit(GuideSupport.ICONS, x, y, sourceX, next ? 34.0F : 0.0F, 25, sourceHeight, 256, 256);
    }

    public static void catalogRow(GuiGraphics graphics, Font font, Component text, int x, int y, boolean hovered) {
        // The 50x11 row background comes from atlas row v=80, with hover switching to column 50.
        // The label starts 15 pixels in and is cut to CATALOG_ROW_TEXT_WIDTH.
        graphics.blit(GuideSupport.ICONS, x, y, hovered ? 50.0F : 0.0F, 80.0F, 50, 11, 256, 256);
        small(graphics, font, truncateSmall(font, text.getString(), CATALOG_ROW_TEXT_WIDTH), x + 15, y + 3,
                hovered ? 0xFF6B625A : 0x88000000);
    }

    public static void labelValue(GuiGraphics graphics, Font font, Component label, Component value,
                                  int x, int y, int width) {
        small(graphics, font, label.copy().append(Component.literal(": "))
                .withStyle(ChatFormatting.BOLD), x + 1, y + 1, 0xFF58361E);
        // The value starts right after the half-scale width of the label and its colon.
        int labelWidth = (int) Math.ceil(font.width(label.getString() + ": ") * 0.5F);
        // plainSubstrByWidth measures at full scale, so the remaining half-scale room is doubled.
        // With width 108 and a label 40 pixels wide at full scale, labelWidth is 20 and the value
        // gets (108-20-3)*2 = 170. Math.max keeps a budget of at least 4 when the label fills the
        // line.
        String display = font.plainSubstrByWidth(value.getString(), Math.max(4, (width - labelWidth - 3) * 2));
        small(graphics, font, display, x + labelWidth + 1, y + 1, 0x88000000);
    }

    public static void weightRange(GuiGraphics graphics, Font font, Component label, Component range, int x, int y) {
        small(graphics, font, label.copy().withStyle(ChatFormatting.BOLD), x + 1, y + 1, 0xFF58361E);
        // The range goes on its own line, 8 pixels below the label.
        small(graphics, font, range, x + 1, y + 8 + 1, 0x88000000);
    }

    public static void unknownTraitValue(GuiGraphics graphics, Font font, int x, int y) {
        small(graphics, font, "???", x + 1, y + 1, 0x88000000);
    }

    public static void recordLine(GuiGraphics graphics, Font font, String key, Component value, int x, int y) {
        // key is appended to the record translation-key prefix, and every record line uses a fixed
        // width of 108.
        labelValue(graphics, font, Component.translatable("book.pikafishing.aquatic_guide.record." + key), value,
                x, y, 108);
    }

    /**
     * Works in half-scale pixels. It returns "" when even the ellipsis is at least maxWidth wide.
     * Otherwise it drops trailing characters until the prefix fits in maxWidth minus the ellipsis
     * width, and returns the text unchanged only if nothing was dropped. Because the whole text is
     * also tested against the reduced width, text within one ellipsis width of the limit is
     * shortened too. With maxWidth 94 and a 9-pixel ellipsis (4.5 at half scale), the prefix may
     * be at most 89.5 half-scale pixels.
     */
    public static String truncateSmall(Font font, String text, int maxWidth) {
        float scale = 0.5F;
        String ellipsis = "...";
        float ellipsisWidth = font.width(ellipsis) * scale;
        if (ellipsisWidth >= maxWidth) {
            return "";
        }

        float availableWidth = maxWidth - ellipsisWidth;
        int end = text.length();
        while (end > 0 && font.width(text.substring(0, end)) * scale > availableWidth) {
            end--;
        }
        return end == text.length() ? text : text.substring(0, end) + ellipsis;
    }

    /** Renders an item tinted solid black as a silhouette. */
    public static void itemSilhouette(GuiGraphics graphics, ItemStack stack, int x, int y) {
        // A black shader color multiplies the item's texture to solid black.
        RenderSystem.setShaderColor(0.0F, 0.0F, 0.0F, 1.0F);
        try {
            graphics.renderItem(stack, x, y);
            // The flush inside the try makes the buffered item draw while the tint is still
            // active; finally restores white even if rendering throws.
            graphics.flush();
        } finally {
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        }
    }

    public static void vanillaItemTooltip(GuiGraphics graphics, Font font, ItemStack stack, int mouseX, int mouseY) {
        // The first flush draws any pending geometry under the current color before it is reset.
        // The second flush and reset draw the tooltip immediately in white and leave white set for
        // later draws.
        graphics.flush();
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        graphics.renderTooltip(font, stack, mouseX, mouseY);
        graphics.flush();
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
    }

    private static void centeredNoShadow(GuiGraphics graphics, Font font, String text, int x, int y, int color) {
        // Centers at full scale using integer halving, unlike the half-scale helpers.
        graphics.drawString(font, text, x - font.width(text) / 2, y, color, false);
    }
}
