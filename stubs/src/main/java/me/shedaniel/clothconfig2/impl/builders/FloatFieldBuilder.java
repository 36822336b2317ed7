// Plain stand-in for Cloth Config's FloatFieldBuilder (me.shedaniel.clothconfig2.impl.builders.FloatFieldBuilder).
package me.shedaniel.clothconfig2.impl.builders;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;

/**
 * A number field; values below min or above max are errors and are not saved.
 */
public class FloatFieldBuilder extends FieldBuilder<Float, FloatFieldBuilder> {
    @Nullable
    private Float min;
    @Nullable
    private Float max;

    public FloatFieldBuilder(Component fieldNameKey, float value) {
        super(fieldNameKey, value);
    }

    public FloatFieldBuilder setMin(float min) {
        this.min = min;
        return this;
    }

    public FloatFieldBuilder setMax(float max) {
        this.max = max;
        return this;
    }

    public FloatFieldBuilder removeMin() {
        this.min = null;
        return this;
    }

    public FloatFieldBuilder removeMax() {
        this.max = null;
        return this;
    }

    @Nullable
    public Float getMin() {
        return min;
    }

    @Nullable
    public Float getMax() {
        return max;
    }

    @Override
    protected Optional<Component> error(Float candidate) {
        if (candidate == null) {
            return Optional.of(Component.translatable("text.cloth-config.error.not_valid_number_float"));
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
