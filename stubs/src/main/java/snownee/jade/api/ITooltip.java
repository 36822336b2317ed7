// Plain stand-in for Jade's ITooltip (snownee.jade.api.ITooltip).
package snownee.jade.api;

import java.util.List;

import net.minecraft.network.chat.Component;

/**
 * Lines are plain Components here, unlike Jade's element-based tooltip.
 */
public interface ITooltip {
    void add(Component component);

    void append(Component component);

    List<Component> getLines();

    default boolean isEmpty() {
        return getLines().isEmpty();
    }

    default int size() {
        return getLines().size();
    }

    default void clear() {
        getLines().clear();
    }
}
