// Plain stand-in for Minecraft's Gui (net.minecraft.client.gui.Gui); the mod's GuiSubtitleOverlayAccessor (client mixin) is implemented plainly on the subtitleOverlay field.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.brivalix.pikafishing.mixin.client.GuiSubtitleOverlayAccessor;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.SubtitleOverlay;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.common.NeoForge;

/** The in-game overlay, holding its subtitle overlay and the last overlay message. */
public class Gui implements GuiSubtitleOverlayAccessor {
    private final Minecraft minecraft;
    private final SubtitleOverlay subtitleOverlay;
    private Component overlayMessage;
    private final List<ResourceLocation> layerOrder = new ArrayList<>();
    private final Map<ResourceLocation, LayeredDraw.Layer> layers = new HashMap<>();

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
        this.subtitleOverlay = new SubtitleOverlay(minecraft);
    }

    @Override
    public SubtitleOverlay pikafishing$getSubtitleOverlay() {
        return subtitleOverlay;
    }

    public void setOverlayMessage(Component message, boolean animateColor) {
        this.overlayMessage = message;
    }

    public Component getOverlayMessage() {
        return overlayMessage;
    }

    public Font getFont() {
        return minecraft.font;
    }

    /** The HUD layers in drawing order, as NeoForge hands them over after RegisterGuiLayersEvent (vanilla ones draw nothing here). */
    public void setLayers(RegisterGuiLayersEvent event) {
        layerOrder.clear();
        layerOrder.addAll(event.getOrder());
        event.getLayers().forEach(entry -> layers.put(entry.id, entry.layer));
    }

    /** One HUD frame: each layer between RenderGuiLayerEvent.Pre and Post, skipped when Pre is cancelled; gives the layers drawn. */
    public List<ResourceLocation> render(GuiGraphics graphics, DeltaTracker deltaTracker) {
        List<ResourceLocation> drawn = new ArrayList<>();
        for (ResourceLocation id : layerOrder) {
            LayeredDraw.Layer layer = layers.get(id);
            if (NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Pre(graphics, deltaTracker, id, layer)).isCanceled()) {
                continue;
            }
            drawn.add(id);
            if (layer != null) {
                layer.render(graphics, deltaTracker);
            }
            NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Post(graphics, deltaTracker, id, layer));
        }
        return drawn;
    }
}
