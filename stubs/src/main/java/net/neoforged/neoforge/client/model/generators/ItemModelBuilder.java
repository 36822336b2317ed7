// Plain stand-in for NeoForge's ItemModelBuilder (net.neoforged.neoforge.client.model.generators.ItemModelBuilder).
package net.neoforged.neoforge.client.model.generators;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;

/**
 * An item model being built: parent and textures. toJson gives the model file's content.
 */
public class ItemModelBuilder extends ModelFile {
    @Nullable
    protected ModelFile parent;
    protected final Map<String, String> textures = new LinkedHashMap<>();

    public ItemModelBuilder(ResourceLocation outputLocation) {
        super(outputLocation);
    }

    public ItemModelBuilder parent(ModelFile parent) {
        this.parent = parent;
        return this;
    }

    @Nullable
    public ModelFile getParent() {
        return parent;
    }

    /** A texture reference: "#name" is kept as is; a location without namespace gets "minecraft". */
    public ItemModelBuilder texture(String key, String texture) {
        textures.put(key, texture.startsWith("#") ? texture : ResourceLocation.parse(texture).toString());
        return this;
    }

    public ItemModelBuilder texture(String key, ResourceLocation texture) {
        textures.put(key, texture.toString());
        return this;
    }

    public Map<String, String> getTextures() {
        return textures;
    }

    public JsonObject toJson() {
        JsonObject root = new JsonObject();
        if (parent != null) {
            root.addProperty("parent", parent.getLocation().toString());
        }
        if (!textures.isEmpty()) {
            JsonObject textureObject = new JsonObject();
            textures.forEach(textureObject::addProperty);
            root.add("textures", textureObject);
        }
        return root;
    }
}
