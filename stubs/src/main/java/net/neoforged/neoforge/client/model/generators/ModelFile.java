// Plain stand-in for NeoForge's ModelFile (net.neoforged.neoforge.client.model.generators.ModelFile).
package net.neoforged.neoforge.client.model.generators;

import net.minecraft.resources.ResourceLocation;

/** A model named by location. */
public abstract class ModelFile {
    protected final ResourceLocation location;

    protected ModelFile(ResourceLocation location) {
        this.location = location;
    }

    public ResourceLocation getLocation() {
        return location;
    }

    public ResourceLocation getUncheckedLocation() {
        return location;
    }

    /** Whether the model is known to exist; unchecked files always say yes. */
    protected boolean exists() {
        return true;
    }

    public void assertExistence() {
        if (!exists()) {
            throw new IllegalStateException("Model at " + location + " does not exist");
        }
    }

    @Override
    public String toString() {
        return location.toString();
    }

    /** A model whose existence is never checked. */
    public static class UncheckedModelFile extends ModelFile {
        public UncheckedModelFile(String location) {
            this(ResourceLocation.parse(location));
        }

        public UncheckedModelFile(ResourceLocation location) {
            super(location);
        }
    }
}
