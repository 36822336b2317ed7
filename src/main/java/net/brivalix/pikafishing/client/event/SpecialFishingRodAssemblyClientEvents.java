/*
 * Lets the player scroll over a special fishing rod in any container screen to change its selected
 * assembly part, and draws the assembly panel over that slot after the screen has rendered. The
 * selection is changed on the client's stack first. The new part is then sent to the server with
 * the container id and the slot's position in the menu, so the server can apply it to the same
 * slot.
 */
package net.brivalix.pikafishing.client.event;

import net.brivalix.pikafishing.client.renderer.item.SpecialFishingRodAssemblyRenderer;
import net.brivalix.pikafishing.item.rod.FishingRodHelperUtil;
import net.brivalix.pikafishing.item.rod.ISpecialFishingRod;
import net.brivalix.pikafishing.network.NetworkHandler;
import net.brivalix.pikafishing.network.SpecialFishingRodSelectPacket;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;

@EventBusSubscriber(modid = "pikafishing", value = Dist.CLIENT)
public final class SpecialFishingRodAssemblyClientEvents {
    private SpecialFishingRodAssemblyClientEvents() {
    }

    @SubscribeEvent
    public static void onMouseScrolled(ScreenEvent.MouseScrolled.Pre event) {
        if (!(event.getScreen() instanceof AbstractContainerScreen<?> screen)) {
            return;
        }

        Slot slot = screen.getSlotUnderMouse();
        if (slot == null || !(slot.getItem().getItem() instanceof ISpecialFishingRod)) {
            return;
        }

        ItemStack rod = slot.getItem();
        // Scrolling up (positive delta) steps back one part; scrolling down steps forward.
        int delta = event.getScrollDeltaY() > 0 ? -1 : 1;
        // When the cycle changes nothing, the handler returns without sending or cancelling, so
        // the screen still receives the scroll.
        if (!FishingRodHelperUtil.cycleSelectedAssemblyPart(rod, delta)) {
            return;
        }

        // This is the slot's index in the whole menu, not in its container; -1 means the slot is
        // not in this menu, and then nothing is sent but the scroll is still consumed.
        int menuSlotIndex = screen.getMenu().slots.indexOf(slot);
        if (menuSlotIndex >= 0) {
            NetworkHandler.sendSpecialRodSelection(new SpecialFishingRodSelectPacket(
                screen.getMenu().containerId,
                menuSlotIndex,
                FishingRodHelperUtil.getSelectedAssemblyPart(rod)
            ));
        }
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onRenderPost(ScreenEvent.Render.Post event) {
        if (!(event.getScreen() instanceof AbstractContainerScreen<?> screen)) {
            return;
        }

        Slot slot = screen.getSlotUnderMouse();
        if (slot == null || !(slot.getItem().getItem() instanceof ISpecialFishingRod)) {
            return;
        }

        // Drawn in the post-render event so the panel sits on top of the slots, and only while a
        // rod is under the mouse.
        SpecialFishingRodAssemblyRenderer.render(event.getGuiGraphics(), event.getMouseX(), event.getMouseY(), slot.getItem(), screen.getMenu().getCarried());
    }
}
