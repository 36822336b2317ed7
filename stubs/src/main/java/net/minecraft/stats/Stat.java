// Plain stand-in for Minecraft's Stat (net.minecraft.stats.Stat).
package net.minecraft.stats;

import net.minecraft.resources.ResourceLocation;

// One statistic: a value of a stat type (an item, a block, a custom id...) and how it is shown.
public class Stat<T> {
    private final StatType<T> type;
    private final T value;
    private final StatFormatter formatter;

    protected Stat(StatType<T> type, T value, StatFormatter formatter) {
        this.type = type;
        this.value = value;
        this.formatter = formatter;
    }

    public StatType<T> getType() {
        return type;
    }

    public T getValue() {
        return value;
    }

    public StatFormatter formatter() {
        return formatter;
    }

    public String format(int amount) {
        return formatter.format(amount);
    }

    // "minecraft.custom:pikafishing.cod_caught" style name.
    public String getName() {
        return buildName(type, value);
    }

    public static <T> String buildName(StatType<T> type, T value) {
        return locationToKey(type.getRegistryKeyName()) + ":" + locationToKey(type.getRegistry().getKey(value));
    }

    private static String locationToKey(ResourceLocation location) {
        return location == null ? "unregistered" : location.toString().replace(':', '.');
    }

    @Override
    public String toString() {
        return "Stat{name=" + getName() + "}";
    }

    // Stats are kept by stat type and value; used as map keys by the counters.
    @Override
    public boolean equals(Object o) {
        return o instanceof Stat<?> other && other.type == type && java.util.Objects.equals(other.value, value);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(System.identityHashCode(type), value);
    }
}
