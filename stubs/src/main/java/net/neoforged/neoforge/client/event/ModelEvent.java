// Plain stand-in for NeoForge's ModelEvent (net.neoforged.neoforge.client.event.ModelEvent).
package net.neoforged.neoforge.client.event;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.client.resources.model.ModelResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/**
 * NeoForge's ModelEvent also has baking and geometry-loader subclasses; only RegisterAdditional is
 * given here.
 */
public abstract class ModelEvent extends Event {
    protected ModelEvent() {
    }

    /** Mod-bus event collecting extra models to load. */
    public static class RegisterAdditional extends ModelEvent implements IModBusEvent {
        private final Set<ModelResourceLocation> models = new LinkedHashSet<>();

        public RegisterAdditional() {
        }

        public void register(ModelResourceLocation model) {
            models.add(model);
        }

        public Set<ModelResourceLocation> getModels() {
            return models;
        }
    }
}
