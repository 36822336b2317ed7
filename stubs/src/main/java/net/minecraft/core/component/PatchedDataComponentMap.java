// Plain stand-in for Minecraft's PatchedDataComponentMap (net.minecraft.core.component.PatchedDataComponentMap).
package net.minecraft.core.component;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

// A plain mutable component map (type -> value).
public class PatchedDataComponentMap implements DataComponentMap {
    private final Map<DataComponentType<?>, Object> values = new LinkedHashMap<>();

    public PatchedDataComponentMap() {
    }

    /**
     * Copies the prototype's entries, so later changes to the prototype are not seen, unlike
     * Minecraft, which keeps the prototype and layers a patch over it.
     */
    public PatchedDataComponentMap(DataComponentMap prototype) {
        for (DataComponentType<?> type : prototype.keySet()) {
            values.put(type, prototype.get(type));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        return (T) values.get(type);
    }

    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, T value) {
        if (value == null) {
            return (T) values.remove(type);
        }
        return (T) values.put(type, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T remove(DataComponentType<? extends T> type) {
        return (T) values.remove(type);
    }

    void putAll(Map<DataComponentType<?>, Object> other) {
        values.putAll(other);
    }

    @Override
    public Set<DataComponentType<?>> keySet() {
        return Collections.unmodifiableSet(values.keySet());
    }

    public PatchedDataComponentMap copy() {
        return new PatchedDataComponentMap(this);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PatchedDataComponentMap other && Objects.equals(values, other.values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
