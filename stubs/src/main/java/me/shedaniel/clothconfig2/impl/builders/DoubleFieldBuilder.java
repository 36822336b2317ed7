// Plain stand-in for Cloth Config's DoubleFieldBuilder (me.shedaniel.clothconfig2.impl.builders.DoubleFieldBuilder).
package me.shedaniel.clothconfig2.impl.builders;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;

/**
 * A number field; values below min or above max are errors and are not saved.
 */
public class DoubleFieldBuilder extends FieldBuilder<Double, DoubleFieldBuilder> {
    @Nullable
    private Double min;
    @Nullable
    private Double max;

    public DoubleFieldBuilder(Component fieldNameKey, double value) {
        super(fieldNameKey, value);
    }

    public DoubleFieldBuilder setMin(double min) {
        this.min = min;
        return this;
    }

    public DoubleFieldBuilder setMax(double max) {
        this.max = max;
        return this;
    }

    public DoubleFieldBuilder removeMin() {
        this.min = null;
        return this;
    }

    public DoubleFieldBuilder removeMax() {
        this.max = null;
        return this;
    }

    @Nullable
    public Double getMin() {
        return min;
    }

    @Nullable
    public Double getMax() {
        return max;
    }

    @Override
    protected Optional<Component> error(Double candidate) {
        if (candidate == null) {
            return Optional.of(Component.translatable("text.cloth-config.error.not_valid_number_double"));
        }
        if (min != null && candidate < min) {
            return Optional.of(Component.translatable("text.cloth-config.error.too_small", min));
        }
        if (max != null && candidate > max) {
            return Optional.of(Component.translatable("text.cloth-config.error.too_large", max));
        }
        return Optional.empty();
    }
}
