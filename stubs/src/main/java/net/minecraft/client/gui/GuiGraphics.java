// Plain stand-in for Minecraft's GuiGraphics (net.minecraft.client.gui.GuiGraphics).
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.IItemDecorator;

/** A drawing surface of a given size; every draw call does nothing and returns the neutral value, but the text drawn is kept. */
public class GuiGraphics {
    private final Minecraft minecraft;
    private final List<String> texts = new ArrayList<>();
    private final PoseStack pose = new PoseStack();
    private final MultiBufferSource.BufferSource bufferSource;

    public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource bufferSource) {
        this.minecraft = minecraft;
        this.bufferSource = bufferSource;
    }

    public int guiWidth() {
        return minecraft.getWindow().getGuiScaledWidth();
    }

    public int guiHeight() {
        return minecraft.getWindow().getGuiScaledHeight();
    }

    /** The text drawn on this surface so far (strings, centred strings and tooltip lines), in order. */
    public List<String> drawnTexts() {
        return texts;
    }

    public PoseStack pose() {
        return pose;
    }

    public MultiBufferSource.BufferSource bufferSource() {
        return bufferSource;
    }

    /**
     * Empty here, whereas Minecraft draws the geometry still buffered for the current batch.
     */
    public void flush() {
    }

    /**
     * Runs the action with no flush before or after it, while Minecraft flushes on both sides of
     * managed drawing.
     */
    public void drawManaged(Runnable action) {
        action.run();
    }

    public void setColor(float red, float green, float blue, float alpha) {
    }

    public void enableScissor(int minX, int minY, int maxX, int maxY) {
    }

    public void disableScissor() {
    }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
    }

    public void fill(int minX, int minY, int maxX, int maxY, int z, int color) {
    }

    public void fillGradient(int minX, int minY, int maxX, int maxY, int colorFrom, int colorTo) {
    }

    public void hLine(int minX, int maxX, int y, int color) {
    }

    public void vLine(int x, int minY, int maxY, int color) {
    }

    public void renderOutline(int x, int y, int width, int height, int color) {
    }

    public int drawString(Font font, String text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        if (text != null) texts.add(text);
        return text == null ? 0 : x + font.width(text) + (dropShadow ? 1 : 0);
    }

    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }

    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean dropShadow) {
        texts.add(Font.plainText(text));
        return x + font.width(text) + (dropShadow ? 1 : 0);
    }

    public int drawString(Font font, Component text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        texts.add(text.getString());
        return x + font.width(text) + (dropShadow ? 1 : 0);
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        texts.add(text);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        texts.add(text.getString());
    }

    public void drawCenteredString(Font font, FormattedCharSequence text, int x, int y, int color) {
        texts.add(Font.plainText(text));
    }

    /**
     * Records the whole text as one entry, where Minecraft splits it into lines no wider than
     * lineWidth.
     */
    public void drawWordWrap(Font font, Component text, int x, int y, int lineWidth, int color) {
        texts.add(text.getString());
    }

    public void blit(ResourceLocation atlas, int x, int y, int uOffset, int vOffset, int width, int height) {
    }

    public void blit(ResourceLocation atlas, int x, int y, float uOffset, float vOffset, int width, int height,
                     int textureWidth, int textureHeight) {
    }

    public void blit(ResourceLocation atlas, int x, int y, int blitOffset, float uOffset, float vOffset, int width,
                     int height, int textureWidth, int textureHeight) {
    }

    public void blit(ResourceLocation atlas, int x, int y, int width, int height, float uOffset, float vOffset,
                     int uWidth, int vHeight, int textureWidth, int textureHeight) {
    }

    public void blitSprite(ResourceLocation sprite, int x, int y, int width, int height) {
    }

    public void renderItem(ItemStack stack, int x, int y) {
    }

    public void renderItem(ItemStack stack, int x, int y, int seed) {
    }

    public void renderFakeItem(ItemStack stack, int x, int y) {
    }

    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
        renderItemDecorations(font, stack, x, y, null);
    }

    /** Draws nothing of its own; NeoForge's decorators registered for the item draw over it. */
    public void renderItemDecorations(Font font, ItemStack stack, int x, int y, String text) {
        // The text argument is never recorded in drawnTexts, while Minecraft draws it, or the
        // stack count, at the slot corner.
        IItemDecorator.REGISTERED.getOrDefault(stack.getItem(), List.of()).forEach(decorator -> decorator.render(this, font, stack, x, y));
    }

    public void renderTooltip(Font font, ItemStack stack, int mouseX, int mouseY) {
        // Records only the hover name, where Minecraft shows the item's full list of tooltip
        // lines.
        texts.add(stack.getHoverName().getString());
    }

    public void renderTooltip(Font font, Component text, int mouseX, int mouseY) {
        texts.add(text.getString());
    }

    public void renderTooltip(Font font, List<? extends FormattedCharSequence> lines, int mouseX, int mouseY) {
        lines.forEach(line -> texts.add(Font.plainText(line)));
    }

    public void renderComponentTooltip(Font font, List<Component> lines, int mouseX, int mouseY, ItemStack stack) {
        lines.forEach(line -> texts.add(line.getString()));
    }

    public void renderComponentTooltip(Font font, List<Component> lines, int mouseX, int mouseY) {
        lines.forEach(line -> texts.add(line.getString()));
    }
}
