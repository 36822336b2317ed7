// Plain stand-in tooltip for Jade (no counterpart in Jade's API): a list of Components.
package snownee.jade.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

/**
 * add starts a new line; append adds to the last line (kept as a separate entry in getAppended).
 */
public class PlainTooltip implements ITooltip {
    private final List<Component> lines = new ArrayList<>();
    private final List<Component> appended = new ArrayList<>();

    @Override
    public void add(Component component) {
        lines.add(component);
    }

    @Override
    public void append(Component component) {
        appended.add(component);
    }

    @Override
    public List<Component> getLines() {
        return lines;
    }

    public List<Component> getAppended() {
        return appended;
    }
}
