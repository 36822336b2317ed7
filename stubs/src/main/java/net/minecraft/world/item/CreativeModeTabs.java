// Plain stand-in for Minecraft's CreativeModeTabs (net.minecraft.world.item.CreativeModeTabs).
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

/** Keeps every tab that was built, so all of them can be rebuilt at once. */
public class CreativeModeTabs {
    private static final List<CreativeModeTab> TABS = new ArrayList<>();

    static void track(CreativeModeTab tab) {
        TABS.add(tab);
    }

    public static List<CreativeModeTab> allTabs() {
        return List.copyOf(TABS);
    }

    public static void buildAllTabContents(CreativeModeTab.ItemDisplayParameters parameters) {
        for (CreativeModeTab tab : allTabs()) {
            tab.buildContents(parameters);
        }
    }
}
