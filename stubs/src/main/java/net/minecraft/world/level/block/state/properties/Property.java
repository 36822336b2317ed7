// Plain stand-in for Minecraft's Property (net.minecraft.world.level.block.state.properties.Property).
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> clazz;

    protected Property(String name, Class<T> clazz) {
        this.name = name;
        this.clazz = clazz;
    }

    public String getName() {
        return name;
    }

    public Class<T> getValueClass() {
        return clazz;
    }

    public abstract Collection<T> getPossibleValues();

    /**
     * Minecraft declares this abstract; here it falls back to the value's lowercased string form.
     */
    public String getName(T value) {
        return String.valueOf(value).toLowerCase(java.util.Locale.ROOT);
    }

    public Optional<T> getValue(String text) {
        for (T value : getPossibleValues()) {
            if (getName(value).equals(text)) {
                return Optional.of(value);
            }
        }
        return Optional.empty();
    }

    /** The value a fresh default state starts with: the first possible value. */
    public T firstValue() {
        Collection<T> values = getPossibleValues();
        return values instanceof List<T> list ? list.get(0) : values.iterator().next();
    }

    @Override
    public String toString() {
        return name;
    }
}
