// Plain stand-in for NeoForge's RegisterGuiLayersEvent (net.neoforged.neoforge.client.event.RegisterGuiLayersEvent).
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

/**
 * Mod-bus event for HUD layers. Keeps an ordered list of layer ids (seeded with the vanilla
 * layers) and the layers registered by id.
 */
public class RegisterGuiLayersEvent extends Event implements IModBusEvent {
    /** One registered layer. */
    public static final class Entry {
        public final ResourceLocation id;
        public final LayeredDraw.Layer layer;

        public Entry(ResourceLocation id, LayeredDraw.Layer layer) {
            this.id = id;
            this.layer = layer;
        }
    }

    private final List<ResourceLocation> order = new ArrayList<>(VanillaGuiLayers.ALL);
    private final List<Entry> layers = new ArrayList<>();

    public RegisterGuiLayersEvent() {
    }

    /**
     * Duplicate ids are accepted here; NeoForge rejects them.
     */
    public void registerBelowAll(ResourceLocation id, LayeredDraw.Layer layer) {
        order.add(0, id);
        layers.add(new Entry(id, layer));
    }

    public void registerAboveAll(ResourceLocation id, LayeredDraw.Layer layer) {
        order.add(id);
        layers.add(new Entry(id, layer));
    }

    public void registerBelow(ResourceLocation other, ResourceLocation id, LayeredDraw.Layer layer) {
        int index = order.indexOf(other);
        // An unknown other id falls back to the bottom here; NeoForge throws instead.
        order.add(index < 0 ? 0 : index, id);
        layers.add(new Entry(id, layer));
    }

    public void registerAbove(ResourceLocation other, ResourceLocation id, LayeredDraw.Layer layer) {
        int index = order.indexOf(other);
        // Likewise falls back to the top, where NeoForge throws.
        order.add(index < 0 ? order.size() : index + 1, id);
        layers.add(new Entry(id, layer));
    }

    /** All layer ids, bottom to top. */
    public List<ResourceLocation> getOrder() {
        return order;
    }

    public List<Entry> getLayers() {
        return layers;
    }
}
