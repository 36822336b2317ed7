// Plain stand-in gui helper for JEI (no counterpart in JEI's API): hands out PlainDrawables of the sizes asked for.
package mezz.jei.api.helpers;

import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.PlainDrawable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class PlainGuiHelper implements IGuiHelper {
    @Override
    public IDrawable createBlankDrawable(int width, int height) {
        return new PlainDrawable("blank", width, height, null);
    }

    @Override
    public IDrawable createDrawableItemStack(ItemStack stack) {
        return new PlainDrawable("item", 16, 16, stack);
    }

    @Override
    public IDrawable getRecipeArrow() {
        return new PlainDrawable("recipe_arrow", 24, 17, null);
    }

    @Override
    public IDrawable getSlotDrawable() {
        return new PlainDrawable("slot", 18, 18, null);
    }

    @Override
    public IDrawable getOutputSlot() {
        return new PlainDrawable("output_slot", 26, 26, null);
    }

    @Override
    public IDrawable createDrawable(ResourceLocation resourceLocation, int u, int v, int width, int height) {
        // The texture is never read; the location and the u,v offset only end up in the kind
        // string.
        return new PlainDrawable(resourceLocation + "@" + u + "," + v, width, height, null);
    }
}
