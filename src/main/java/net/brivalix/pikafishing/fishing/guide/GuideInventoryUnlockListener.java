/*
 * Watches slot changes on the server and passes each changed stack from the player's own inventory
 * to AquaticGuideData.unlockHeldItem. At login and after a clone, a listener goes on the player's
 * inventory menu and is cached per UUID; AquaticGuideData.scanInventory is then called once. Every
 * other container menu gets a new, uncached listener each time it opens. Logout removes only the
 * cache entry.
 */
package net.brivalix.pikafishing.fishing.guide;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerListener;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerContainerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public final class GuideInventoryUnlockListener implements ContainerListener {
    private static final Map<UUID, GuideInventoryUnlockListener> INVENTORY_MENU_LISTENERS = new ConcurrentHashMap<>();

    private final ServerPlayer player;

    private GuideInventoryUnlockListener(ServerPlayer player) {
        this.player = player;
    }

    @Override
    public void slotChanged(AbstractContainerMenu menu, int slot, ItemStack stack) {
        Slot menuSlot = menu.getSlot(slot);
        // Result slots, such as a crafting output, are skipped. So are slots backed by another
        // container, like a chest's own slots in a chest menu. Only stacks that land in the
        // player's inventory count toward unlocks.
        if (menuSlot instanceof ResultSlot || menuSlot.container != player.getInventory()) {
            return;
        }
        AquaticGuideData.unlockHeldItem(player, stack);
    }

    @Override
    public void dataChanged(AbstractContainerMenu menu, int property, int value) {
    }

    private static void attach(ServerPlayer player, AbstractContainerMenu menu, boolean cacheInventoryMenu) {
        // While cached, the inventory-menu listener is reused per UUID as long as the player object
        // is the same; a new player object after a clone gets its own listener. Other menus get a
        // new listener each time they open.
        GuideInventoryUnlockListener listener = cacheInventoryMenu
                ? INVENTORY_MENU_LISTENERS.compute(player.getUUID(), (ignored, existing) -> existing != null && existing.player == player ? existing : new GuideInventoryUnlockListener(player))
                : new GuideInventoryUnlockListener(player);
        menu.addSlotListener(listener);
    }

    private static void detach(ServerPlayer player) {
        // This drops only the cached entry for the UUID and never calls removeSlotListener. The
        // next login builds a new listener because compute finds no entry.
        INVENTORY_MENU_LISTENERS.remove(player.getUUID());
    }

    @EventBusSubscriber(modid = "pikafishing", bus = EventBusSubscriber.Bus.GAME)
    public static final class ForgeEvents {
        private ForgeEvents() {
        }

        @SubscribeEvent
        public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
            if (event.getEntity() instanceof ServerPlayer player) {
                // The scan covers items the player already holds, since slotChanged only reports
                // later changes to slots.
                attach(player, player.inventoryMenu, true);
                AquaticGuideData.scanInventory(player);
            }
        }

        @SubscribeEvent
        public static void onPlayerClone(PlayerEvent.Clone event) {
            if (event.getEntity() instanceof ServerPlayer player) {
                // A clone is a new ServerPlayer object, so attach swaps in a listener bound to the
                // new object instead of keeping the one tied to the old player.
                attach(player, player.inventoryMenu, true);
                AquaticGuideData.scanInventory(player);
            }
        }

        @SubscribeEvent
        public static void onContainerOpen(PlayerContainerEvent.Open event) {
            if (event.getEntity() instanceof ServerPlayer player) {
                // Not cached, so opening the same container twice attaches two separate listeners,
                // one per menu instance.
                attach(player, event.getContainer(), false);
            }
        }

        @SubscribeEvent
        public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
            if (event.getEntity() instanceof ServerPlayer player) {
                detach(player);
            }
        }
    }
}
