/*
 * Draws a guide tooltip at half scale inside a textured, nine-sliced frame. render wraps the
 * tooltip's lines and measures them, places the text box in the doubled coordinate space either
 * below an icon or above a tag, then draws the frame behind and the text in front at a raised
 * depth. renderFrame lays a tiled background and a stretched border over the same rectangle
 * through renderNineSlice, which cuts each 100-pixel texture into corners, edges and center;
 * renderSlice tiles or stretches each piece and renderTexture blits one scaled quad.
 */
package net.brivalix.pikafishing.client.guide;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.DefaultTooltipPositioner;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

public final class GuideTooltipFrame {
    /**
     * Picks how render sets the text's vertical position: BELOW_ICON defers to the vanilla tooltip
     * positioner, while ABOVE_TAG ends the frame's bottom edge TAG_GAP screen pixels below the
     * anchor's y, with the box growing upward from there.
     */
    public enum Anchor {
        BELOW_ICON,
        ABOVE_TAG
    }

    private static final ResourceLocation BACKGROUND = ResourceLocation.fromNamespaceAndPath(
            "pikafishing",
            "textures/gui/aquatic_guide/tooltip/book_tooltip_background.png"
    );
    private static final ResourceLocation FRAME = ResourceLocation.fromNamespaceAndPath(
            "pikafishing",
            "textures/gui/aquatic_guide/tooltip/book_tooltip_frame.png"
    );
    /**
     * Sizes are in the half-scale space: PADDING is the margin between text and the frame's outer
     * edge on every side, and TEXTURE_SIZE is the side length of both square textures, used as the
     * UV size in every blit.
     */
    private static final int PADDING = 13;
    private static final int TEXTURE_SIZE = 100;
    private static final float SCALE = 0.5F;
    private static final int LINE_HEIGHT = 9;
    private static final int TITLE_GAP = 2;
    private static final int MAX_LINE_WIDTH = 240;
    private static final int ANCHOR_X_OFFSET = 8;
    private static final int ANCHOR_Y_OFFSET = 16;
    private static final int TAG_GAP = 4;
    private static final int FRAME_Z = 400;

    private GuideTooltipFrame() {
    }

    public static void render(
            GuiGraphics graphics,
            Font font,
            int screenWidth,
            int screenHeight,
            GuideIconTooltip tooltip,
            Anchor anchor
    ) {
        // Each component is wrapped to MAX_LINE_WIDTH font units, which is 120 screen pixels once
        // drawn at SCALE; with nothing to draw, render returns before touching the pose stack.
        List<FormattedCharSequence> lines = splitLines(font, tooltip.lines());
        if (lines.isEmpty()) {
            return;
        }

        int contentWidth = lines.stream().mapToInt(font::width).max().orElse(20);
        // Height is LINE_HEIGHT per line, less 2 for a single line: one line gives 7, three lines
        // give 27.
        int contentHeight = lines.size() == 1 ? -2 : 0;
        for (int index = 0; index < lines.size(); index++) {
            contentHeight += LINE_HEIGHT;
        }

        // Layout is computed in the half-scale coordinate space the tooltip is drawn in
        int scaledWidth = (int) (screenWidth / SCALE);
        int scaledHeight = (int) (screenHeight / SCALE);
        // Screen anchors are divided by SCALE to reach that space, e.g. an anchorX of 50 becomes
        // 100, and GuideSupport.clampTooltipPosition then fits the content width against the
        // doubled screen width.
        int anchorX = (int) (tooltip.anchorX() / SCALE);
        int tooltipX = GuideSupport.clampTooltipPosition(anchorX, contentWidth, scaledWidth);
        // BELOW_ICON asks the vanilla positioner for a spot 8 units left of and 16 below the
        // anchor, keeps only its y and passes it through the same clamp as x; ABOVE_TAG turns the
        // tag anchor plus TAG_GAP into the desired frame bottom for aboveTagY.
        int tooltipY = anchor == Anchor.BELOW_ICON
                ? GuideSupport.clampTooltipPosition(
                        DefaultTooltipPositioner.INSTANCE.positionTooltip(
                                scaledWidth,
                                scaledHeight,
                                (int) (tooltip.anchorX() / SCALE - ANCHOR_X_OFFSET),
                                (int) (tooltip.anchorY() / SCALE + ANCHOR_Y_OFFSET),
                                contentWidth,
                                contentHeight
                        ).y(),
                        contentHeight,
                        scaledHeight
                )
                : aboveTagY((int) ((tooltip.anchorY() + TAG_GAP) / SCALE), contentHeight, scaledHeight);

        // Flushing first draws whatever is already buffered ahead of the tooltip, and the final
        // flush draws the tooltip's buffered text before anything rendered later; both pushPose
        // calls are matched by the two popPose calls at the end.
        graphics.flush();
        graphics.pose().pushPose();
        graphics.pose().scale(SCALE, SCALE, 1.0F);

        // The lambda below needs effectively final values and contentHeight was reassigned in the
        // loop, hence these copies.
        int frameContentHeight = contentHeight;
        int textX = tooltipX;
        int textY = tooltipY;
        graphics.pose().pushPose();
        graphics.drawManaged(() -> renderFrame(graphics, textX, textY, contentWidth, frameContentHeight, FRAME_Z));
        // Moves the text to FRAME_Z, the same depth renderTexture gives the frame quads, so text
        // drawn after them is not hidden behind the frame.
        graphics.pose().translate(0.0F, 0.0F, FRAME_Z);

        int lineY = textY;
        for (int index = 0; index < lines.size(); index++) {
            graphics.drawString(font, lines.get(index), textX, lineY, -1, false);
            // Lines advance by LINE_HEIGHT, plus TITLE_GAP after the first line so the title
            // stands apart from the body.
            lineY += LINE_HEIGHT + (index == 0 ? TITLE_GAP : 0);
        }

        graphics.pose().popPose();
        graphics.pose().popPose();
        graphics.flush();
    }

    /**
     * Returns the text top that puts the frame's bottom edge (text bottom plus PADDING) on
     * desiredFrameBottom, kept at least PADDING from the top and with the frame inside the scaled
     * height. E.g. bottom 200, height 27: 200 - 27 - 13 = 160; with scaledHeight 300 the cap is
     * 260, so 160 stands.
     */
    private static int aboveTagY(int desiredFrameBottom, int contentHeight, int scaledHeight) {
        int textY = Math.max(PADDING, desiredFrameBottom - contentHeight - PADDING);
        return Math.min(textY, Math.max(PADDING, scaledHeight - contentHeight - PADDING));
    }

    private static List<FormattedCharSequence> splitLines(Font font, List<Component> lines) {
        return lines.stream()
                .flatMap(line -> {
                    List<FormattedCharSequence> split = font.split(line, MAX_LINE_WIDTH);
                    // A component that wraps to nothing still yields one blank line, so blank
                    // entries keep their spacing.
                    return split.isEmpty() ? Stream.of(Component.empty().getVisualOrderText()) : split.stream();
                })
                .toList();
    }

    /**
     * Grows the text rectangle by PADDING on every side and enables blending so the textures'
     * alpha shows; the background is drawn first so the border lands over it.
     */
    private static void renderFrame(GuiGraphics graphics, int x, int y, int contentWidth, int contentHeight, int z) {
        int left = x - PADDING;
        int top = y - PADDING;
        int fullWidth = contentWidth + PADDING * 2;
        int fullHeight = contentHeight + PADDING * 2;

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        // The background uses a 9-unit border and tiles its edges and center; the frame uses a
        // 10-unit border and stretches them.
        renderNineSlice(graphics, BACKGROUND, 9, false, left, top, fullWidth, fullHeight, z);
        renderNineSlice(graphics, FRAME, 10, true, left, top, fullWidth, fullHeight, z);

        RenderSystem.disableBlend();
    }

    private static void renderNineSlice(
            GuiGraphics graphics,
            ResourceLocation texture,
            int border,
            boolean stretchInner,
            int left,
            int top,
            int displayWidth,
            int displayHeight,
            int z
    ) {
        // Corners are copied at native size; the middle band of the source, e.g. 100 - 2*9 = 82
        // units for the background, fills the edges and center.
        int innerSource = TEXTURE_SIZE - border * 2;
        int right = left + displayWidth;
        int bottom = top + displayHeight;

        renderSlice(graphics, texture, 0, 0, border, border, left, top, border, border, false, false, z);
        renderSlice(graphics, texture, TEXTURE_SIZE - border, 0, border, border, right - border, top, border, border, false, false, z);
        renderSlice(graphics, texture, 0, TEXTURE_SIZE - border, border, border, left, bottom - border, border, border, false, false, z);
        renderSlice(graphics, texture, TEXTURE_SIZE - border, TEXTURE_SIZE - border, border, border, right - border, bottom - border, border, border, false, false, z);

        // Clamped at zero so a panel narrower than two borders skips its edges and center instead
        // of passing negative sizes.
        int innerWidth = Math.max(0, displayWidth - border * 2);
        int innerHeight = Math.max(0, displayHeight - border * 2);

        renderSlice(graphics, texture, border, 0, innerSource, border, left + border, top, innerWidth, border, !stretchInner, false, z);
        renderSlice(graphics, texture, border, TEXTURE_SIZE - border, innerSource, border, left + border, bottom - border, innerWidth, border, !stretchInner, false, z);
        renderSlice(graphics, texture, 0, border, border, innerSource, left, top + border, border, innerHeight, false, !stretchInner, z);
        renderSlice(graphics, texture, TEXTURE_SIZE - border, border, border, innerSource, right - border, top + border, border, innerHeight, false, !stretchInner, z);
        renderSlice(graphics, texture, border, border, innerSource, innerSource, left + border, top + border, innerWidth, innerHeight, !stretchInner, !stretchInner, z);
    }

    private static void renderSlice(
            GuiGraphics graphics,
            ResourceLocation texture,
            int u,
            int v,
            int sourceWidth,
            int sourceHeight,
            int x,
            int y,
            int displayWidth,
            int displayHeight,
            boolean tileX,
            boolean tileY,
            int z
    ) {
        if (displayWidth <= 0 || displayHeight <= 0) {
            return;
        }

        // On a tiled axis the loop steps by the source size and crops the last tile by sampling
        // only as much source as it draws, so nothing stretches: 106 units from an 82-unit source
        // become 82 then 24. On an untiled axis one pass samples the whole source and stretches it
        // over the full length.
        for (int drawY = 0; drawY < displayHeight; drawY += tileY ? sourceHeight : displayHeight) {
            int targetHeight = Math.min(tileY ? sourceHeight : displayHeight, displayHeight - drawY);
            int sampledHeight = tileY ? targetHeight : sourceHeight;
            for (int drawX = 0; drawX < displayWidth; drawX += tileX ? sourceWidth : displayWidth) {
                int targetWidth = Math.min(tileX ? sourceWidth : displayWidth, displayWidth - drawX);
                int sampledWidth = tileX ? targetWidth : sourceWidth;
                renderTexture(
                        graphics,
                        texture,
                        u,
                        v,
                        u + sampledWidth,
                        v + sampledHeight,
                        x + drawX,
                        y + drawY,
                        x + drawX + targetWidth,
                        y + drawY + targetHeight,
                        z
                );
                // An untiled axis draws exactly one piece; these breaks end the loops after it.
                if (!tileX) {
                    break;
                }
            }
            if (!tileY) {
                break;
            }
        }
    }

    private static void renderTexture(
            GuiGraphics graphics,
            ResourceLocation texture,
            int sourceLeft,
            int sourceTop,
            int sourceRight,
            int sourceBottom,
            int left,
            int top,
            int right,
            int bottom,
            int z
    ) {
        int sourceWidth = sourceRight - sourceLeft;
        int sourceHeight = sourceBottom - sourceTop;
        // Skips empty source regions, which also keeps the scale below from dividing by zero.
        if (sourceWidth <= 0 || sourceHeight <= 0) {
            return;
        }

        // blit copies the source region at 1:1, so the pose is scaled by display size over source
        // size to stretch it onto the target rectangle; for tiled pieces both sizes match and the
        // scale is 1.
        graphics.pose().pushPose();
        graphics.pose().translate(left, top, z);
        graphics.pose().scale(
                (float) (right - left) / sourceWidth,
                (float) (bottom - top) / sourceHeight,
                1.0F
        );
        graphics.blit(
                texture,
                0,
                0,
                0,
                sourceLeft,
                sourceTop,
                sourceWidth,
                sourceHeight,
                TEXTURE_SIZE,
                TEXTURE_SIZE
        );
        graphics.pose().popPose();
    }
}
