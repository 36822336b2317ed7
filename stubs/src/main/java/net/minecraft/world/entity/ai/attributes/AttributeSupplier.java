// Plain stand-in for Minecraft's AttributeSupplier (net.minecraft.world.entity.ai.attributes.AttributeSupplier).
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;

/** The default attribute values of an entity type. */
public class AttributeSupplier {
    private final Map<Attribute, Holder<Attribute>> holders;
    private final Map<Attribute, Double> values;

    AttributeSupplier(Map<Attribute, Holder<Attribute>> holders, Map<Attribute, Double> values) {
        // Copies the builder's maps, so adds after build leave this supplier unchanged;
        // Minecraft's builder instead refuses changes once it has built.
        this.holders = Map.copyOf(holders);
        this.values = Map.copyOf(values);
    }

    public static Builder builder() {
        return new Builder();
    }

    public boolean hasAttribute(Holder<Attribute> attribute) {
        return values.containsKey(attribute.value());
    }

    public double getBaseValue(Holder<Attribute> attribute) {
        Double value = values.get(attribute.value());
        if (value == null) {
            throw new IllegalArgumentException("Can't find attribute " + attribute);
        }
        return value;
    }

    public double getValue(Holder<Attribute> attribute) {
        return getBaseValue(attribute);
    }

    public Map<Attribute, Holder<Attribute>> holders() {
        return holders;
    }

    public static class Builder {
        private final Map<Attribute, Holder<Attribute>> holders = new HashMap<>();
        private final Map<Attribute, Double> values = new HashMap<>();

        public Builder add(Holder<Attribute> attribute) {
            return add(attribute, attribute.value().getDefaultValue());
        }

        public Builder add(Holder<Attribute> attribute, double value) {
            holders.put(attribute.value(), attribute);
            values.put(attribute.value(), value);
            return this;
        }

        public boolean hasAttribute(Holder<Attribute> attribute) {
            return values.containsKey(attribute.value());
        }

        public AttributeSupplier build() {
            return new AttributeSupplier(holders, values);
        }
    }
}
