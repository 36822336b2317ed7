/*
 * Shared state for the aquatic guide screens: the navigator callbacks and one catalogue model and
 * one preview controller, all held for the context's lifetime. bind supplies the layout, font and
 * screen size, and select sets the chosen item id. Until bind runs, font is null and the layout
 * origin is 0,0, so bind must come before anything that draws or tests positions.
 */
package net.brivalix.pikafishing.client.guide;

import javax.annotation.Nullable;

import net.brivalix.pikafishing.fishing.guide.GuideFishRegistry;
import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

/** MVC shared state and lifecycle for the aquatic guide. */
public final class GuideContext {
    /**
     * Callbacks the guide views use to change page, open other screens or show a message; the
     * owner of the context supplies the implementation.
     */
    public interface Navigator {
        void openCatalogue();

        void openTagCategories();

        void openProfile(String itemId);

        void openMilestones();

        void openSettings();

        void openConfigScreen();

        void openConfigReloadCommand();

        void showNotice(Component message);
    }

    private final Navigator navigator;
    private final GuideCatalogueModel catalogue = new GuideCatalogueModel();
    private final GuidePreviewController preview = new GuidePreviewController();

    private GuideBookLayout layout = new GuideBookLayout(0, 0);
    private String selectedId = "";
    private Font font;
    private int screenWidth;
    private int screenHeight;

    public GuideContext(Navigator navigator) {
        this.navigator = navigator;
    }

    public void bind(int screenWidth, int screenHeight, Font font) {
        // Centers a 320 by 224 book and raises it 10 pixels; a 480 by 300 screen gives an origin
        // of (80, 28). Each call builds a new layout, so a resize replaces the old one.
        this.layout = new GuideBookLayout((screenWidth - 320) / 2,
                (screenHeight - 224) / 2 - 10);
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.font = font;
    }

    public GuideBookLayout layout() {
        return layout;
    }

    public Font font() {
        return font;
    }

    public int screenWidth() {
        return screenWidth;
    }

    public int screenHeight() {
        return screenHeight;
    }

    public GuideCatalogueModel catalogue() {
        return catalogue;
    }

    public GuidePreviewController preview() {
        return preview;
    }

    public Navigator navigator() {
        return navigator;
    }

    public String selectedId() {
        return selectedId;
    }

    public void select(String itemId) {
        // null is stored as "", so selectedId is never null and an empty value means nothing is
        // selected.
        this.selectedId = itemId == null ? "" : itemId;
    }

    @Nullable
    public GuideFishRegistry.Entry selectedEntry() {
        // An empty id or an id missing from the registry both give null.
        if (selectedId.isEmpty()) {
            return null;
        }

        // Looked up in the full registry, independent of catalogue filters.
        return GuideFishRegistry.entries().stream()
                .filter(entry -> entry.id().equals(selectedId))
                .findFirst()
                .orElse(null);
    }
}
