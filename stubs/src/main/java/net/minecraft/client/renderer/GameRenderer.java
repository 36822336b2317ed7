// Plain stand-in for Minecraft's GameRenderer (net.minecraft.client.renderer.GameRenderer).
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.MapRenderer;
import net.minecraft.world.item.ItemStack;

public class GameRenderer {
    private final Minecraft minecraft;
    private final Camera mainCamera = new Camera();
    private final MapRenderer mapRenderer = new MapRenderer();
    private ItemStack itemActivationItem;

    public GameRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public Minecraft getMinecraft() {
        return minecraft;
    }

    public Camera getMainCamera() {
        return mainCamera;
    }

    public MapRenderer getMapRenderer() {
        return mapRenderer;
    }

    /** Records the item whose activation animation would be shown. */
    public void displayItemActivation(ItemStack stack) {
        // Only stores the stack; the game also starts the activation animation's timer and random
        // offsets.
        this.itemActivationItem = stack;
    }

    public ItemStack getItemActivationItem() {
        return itemActivationItem;
    }
}
