// Plain stand-in for Minecraft's ModelResourceLocation (net.minecraft.client.resources.model.ModelResourceLocation).
package net.minecraft.client.resources.model;

import java.util.Objects;

import net.minecraft.resources.ResourceLocation;

public final class ModelResourceLocation {
    public static final String INVENTORY_VARIANT = "inventory";
    public static final String STANDALONE_VARIANT = "standalone";
    private final ResourceLocation id;
    private final String variant;

    /**
     * Keeps the variant as given; Minecraft's lowercases it, so here "Inventory" and "inventory"
     * name different models.
     */
    public ModelResourceLocation(ResourceLocation id, String variant) {
        this.id = id;
        this.variant = variant;
    }

    public static ModelResourceLocation standalone(ResourceLocation id) {
        return new ModelResourceLocation(id, STANDALONE_VARIANT);
    }

    public static ModelResourceLocation inventory(ResourceLocation id) {
        return new ModelResourceLocation(id, INVENTORY_VARIANT);
    }

    public ResourceLocation id() {
        return id;
    }

    public String variant() {
        return variant;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ModelResourceLocation other && id.equals(other.id) && variant.equals(other.variant);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, variant);
    }

    @Override
    public String toString() {
        return id + "#" + variant;
    }
}
