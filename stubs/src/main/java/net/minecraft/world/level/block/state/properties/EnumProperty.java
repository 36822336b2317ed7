// Plain stand-in for Minecraft's EnumProperty (net.minecraft.world.level.block.state.properties.EnumProperty).
package net.minecraft.world.level.block.state.properties;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class EnumProperty<T extends Enum<T>> extends Property<T> {
    private final List<T> values;

    protected EnumProperty(String name, Class<T> clazz, Collection<T> values) {
        super(name, clazz);
        this.values = List.copyOf(values);
    }

    @SafeVarargs
    public static <T extends Enum<T>> EnumProperty<T> create(String name, Class<T> clazz, T... values) {
        return new EnumProperty<>(name, clazz, values.length == 0 ? Arrays.asList(clazz.getEnumConstants()) : Arrays.asList(values));
    }

    @Override
    public Collection<T> getPossibleValues() {
        return values;
    }

    @Override
    public String getName(T value) {
        // Uses the lowercased constant name; Minecraft's EnumProperty uses each value's serialized
        // name instead.
        return value.name().toLowerCase(java.util.Locale.ROOT);
    }
}
