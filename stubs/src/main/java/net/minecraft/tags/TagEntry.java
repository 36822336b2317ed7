// Plain stand-in for Minecraft's TagEntry (net.minecraft.tags.TagEntry).
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import net.minecraft.resources.ResourceLocation;

// One entry of a tag file: an element id or "#tag" id, required or optional.
public class TagEntry {
    private final ResourceLocation id;
    private final boolean tag;
    private final boolean required;

    private TagEntry(ResourceLocation id, boolean tag, boolean required) {
        this.id = id;
        this.tag = tag;
        this.required = required;
    }

    public static TagEntry element(ResourceLocation id) {
        return new TagEntry(id, false, true);
    }

    public static TagEntry optionalElement(ResourceLocation id) {
        return new TagEntry(id, false, false);
    }

    public static TagEntry tag(ResourceLocation id) {
        return new TagEntry(id, true, true);
    }

    public static TagEntry optionalTag(ResourceLocation id) {
        return new TagEntry(id, true, false);
    }

    public ResourceLocation getId() {
        return id;
    }

    public boolean isTag() {
        return tag;
    }

    public boolean isRequired() {
        return required;
    }

    public JsonElement toJson() {
        String text = (tag ? "#" : "") + id;
        if (required) {
            return new JsonPrimitive(text);
        }
        JsonObject json = new JsonObject();
        json.addProperty("id", text);
        json.addProperty("required", false);
        return json;
    }

    @Override
    public String toString() {
        return (tag ? "#" : "") + id + (required ? "" : "?");
    }
}
