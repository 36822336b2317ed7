/*
 * Runs the in-game aquatic guide book as one screen that switches between five pages. All pages
 * share one GuideContext, which holds the layout, selection, catalogue and preview. The Navigator
 * methods the pages call change the current view, and currentPage decides which page receives
 * render, key and click events. Each tick advances the preview and counts down the settings
 * notice. While a profile is open, each tick also asks the server for that profile's data at
 * intervals.
 */
package net.brivalix.pikafishing.client.screen;

import net.brivalix.pikafishing.client.guide.GuideBookLayout;
import net.brivalix.pikafishing.client.guide.GuideBookRenderer;
import net.brivalix.pikafishing.client.guide.GuideContext;
import net.brivalix.pikafishing.client.guide.GuideSounds;
import net.brivalix.pikafishing.client.guide.GuideSupport;
import net.brivalix.pikafishing.network.GuideDataRequestPacket;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;
import org.lwjgl.glfw.GLFW;

public final class AquaticGuideScreen extends GuideScreenBase implements GuideContext.Navigator {
    /**
     * This is 80 ticks, about four seconds at the normal 20 ticks per second.
     */
    private static final int NOTICE_TICKS = 80;

    private enum View {
        CATALOGUE,
        TAG_CATEGORIES,
        PROFILE,
        MILESTONES,
        SETTINGS
    }

    private final GuideContext context = new GuideContext(this);
    private final GuideCataloguePage cataloguePage = new GuideCataloguePage(context);
    private final GuideTagCategoryPage tagCategoryPage = new GuideTagCategoryPage(context);
    private final GuideProfilePage profilePage = new GuideProfilePage(context);
    private final GuideMilestonePage milestonePage = new GuideMilestonePage(context);
    private final GuideSettingsPage settingsPage = new GuideSettingsPage(context);
    private View view = View.CATALOGUE;
    private String configNotice = "";
    private int configNoticeTicks;
    private int guideDataSyncCountdown;
    private String guideDataRequestKey = "";

    public AquaticGuideScreen() {
        super(Component.translatable("book.pikafishing.aquatic_guide.name"));
    }

    /**
     * init runs again on every resize, so the context is rebound to the new size and the catalogue
     * is rebuilt at its current spread.
     */
    @Override protected void init() { context.bind(width, height, font); context.catalogue().rebuild(context.catalogue().spread()); }
    @Override public boolean isPauseScreen() { return false; }

    @Override
    public void tick() {
        super.tick();
        context.preview().tick(context.selectedId(), view == View.PROFILE);
        syncProfileData();
        if (configNoticeTicks > 0) configNoticeTicks--;
    }

    @Override public void onClose() { GuideSounds.clickOn(); super.onClose(); }

    @Override
    protected void renderGuide(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(0, 0, this.width, this.height, 0x66000000);
        GuideBookLayout layout = context.layout();
        // Copies a 320x224 region, starting at u=96 of a 512x256 texture, to the layout's book
        // corner.
        graphics.blit(GuideSupport.BOOK, layout.bookLeft(), layout.bookTop(), 96.0F, 0.0F, 320, 224, 512, 256);
        currentPage().render(graphics, mouseX, mouseY);
        if (view == View.SETTINGS && configNoticeTicks > 0) {
            // The notice appears only on the settings page. Its y position is height/2 + 96, for
            // example 336 on a 480-high screen.
            GuideBookRenderer.centeredSmall(graphics, font, configNotice, this.width / 2, (this.height + 224 - 32) / 2, 0xFF58361E);
        }
    }

    @Override public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Escape is first offered to the page as a back step. Only if the page does not take it
        // does the base screen handle it and close.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE && currentPage().back()) { GuideSounds.clickOn(); return true; }
        if (Minecraft.getInstance().options.keyInventory.matches(keyCode, scanCode)) { onClose(); return true; }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only left clicks reach the pages; other buttons go straight to the base screen.
        if (button != 0) return super.mouseClicked(mouseX, mouseY, button);
        if (currentPage().mouseClicked(mouseX, mouseY, button)) return true;
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override public void openCatalogue() {
        context.select("");
        context.preview().invalidate();
        context.catalogue().rebuild(context.catalogue().spread());
        view = View.CATALOGUE;
    }

    @Override public void openTagCategories() {
        context.select("");
        context.preview().invalidate();
        if (context.catalogue().tagFilter() != null) context.catalogue().clearTagFilter();
        tagCategoryPage.resetSpread();
        view = View.TAG_CATEGORIES;
    }
    @Override public void openProfile(String itemId) {
        context.select(itemId);
        context.preview().invalidate();
        view = View.PROFILE;
    }
    @Override public void openMilestones() { view = View.MILESTONES; }
    @Override public void openSettings() { view = View.SETTINGS; }
    @Override public void openConfigScreen() { showNotice(Component.translatable("book.pikafishing.aquatic_guide.settings.config_unavailable")); }
    /**
     * Opens chat with the reload command already typed in, leaving the player to send it.
     */
    @Override public void openConfigReloadCommand() { Minecraft.getInstance().setScreen(new ChatScreen("/pikafishing config reload")); }
    @Override public void showNotice(Component message) { configNotice = message.getString(); configNoticeTicks = NOTICE_TICKS; }

    private GuidePage currentPage() {
        return switch (view) {
            case CATALOGUE -> cataloguePage;
            case TAG_CATEGORIES -> tagCategoryPage;
            case PROFILE -> profilePage;
            case MILESTONES -> milestonePage;
            case SETTINGS -> settingsPage;
        };
    }

    private void syncProfileData() {
        String itemId = context.selectedId();
        if (view != View.PROFILE || itemId.isEmpty()) {
            // Clearing the key means that reopening any profile sends a request on the very next
            // tick.
            guideDataRequestKey = "";
            guideDataSyncCountdown = 0;
            return;
        }
        String entityTypeId = context.preview().entityTypeId(itemId);
        // The NUL separator keeps pairs distinct, so item "ab" with type "c" never matches item
        // "a" with type "bc".
        String key = itemId + "\0" + entityTypeId;
        // While the same pair stays open, the countdown holds requests back. After a send it
        // starts at 30, drops by one per tick, reaches 0 on the 30th tick and resends on the 31st,
        // so there is about one request per 31 ticks.
        if (key.equals(guideDataRequestKey) && guideDataSyncCountdown > 0) {
            guideDataSyncCountdown--;
            return;
        }
        guideDataRequestKey = key;
        guideDataSyncCountdown = 30;
        PacketDistributor.sendToServer(new GuideDataRequestPacket(itemId, entityTypeId));
    }
}
