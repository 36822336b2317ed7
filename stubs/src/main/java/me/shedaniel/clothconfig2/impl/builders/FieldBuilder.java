// Plain stand-in for Cloth Config's FieldBuilder (me.shedaniel.clothconfig2.impl.builders.FieldBuilder).
package me.shedaniel.clothconfig2.impl.builders;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;

import net.minecraft.network.chat.Component;

/**
 * Collects label, value, default, tooltip and save consumer of one entry; build() makes the entry.
 */
public class FieldBuilder<T, SELF extends FieldBuilder<T, SELF>> {
    protected final Component fieldNameKey;
    protected final T value;
    @Nullable
    protected T defaultValue;
    protected final List<Component> tooltip = new ArrayList<>();
    @Nullable
    protected Consumer<T> saveConsumer;

    protected FieldBuilder(Component fieldNameKey, T value) {
        this.fieldNameKey = fieldNameKey;
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    protected SELF self() {
        return (SELF) this;
    }

    public SELF setDefaultValue(T defaultValue) {
        this.defaultValue = defaultValue;
        return self();
    }

    public SELF setTooltip(Component... tooltip) {
        this.tooltip.clear();
        this.tooltip.addAll(List.of(tooltip));
        return self();
    }

    public SELF setSaveConsumer(Consumer<T> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return self();
    }

    public Component getFieldNameKey() {
        return fieldNameKey;
    }

    /** The error a value has in this field; none by default. */
    protected Optional<Component> error(T candidate) {
        return Optional.empty();
    }

    /**
     * Concrete here, so every builder yields this one entry class; in Cloth Config build is
     * abstract and each builder makes its own entry type.
     */
    public AbstractConfigListEntry<T> build() {
        return new AbstractConfigListEntry<>(fieldNameKey, value, defaultValue, tooltip, saveConsumer, this::error);
    }
}
