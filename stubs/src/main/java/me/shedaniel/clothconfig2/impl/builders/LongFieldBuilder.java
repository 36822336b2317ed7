// Plain stand-in for Cloth Config's LongFieldBuilder (me.shedaniel.clothconfig2.impl.builders.LongFieldBuilder).
package me.shedaniel.clothconfig2.impl.builders;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;

/**
 * A number field; values below min or above max are errors and are not saved.
 */
public class LongFieldBuilder extends FieldBuilder<Long, LongFieldBuilder> {
    @Nullable
    private Long min;
    @Nullable
    private Long max;

    public LongFieldBuilder(Component fieldNameKey, long value) {
        super(fieldNameKey, value);
    }

    public LongFieldBuilder setMin(long min) {
        this.min = min;
        return this;
    }

    public LongFieldBuilder setMax(long max) {
        this.max = max;
        return this;
    }

    public LongFieldBuilder removeMin() {
        this.min = null;
        return this;
    }

    public LongFieldBuilder removeMax() {
        this.max = null;
        return this;
    }

    @Nullable
    public Long getMin() {
        return min;
    }

    @Nullable
    public Long getMax() {
        return max;
    }

    @Override
    protected Optional<Component> error(Long candidate) {
        if (candidate == null) {
            return Optional.of(Component.translatable("text.cloth-config.error.not_valid_number_long"));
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
