/*
 * Exercises three client screens against a client and server started once in start(): the specimen
 * crafting screen opened by using the table block, the nautilus inventory opened by
 * shift-interacting a tamed nautilus, and the auto-fishing warning raised over the title screen on
 * a client tick. Each test acts on the server side, then inspects mc.screen and renders it through
 * frame to read back drawn text or the hovered slot. Tests share the static player and client, and
 * each sets mc.screen back to null so the next starts with no screen open.
 */
package net.brivalix.pikafishing.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import host.PikafishingHost;
import net.brivalix.pikafishing.client.screen.AutoFishingCompatibilityWarningScreen;
import net.brivalix.pikafishing.client.screen.NautilusInventoryScreen;
import net.brivalix.pikafishing.client.screen.SpecimenCraftingScreen;
import net.brivalix.pikafishing.entity.base.AbstractNautilusEntity;
import net.brivalix.pikafishing.init.ModBlocks;
import net.brivalix.pikafishing.init.ModEntityTypes;
import net.brivalix.pikafishing.init.ModItems;
import net.brivalix.pikafishing.menu.SpecimenCraftingMenu;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.core.Direction;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModList;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The specimen crafting screen, the nautilus inventory screen and the auto-fishing warning. */
class ClientScreensTest {
    static Minecraft mc;
    static ServerPlayer serverPlayer;

    @BeforeAll
    static void start() {
        // The player is looked up by the name "Player" in the started server's player list; the
        // tests act on this server-side player and read results from the client.
        serverPlayer = PikafishingHost.start(Dist.CLIENT).getPlayerList().getPlayerByName("Player");
        mc = Minecraft.getInstance();
    }

    /**
     * Renders the open screen once with the mouse at (x, y) and partial tick 0, and returns every
     * text drawn in that frame. Rendering also updates which slot is hovered, which the nautilus
     * test reads afterwards. mc.screen must not be null.
     */
    static List<String> frame(int x, int y) {
        GuiGraphics graphics = new GuiGraphics(mc, null);
        mc.screen.render(graphics, x, y, 0);
        return graphics.drawnTexts();
    }

    @Test
    void specimenCraftingScreenListsTheRecipesForItsInputsAndPicksOne() {
        ServerLevel level = serverPlayer.serverLevel();
        BlockPos pos = new BlockPos(3, 64, 3);
        BlockState table = ModBlocks.get("specimen_crafting_table").defaultBlockState();
        level.setBlockAndUpdate(pos, table);
        // Calls the block's empty-hand use handler directly, with a hit on the top face at the
        // block centre; the next assertion finds the screen on the client, so opening the menu has
        // reached it.
        table.getBlock().useWithoutItem(table, level, pos, serverPlayer, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
        SpecimenCraftingScreen screen = assertInstanceOf(SpecimenCraftingScreen.class, mc.screen);
        SpecimenCraftingMenu menu = screen.getMenu();
        // The same point is used both to render and to click, so it must lie over the first listed
        // recipe; with a gui left of 100 and a gui top of 50 it is (154, 68).
        int recipeX = screen.getGuiLeft() + 52 + 2;
        int recipeY = screen.getGuiTop() + 14 + 4;
        // frame returns the text of the whole screen, so with empty inputs nothing at all may be
        // drawn.
        assertEquals(List.of(), frame(recipeX, recipeY), "no input, no recipe listed");

        // Four sticks and two strings: the plaque that takes them is listed, and clicking picks it.
        menu.getSlot(0).set(new ItemStack(Items.STICK, 4));
        // Slots 0 and 1 take the inputs; they are set directly on the client menu.
        menu.getSlot(1).set(new ItemStack(Items.STRING, 2));
        assertEquals(List.of("Item Plaque 1"), frame(recipeX, recipeY));
        screen.mouseClicked(recipeX, recipeY, 0);
        // The click picks recipe index 0, puts the plaque in slot 4, and is passed to the game
        // mode as a button click whose first value is this menu's container id.
        assertEquals(0, menu.getSelectedRecipeIndex());
        assertEquals(ModItems.get("item_plaque_1"), menu.getSlot(4).getItem().getItem());
        assertEquals(menu.containerId, mc.gameMode.getButtonClicks().getLast()[0]);
        // Closing the screen keeps it from leaking into the next test.
        mc.setScreen(null);
    }

    @Test
    void nautilusInventoryScreenShowsItsSaddleAndArmorSlots() {
        ServerLevel level = serverPlayer.serverLevel();
        AbstractNautilusEntity nautilus = ModEntityTypes.NAUTILUS.get().create(level);
        nautilus.moveTo(2, 64, 0);
        level.addFreshEntity(nautilus);
        // The nautilus is tamed by this player before the shift-interaction that opens its
        // inventory.
        nautilus.tame(serverPlayer);
        // The client has the nautilus too, under the same id (the spawn packet).
        Entity seen = mc.level.getEntity(nautilus.getId());
        assertInstanceOf(AbstractNautilusEntity.class, seen);

        // Shift is held only for the one interaction and released at once, so later interactions
        // by the shared player are not sneaking.
        serverPlayer.setShiftKeyDown(true);
        serverPlayer.interactOn(nautilus, InteractionHand.MAIN_HAND);
        serverPlayer.setShiftKeyDown(false);
        NautilusInventoryScreen screen = assertInstanceOf(NautilusInventoryScreen.class, mc.screen);
        // The menu holds the client's copy of the nautilus, the object the client level returned,
        // not the server entity.
        assertSame(seen, screen.getMenu().getNautilus());
        // Rendering with the mouse 9 and 19 pixels into the screen makes that point the hovered
        // one; the next line expects slot 0, the slot that accepts a saddle.
        frame(screen.getGuiLeft() + 9, screen.getGuiTop() + 19);
        assertSame(screen.getMenu().getSlot(0), screen.getSlotUnderMouse());
        assertTrue(screen.getSlotUnderMouse().mayPlace(new ItemStack(Items.SADDLE)));
        // Eighteen pixels lower, the hovered slot is slot 1.
        frame(screen.getGuiLeft() + 9, screen.getGuiTop() + 37);
        assertSame(screen.getMenu().getSlot(1), screen.getSlotUnderMouse());
        mc.setScreen(null);
    }

    @Test
    void autoFishingWarningShowsOnceOverTheTitleScreen() {
        TitleScreen title = new TitleScreen();
        mc.setScreen(title);
        // One client tick with no "autofish" entry in the mod list leaves the title screen in
        // place.
        PikafishingHost.clientTick();
        assertSame(title, mc.screen, "no auto-fishing mod, no warning");
        // The entry is removed again in finally, so no other test sees an auto-fishing mod even if
        // an assertion fails.
        ModList.get().add("autofish");
        try {
            PikafishingHost.clientTick();
            assertInstanceOf(AutoFishingCompatibilityWarningScreen.class, mc.screen);
            // The mouse position does not matter here; only the drawn text is read.
            List<String> texts = frame(0, 0);
            assertTrue(texts.contains("Mods: XPlus Autofish Forge"), texts.toString());
            // Closing the warning returns to the title screen it was raised over.
            mc.screen.onClose();
            assertSame(title, mc.screen);
            // A further tick with the mod still listed must not raise the warning again.
            PikafishingHost.clientTick();
            assertSame(title, mc.screen, "shown once per run");
        } finally {
            ModList.get().remove("autofish");
            mc.setScreen(null);
        }
    }
}
