// Plain stand-in for NeoForge's ItemAbility (net.neoforged.neoforge.common.ItemAbility).
package net.neoforged.neoforge.common;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A named action an item can perform (till, strip, cast...). One instance per name. */
public final class ItemAbility {
    private static final Map<String, ItemAbility> ABILITIES = new ConcurrentHashMap<>();

    private final String name;

    private ItemAbility(String name) {
        this.name = name;
    }

    public static ItemAbility get(String name) {
        return ABILITIES.computeIfAbsent(name, ItemAbility::new);
    }

    public static Collection<ItemAbility> getActions() {
        return List.copyOf(ABILITIES.values());
    }

    public String name() {
        return name;
    }

    @Override
    public String toString() {
        return "ItemAbility[" + name + "]";
    }
}
