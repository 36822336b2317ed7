// Plain stand-in for NeoForge's RegisterItemDecorationsEvent (net.neoforged.neoforge.client.event.RegisterItemDecorationsEvent).
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.IItemDecorator;

/** Mod-bus event collecting item decorators per item. */
public class RegisterItemDecorationsEvent extends Event implements IModBusEvent {
    /**
     * This stub makes its own map and exposes it through getDecorators, while NeoForge's event
     * fills a map passed to its constructor.
     */
    private final Map<Item, List<IItemDecorator>> decorators = new LinkedHashMap<>();

    public RegisterItemDecorationsEvent() {
    }

    public void register(ItemLike itemLike, IItemDecorator decorator) {
        decorators.computeIfAbsent(itemLike.asItem(), item -> new ArrayList<>()).add(decorator);
    }

    public Map<Item, List<IItemDecorator>> getDecorators() {
        return decorators;
    }
}
