// Plain stand-in for Cloth Config's AbstractConfigListEntry (me.shedaniel.clothconfig2.api.AbstractConfigListEntry).
package me.shedaniel.clothconfig2.api;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;

/**
 * One entry of a config screen: its label, the value being edited, its default, tooltip and save
 * consumer. setValue edits, save hands the edited value to the save consumer unless the value has
 * an error (for numbers: outside min..max).
 */
public class AbstractConfigListEntry<T> {
    private final Component fieldName;
    private T value;
    @Nullable
    private final T defaultValue;
    private final List<Component> tooltip;
    @Nullable
    private final Consumer<T> saveConsumer;
    private final Function<T, Optional<Component>> errorSupplier;

    public AbstractConfigListEntry(Component fieldName, T value, @Nullable T defaultValue, List<Component> tooltip,
                                   @Nullable Consumer<T> saveConsumer, Function<T, Optional<Component>> errorSupplier) {
        this.fieldName = fieldName;
        this.value = value;
        this.defaultValue = defaultValue;
        this.tooltip = List.copyOf(tooltip);
        this.saveConsumer = saveConsumer;
        this.errorSupplier = errorSupplier;
    }

    public Component getFieldName() {
        return fieldName;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public Optional<T> getDefaultValue() {
        return Optional.ofNullable(defaultValue);
    }

    public void resetToDefault() {
        if (defaultValue != null) {
            value = defaultValue;
        }
    }

    public Optional<Component[]> getTooltip() {
        return tooltip.isEmpty() ? Optional.empty() : Optional.of(tooltip.toArray(new Component[0]));
    }

    public Optional<Component> getError() {
        return errorSupplier.apply(value);
    }

    public boolean isEdited() {
        return false;
    }

    /** Runs the save consumer with the current value; does nothing while the value has an error. */
    public void save() {
        if (saveConsumer != null && getError().isEmpty()) {
            saveConsumer.accept(value);
        }
    }
}
