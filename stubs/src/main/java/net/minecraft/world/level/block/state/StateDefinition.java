// Plain stand-in for Minecraft's StateDefinition (net.minecraft.world.level.block.state.StateDefinition).
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import javax.annotation.Nullable;

import net.minecraft.world.level.block.state.properties.Property;

/** Owner plus its properties; the default state has every property at its first value. */
public class StateDefinition<O, S> {
    private final O owner;
    private final Map<String, Property<?>> properties;
    private final S any;
    private final BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory;
    private List<S> possibleStates;

    private StateDefinition(O owner, Map<String, Property<?>> properties, BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory) {
        this.owner = owner;
        this.properties = properties;
        this.factory = factory;
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (Property<?> property : properties.values()) {
            values.put(property, property.firstValue());
        }
        this.any = factory.apply(owner, values);
    }

    public O getOwner() {
        return owner;
    }

    public S any() {
        return any;
    }

    /** Every combination of property values, the default first. */
    public List<S> getPossibleStates() {
        if (possibleStates == null) {
            List<Map<Property<?>, Comparable<?>>> combos = new ArrayList<>();
            combos.add(new LinkedHashMap<>());
            for (Property<?> property : properties.values()) {
                List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
                for (Map<Property<?>, Comparable<?>> combo : combos) {
                    for (Comparable<?> value : property.getPossibleValues()) {
                        Map<Property<?>, Comparable<?>> extended = new LinkedHashMap<>(combo);
                        extended.put(property, value);
                        next.add(extended);
                    }
                }
                combos = next;
            }
            List<S> states = new ArrayList<>();
            for (Map<Property<?>, Comparable<?>> combo : combos) {
                states.add(factory.apply(owner, combo));
            }
            possibleStates = List.copyOf(states);
        }
        return possibleStates;
    }

    public Collection<Property<?>> getProperties() {
        return properties.values();
    }

    @Nullable
    public Property<?> getProperty(String name) {
        return properties.get(name);
    }

    public static class Builder<O, S> {
        private final O owner;
        private final Map<String, Property<?>> properties = new LinkedHashMap<>();

        public Builder(O owner) {
            this.owner = owner;
        }

        public Builder<O, S> add(Property<?>... toAdd) {
            for (Property<?> property : toAdd) {
                // Here a second property with the same name silently replaces the first.
                // Minecraft's builder throws on a duplicate name, on a name with characters other
                // than lowercase letters, digits and underscores, and on a property with fewer
                // than two values.
                properties.put(property.getName(), property);
            }
            return this;
        }

        public List<Property<?>> getProperties() {
            return new ArrayList<>(properties.values());
        }

        public StateDefinition<O, S> create(BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory) {
            return new StateDefinition<>(owner, new LinkedHashMap<>(properties), factory);
        }
    }
}
