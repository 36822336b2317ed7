// Plain stand-in for Minecraft's ItemModelShaper (net.minecraft.client.renderer.ItemModelShaper).
package net.minecraft.client.renderer;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.item.ItemStack;

public class ItemModelShaper {
    private final ModelManager modelManager;

    public ItemModelShaper(ModelManager modelManager) {
        this.modelManager = modelManager;
    }

    public ModelManager getModelManager() {
        return modelManager;
    }

    public BakedModel getItemModel(ItemStack stack) {
        // Gives the missing model for every stack, unlike the game.
        return modelManager.getMissingModel();
    }
}
