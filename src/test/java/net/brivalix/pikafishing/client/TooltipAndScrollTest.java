/*
 * Reads tooltip text and scroll handling for the mod's items on a client started once. tooltip
 * builds the lines the game would show for a stack using the client level and player, so lines
 * gated on Shift follow Screen.setKeyHeld, which releaseShift resets after every test.
 * scrollOverFirstHotbarSlot opens an inventory screen, renders it with the mouse over hotbar slot
 * 0 so that slot is hovered, posts a scroll-down event and reports whether it was canceled; sent
 * then checks that the matching select payload went out.
 */
package net.brivalix.pikafishing.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.lwjgl.glfw.GLFW;

import host.PikafishingHost;
import net.brivalix.pikafishing.fishing.FishWeightCalculator;
import net.brivalix.pikafishing.init.ModItems;
import net.brivalix.pikafishing.item.bag.AbstractStorageBagItem;
import net.brivalix.pikafishing.item.bag.StorageBagProvider;
import net.brivalix.pikafishing.item.rod.FishingRodHelperUtil;
import net.brivalix.pikafishing.network.SpecialFishingRodSelectPacket;
import net.brivalix.pikafishing.network.StorageBagSelectPacket;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The mod's tooltip lines, and scrolling over a rod or a bag in an inventory screen. */
class TooltipAndScrollTest {
    static Minecraft mc;

    @BeforeAll
    static void start() {
        PikafishingHost.start(Dist.CLIENT);
        mc = Minecraft.getInstance();
    }

    @AfterEach
    void releaseShift() {
        // Runs after each test, so a failed assertion while Shift is held cannot leave it held for
        // the next test.
        Screen.setKeyHeld(GLFW.GLFW_KEY_LEFT_SHIFT, false);
    }

    /** The tooltip the game builds when the item is hovered. */
    static List<String> tooltip(ItemStack stack) {
        // Uses the normal tooltip flag, not the advanced one.
        return stack.getTooltipLines(Item.TooltipContext.of(mc.level), mc.player, TooltipFlag.NORMAL)
                .stream().map(Component::getString).toList();
    }

    @Test
    void tooltipsOfRodsTackleBaitGiantsKukriAndSpecimens() {
        ItemStack rod = new ItemStack(ModItems.get("iron_fishing_rod"));
        FishingRodHelperUtil.writeTackles(rod, List.of(new ItemStack(ModItems.get("large_hook"))));
        FishingRodHelperUtil.writeBait(rod, new ItemStack(ModItems.get("crude_bait"), 4));
        List<String> lines = tooltip(rod);
        assertEquals("Hold Shift to see the rod assembly", lines.get(1));
        assertFalse(lines.contains("Tackle : Large Hook"), lines.toString());
        // The bait's lure shows right after the rod's environment line.
        String environment = FishingRodHelperUtil.getEnvironmentTooltip(rod).getString();
        assertTrue(lines.get(lines.indexOf(environment) + 1).startsWith("Temporary: "), lines.toString());
        assertTrue(lines.get(lines.indexOf(environment) + 1).endsWith(" II"), lines.toString());

        Screen.setKeyHeld(GLFW.GLFW_KEY_LEFT_SHIFT, true);
        assertEquals("Tackle : Large Hook", tooltip(rod).get(1));
        // Exactly two such lines, one for the tackle and one for the bait, so neither is listed
        // twice.
        assertEquals(2, tooltip(rod).stream().filter(line -> line.startsWith("Tackle : ") || line.startsWith("Bait: ")).count(), "tackle and bait show once");
        assertEquals(List.of("Large Hook", "Only one per rod: Hook", "", "Tackle", "Large Hook tackle"),
                tooltip(new ItemStack(ModItems.get("large_hook"))));
        assertEquals(List.of("Crude Bait", "", "Bait", "Lure II"), tooltip(new ItemStack(ModItems.get("crude_bait"))));
        Screen.setKeyHeld(GLFW.GLFW_KEY_LEFT_SHIFT, false);
        assertEquals("Hold Shift for details", tooltip(new ItemStack(ModItems.get("large_hook"))).getLast());

        assertTrue(tooltip(new ItemStack(ModItems.get("kukri"))).contains("Dual wielding"));
        ItemStack giant = new ItemStack(ModItems.get("tuna"));
        FishWeightCalculator.markAsGiant(giant, 123.456);
        // String.format uses the default locale, as the tooltip check expects; in English, 123.456
        // gives "Giant: 123.46 kg".
        assertTrue(tooltip(giant).contains(String.format("Giant: %.2f kg", 123.456)), tooltip(giant).toString());
        assertEquals(List.of("Carp", "Can be shown on a specimen plaque"), tooltip(new ItemStack(ModItems.get("carp"))));
    }

    /** Hovers hotbar slot 0 of the open inventory and scrolls down one notch, as the mouse handler does. */
    static boolean scrollOverFirstHotbarSlot() {
        InventoryScreen screen = new InventoryScreen(mc.player);
        mc.setScreen(screen);
        // Aims 2 pixels inside hotbar slot 0, which sits at (8, 142) in the player inventory
        // layout.
        int x = screen.getGuiLeft() + 8 + 2;
        int y = screen.getGuiTop() + 142 + 2;
        // The render fixes which slot is hovered before the scroll event is posted.
        screen.render(new GuiGraphics(mc, null), x, y, 0);
        // A vertical delta of -1 is one notch down; a canceled event means the mod consumed the
        // scroll instead of the screen.
        boolean canceled = NeoForge.EVENT_BUS.post(new ScreenEvent.MouseScrolled.Pre(screen, x, y, 0, -1)).isCanceled();
        mc.setScreen(null);
        return canceled;
    }

    static boolean sent(Class<?> payload) {
        return PacketDistributor.sent().stream().anyMatch(sent -> payload.isInstance(sent.payload()));
    }

    @Test
    void scrollingOverARodCyclesItsPartAndOverABagItsSelection() {
        ItemStack rod = new ItemStack(ModItems.get("iron_fishing_rod"));
        FishingRodHelperUtil.writeTackles(rod, List.of(new ItemStack(ModItems.get("large_hook"))));
        FishingRodHelperUtil.writeBait(rod, new ItemStack(ModItems.get("crude_bait"), 4));
        mc.player.getInventory().setItem(0, rod);
        // Clears the payload record so only payloads sent by this scroll are seen.
        PacketDistributor.clearSent();
        assertTrue(scrollOverFirstHotbarSlot());
        // One notch down from the start moves the rod's selected part to 1.
        assertEquals(1, FishingRodHelperUtil.getSelectedAssemblyPart(rod));
        assertTrue(sent(SpecialFishingRodSelectPacket.class));

        ItemStack bag = new ItemStack(ModItems.get("storage_bag"));
        StorageBagProvider provider = ((AbstractStorageBagItem) bag.getItem()).getStorageBagProvider();
        provider.insert(bag, new ItemStack(Items.COD));
        provider.insert(bag, new ItemStack(Items.STICK));
        // The index is read before the scroll, so the check holds whatever the first selection is.
        int before = provider.snapshot(bag).selectedIndex();
        mc.player.getInventory().setItem(0, bag);
        assertTrue(scrollOverFirstHotbarSlot());
        assertEquals(before + 1, provider.snapshot(bag).selectedIndex());
        assertTrue(sent(StorageBagSelectPacket.class));
        // Emptying the slot leaves the shared client inventory clear for later tests.
        mc.player.getInventory().setItem(0, ItemStack.EMPTY);
    }
}
