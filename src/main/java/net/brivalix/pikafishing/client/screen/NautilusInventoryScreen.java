/*
 * Container screen for a nautilus entity's inventory. It draws the background, two slot frames
 * with saddle and armour icons, and a model of the nautilus that follows the mouse. render stores
 * the mouse position before calling super.render, which calls renderBg, so the model uses the
 * current frame's position.
 */
package net.brivalix.pikafishing.client.screen;

import net.brivalix.pikafishing.entity.base.AbstractNautilusEntity;
import net.brivalix.pikafishing.menu.NautilusInventoryMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class NautilusInventoryScreen extends AbstractContainerScreen<NautilusInventoryMenu> {
    private static final ResourceLocation BACKGROUND = ResourceLocation.fromNamespaceAndPath("pikafishing", "textures/gui/container/nautilus.png");
    private static final ResourceLocation SADDLE_SLOT = ResourceLocation.fromNamespaceAndPath("pikafishing", "textures/gui/container/slot/saddle.png");
    private static final ResourceLocation ARMOR_SLOT = ResourceLocation.fromNamespaceAndPath("pikafishing", "textures/gui/container/slot/nautilus_armor_inventory.png");

    /**
     * The entity comes from the menu once, at construction, and is the one the model draws.
     */
    private final AbstractNautilusEntity nautilus;
    /**
     * The last mouse position as floats, set in render and read by renderBg for the model.
     */
    private float xMouse;
    private float yMouse;

    public NautilusInventoryScreen(NautilusInventoryMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.nautilus = menu.getNautilus();
        // AbstractContainerScreen centres the panel using imageWidth and imageHeight, so both are
        // set here, before the screen is initialised.
        this.imageWidth = 176;
        this.imageHeight = 166;
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.blit(BACKGROUND, this.leftPos, this.topPos, 0, 0, this.imageWidth, this.imageHeight);
        // Copies the 18 by 18 slot frame found at texture position (7, 83) to two places 18 pixels
        // apart vertically.
        graphics.blit(BACKGROUND, this.leftPos + 7, this.topPos + 17, 7, 83, 18, 18);
        graphics.blit(BACKGROUND, this.leftPos + 7, this.topPos + 35, 7, 83, 18, 18);
        // Each 16 by 16 icon sits one pixel inside its frame, at offsets 8,18 and 8,36.
        graphics.blit(SADDLE_SLOT, this.leftPos + 8, this.topPos + 18, 0.0F, 0.0F, 16, 16, 16, 16);
        graphics.blit(ARMOR_SLOT, this.leftPos + 8, this.topPos + 36, 0.0F, 0.0F, 16, 16, 16, 16);

        // The model is drawn in the box from (26, 10) to (76, 70), relative to the panel, at scale
        // 17.
        InventoryScreen.renderEntityInInventoryFollowsMouse(
                graphics,
                this.leftPos + 26,
                this.topPos + 10,
                this.leftPos + 76,
                this.topPos + 70,
                17,
                0.0F,
                this.xMouse,
                this.yMouse,
                this.nautilus
        );
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // These fields must be set before super.render, because renderBg reads them while
        // super.render runs.
        this.xMouse = mouseX;
        this.yMouse = mouseY;
        super.render(graphics, mouseX, mouseY, partialTick);
        this.renderTooltip(graphics, mouseX, mouseY);
    }
}
