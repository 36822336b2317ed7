package net.brivalix.pikafishing.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import host.PikafishingHost;
import net.brivalix.pikafishing.client.guide.GuideBookLayout;
import net.brivalix.pikafishing.client.screen.AquaticGuideScreen;
import net.brivalix.pikafishing.fishing.guide.AquacultureMilestoneState;
import net.brivalix.pikafishing.fishing.guide.AquacultureMilestones;
import net.brivalix.pikafishing.fishing.guide.GuideFishRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.brivalix.pikafishing.init.ModItems;
import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The fishing guide item opens the aquatic guide; its pages list, filter, profile, toggle and act. */
class AquaticGuideScreenTest {
    static Minecraft mc;
    static ServerPlayer serverPlayer;

    @BeforeAll
    static void start() {
        serverPlayer = PikafishingHost.start(Dist.CLIENT).getPlayerList().getPlayerByName("Player");
        mc = Minecraft.getInstance();
    }

    /** One frame of the open screen with the mouse at (x, y): the text it draws. */
    static List<String> frame(int x, int y) {
        GuiGraphics graphics = new GuiGraphics(mc, null);
        mc.screen.render(graphics, x, y, 0);
        return graphics.drawnTexts();
    }

    static void click(GuideBookLayout.Rect rect) {
        mc.screen.mouseClicked(rect.x() + 1, rect.y() + 1, 0);
    }

    @Test
    void guideItemOpensTheBookAndEveryPageWorks() {
        // The player picks up a carp: the server unlocks it in the guide and tells the client.
        serverPlayer.getInventory().add(new ItemStack(ModItems.get("carp")));
        serverPlayer.inventoryMenu.broadcastChanges();
        assertTrue(AquacultureMilestoneState.isFishUnlocked("pikafishing:carp"));

        ItemStack guide = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("pikafishing", "fishing_guide")));
        mc.player.setItemInHand(InteractionHand.MAIN_HAND, guide);
        guide.use(mc.level, mc.player, InteractionHand.MAIN_HAND);
        AquaticGuideScreen screen = assertInstanceOf(AquaticGuideScreen.class, mc.screen);
        GuideBookLayout book = new GuideBookLayout((screen.width - 320) / 2, (screen.height - 224) / 2 - 10);
        List<String> catalogue = frame(0, 0);
        assertEquals("Aquatic Guide 1/" + GuideFishRegistry.entries().size(), catalogue.getFirst());
        assertTrue(catalogue.contains("Carp"), catalogue.toString());

        // Categories, read by name, then the first category: the catalogue shows only that tag's fish.
        click(book.bookmarkRect(0));
        List<String> categories = frame(0, 0);
        assertTrue(categories.stream().anyMatch(name -> name.startsWith("River Fishes (")), categories.toString());
        click(book.tagRowRect(0));
        List<String> filtered = frame(0, 0);
        assertTrue(filtered.contains("Carp"), filtered.toString());
        assertTrue(filtered.stream().filter("???"::equals).count() < catalogue.stream().filter("???"::equals).count());

        // Back to the full catalogue, then the carp's profile: the client asks the server for its guide data.
        mc.screen.keyPressed(256, 0, 0);
        click(book.returnBookmarkRect());
        int carp = GuideFishRegistry.ids().indexOf("pikafishing:carp");
        click(book.cardRect(carp, carp % 16));
        PikafishingHost.clientTick();
        // Hovering the drops icon shows what the server analysed for the carp.
        List<String> profile = frame(book.leftPageX() + 42, book.pageTopY() + 77);
        assertTrue(profile.contains("「Carp」"), profile.toString());
        assertTrue(profile.contains("Carp  x1  100.0%"), profile.toString());

        // Milestones: in test mode every reward can be toggled, and the server's answer flips it.
        mc.screen.keyPressed(256, 0, 0);
        PikafishingHost.run("pikafishing guide milestone_test true", serverPlayer);
        click(book.bookmarkRect(1));
        AquacultureMilestones.Definition first = AquacultureMilestones.all().getFirst();
        boolean before = AquacultureMilestoneState.isRewardEnabled(first.id(), 0);
        click(book.milestoneCheckboxRect(0, 0));
        assertNotEquals(before, AquacultureMilestoneState.isRewardEnabled(first.id(), 0));
        PikafishingHost.run("pikafishing guide milestone_test false", serverPlayer);

        // Settings: "reload server" opens the chat with the reload command typed.
        mc.screen.keyPressed(256, 0, 0);
        click(book.bookmarkRect(2));
        assertTrue(frame(0, 0).contains("Reload server"));
        click(book.settingsButtonRect(2));
        assertEquals("/pikafishing config reload", assertInstanceOf(ChatScreen.class, mc.screen).getInitial());
    }
}
