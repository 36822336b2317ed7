// Plain stand-in for Minecraft's TagBuilder (net.minecraft.tags.TagBuilder).
package net.minecraft.tags;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;

// The entries of one tag file being built, and its "replace" flag.
public class TagBuilder {
    private final List<TagEntry> entries = new ArrayList<>();
    private boolean replace;

    public static TagBuilder create() {
        return new TagBuilder();
    }

    public List<TagEntry> build() {
        return List.copyOf(entries);
    }

    public TagBuilder add(TagEntry entry) {
        entries.add(entry);
        return this;
    }

    public TagBuilder addElement(ResourceLocation id) {
        return add(TagEntry.element(id));
    }

    public TagBuilder addOptionalElement(ResourceLocation id) {
        return add(TagEntry.optionalElement(id));
    }

    public TagBuilder addTag(ResourceLocation id) {
        return add(TagEntry.tag(id));
    }

    public TagBuilder addOptionalTag(ResourceLocation id) {
        return add(TagEntry.optionalTag(id));
    }

    public TagBuilder replace(boolean replace) {
        this.replace = replace;
        return this;
    }

    public TagBuilder replace() {
        return replace(true);
    }

    public boolean isReplace() {
        return replace;
    }

    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        if (replace) {
            json.addProperty("replace", true);
        }
        JsonArray values = new JsonArray();
        for (TagEntry entry : entries) {
            values.add(entry.toJson());
        }
        json.add("values", values);
        return json;
    }
}
