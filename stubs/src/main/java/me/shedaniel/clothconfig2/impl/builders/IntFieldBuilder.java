// Plain stand-in for Cloth Config's IntFieldBuilder (me.shedaniel.clothconfig2.impl.builders.IntFieldBuilder).
package me.shedaniel.clothconfig2.impl.builders;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;

/**
 * A number field; values below min or above max are errors and are not saved.
 */
public class IntFieldBuilder extends FieldBuilder<Integer, IntFieldBuilder> {
    @Nullable
    private Integer min;
    @Nullable
    private Integer max;

    public IntFieldBuilder(Component fieldNameKey, int value) {
        super(fieldNameKey, value);
    }

    public IntFieldBuilder setMin(int min) {
        this.min = min;
        return this;
    }

    public IntFieldBuilder setMax(int max) {
        this.max = max;
        return this;
    }

    public IntFieldBuilder removeMin() {
        this.min = null;
        return this;
    }

    public IntFieldBuilder removeMax() {
        this.max = null;
        return this;
    }

    @Nullable
    public Integer getMin() {
        return min;
    }

    @Nullable
    public Integer getMax() {
        return max;
    }

    @Override
    protected Optional<Component> error(Integer candidate) {
        if (candidate == null) {
            return Optional.of(Component.translatable("text.cloth-config.error.not_valid_number_int"));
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
