// Plain stand-in for Minecraft's ModelManager (net.minecraft.client.resources.model.ModelManager).
package net.minecraft.client.resources.model;

import java.util.HashMap;
import java.util.Map;

/** The baked models by location; unknown locations give the missing model. */
public class ModelManager {
    private final BakedModel missingModel = new BakedModel() {
        @Override
        public String toString() {
            return "missing";
        }
    };
    private final Map<ModelResourceLocation, BakedModel> models = new HashMap<>();

    public BakedModel getModel(ModelResourceLocation location) {
        return models.getOrDefault(location, missingModel);
    }

    public void putModel(ModelResourceLocation location, BakedModel model) {
        models.put(location, model);
    }

    public BakedModel getMissingModel() {
        return missingModel;
    }
}
