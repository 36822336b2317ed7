/*
 * Handles scrolling over a storage bag in any container screen and draws the bag's tooltip panel
 * over the hovered slot. The scroll first changes the bag's state on the client through its
 * provider. When the state changes, a snapshot of the preview offset and selected index is sent to
 * the server with the container id, the menu slot index and a running sequence number.
 */
package net.brivalix.pikafishing.client.event;

import net.brivalix.pikafishing.client.renderer.item.StorageBagTooltipRenderer;
import net.brivalix.pikafishing.item.bag.AbstractStorageBagItem;
import net.brivalix.pikafishing.item.bag.StorageBagProvider;
import net.brivalix.pikafishing.network.StorageBagSelectPacket;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.Slot;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "pikafishing", value = Dist.CLIENT)
public final class StorageBagClientEvents {
    /**
     * Incremented after each packet, so successive select packets carry increasing numbers
     * starting at 0; it is never reset.
     */
    private static long sequence;

    private StorageBagClientEvents() {
    }

    @SubscribeEvent
    public static void scroll(ScreenEvent.MouseScrolled.Pre e) {
        if (!(e.getScreen() instanceof AbstractContainerScreen<?> sc)) return;
        Slot slot = sc.getSlotUnderMouse();
        if (slot == null || !(slot.getItem().getItem() instanceof AbstractStorageBagItem item)) return;
        StorageBagProvider p = item.getStorageBagProvider();
        // Scrolling up gives -1 and scrolling down +1, in both modes.
        int d = e.getScrollDeltaY() > 0 ? -1 : 1;
        // Control scrolls the preview window; plain scrolling changes the selected entry
        boolean changed = Screen.hasControlDown() ? p.scrollPreview(slot.getItem(), d) : p.cycleSelection(slot.getItem(), d);
        if (changed) {
            // The snapshot is taken after the change, so the packet carries both the offset and
            // the selection even when only one of them moved.
            StorageBagProvider.Snapshot snap = p.snapshot(slot.getItem());
            int i = sc.getMenu().slots.indexOf(slot);
            if (i >= 0)
                PacketDistributor.sendToServer(new StorageBagSelectPacket(sc.getMenu().containerId, i, snap.previewOffset(), snap.selectedIndex(), sequence++));
        }
        // The scroll is cancelled even when nothing changed, so scrolling over a bag never reaches
        // the screen itself.
        e.setCanceled(true);
    }

    @SubscribeEvent
    public static void render(ScreenEvent.Render.Post e) {
        if (!(e.getScreen() instanceof AbstractContainerScreen<?> sc)) return;
        Slot slot = sc.getSlotUnderMouse();
        if (slot != null && slot.getItem().getItem() instanceof AbstractStorageBagItem)
            StorageBagTooltipRenderer.render(e.getGuiGraphics(), e.getMouseX(), e.getMouseY(), slot.getItem(), sc.getMenu().getCarried());
    }
}
