/*
 * Lets this mod's code call the vanilla step that rebuilds the contents of every creative tab,
 * using the display parameters it is given.
 */
package net.brivalix.pikafishing.mixin.client;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Exposes the vanilla rebuild of all creative tab contents.
 */
@Mixin(CreativeModeTabs.class)
public interface CreativeModeTabsInvoker {
    @Invoker("buildAllTabContents")
    static void pikafishing$rebuildAllTabContents(CreativeModeTab.ItemDisplayParameters parameters) {
        // Mixin replaces this body with the call to the target method, so this line only runs if
        // the invoker was never applied.
        throw new AssertionError();
    }
}
