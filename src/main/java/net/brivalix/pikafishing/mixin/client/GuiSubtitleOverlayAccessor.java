/*
 * Gives this mod's code read access to the HUD's private subtitle overlay instance.
 */
package net.brivalix.pikafishing.mixin.client;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.components.SubtitleOverlay;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Exposes vanilla's subtitle overlay. */
@Mixin(Gui.class)
public interface GuiSubtitleOverlayAccessor {

    /**
     * Returns the overlay object held by the Gui itself, so changes to its state are seen by the
     * vanilla HUD.
     */
    @Accessor("subtitleOverlay")
    SubtitleOverlay pikafishing$getSubtitleOverlay();
}
