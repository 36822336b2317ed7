// Plain stand-in for Minecraft's EntityModelSet (net.minecraft.client.model.geom.EntityModelSet).
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.geom.builders.LayerDefinition;

/** Holds the layer definitions by location and bakes a fresh part tree on each request. */
public class EntityModelSet {
    private final Map<ModelLayerLocation, LayerDefinition> roots = new HashMap<>();

    public EntityModelSet() {
    }

    public EntityModelSet(Map<ModelLayerLocation, LayerDefinition> roots) {
        this.roots.putAll(roots);
    }

    public void register(ModelLayerLocation location, LayerDefinition definition) {
        roots.put(location, definition);
    }

    public Map<ModelLayerLocation, LayerDefinition> getRoots() {
        return roots;
    }

    public ModelPart bakeLayer(ModelLayerLocation location) {
        LayerDefinition definition = roots.get(location);
        if (definition == null) {
            throw new IllegalArgumentException("No model for layer " + location);
        }
        return definition.bakeRoot();
    }
}
