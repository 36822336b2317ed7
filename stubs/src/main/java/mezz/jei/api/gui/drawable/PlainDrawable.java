// Plain stand-in drawable for JEI (no counterpart in JEI's API): keeps a kind, a size and an optional item; draws nothing.
package mezz.jei.api.gui.drawable;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;

public class PlainDrawable implements IDrawable {
    private final String kind;
    private final int width;
    private final int height;
    @Nullable
    private final ItemStack itemStack;

    public PlainDrawable(String kind, int width, int height, @Nullable ItemStack itemStack) {
        this.kind = kind;
        this.width = width;
        this.height = height;
        this.itemStack = itemStack;
    }

    public String getKind() {
        return kind;
    }

    @Nullable
    public ItemStack getItemStack() {
        return itemStack;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    /**
     * The body is empty, so nothing is rendered; only the kind, size and item are kept.
     */
    @Override
    public void draw(GuiGraphics guiGraphics, int xOffset, int yOffset) {
    }

    @Override
    public String toString() {
        return "PlainDrawable[" + kind + " " + width + "x" + height + "]";
    }
}
