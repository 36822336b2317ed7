// Plain stand-in for Cloth Config's IntSliderBuilder (me.shedaniel.clothconfig2.impl.builders.IntSliderBuilder).
package me.shedaniel.clothconfig2.impl.builders;

import java.util.Optional;

import net.minecraft.network.chat.Component;

/**
 * A slider between min and max; values outside are errors and are not saved.
 */
public class IntSliderBuilder extends FieldBuilder<Integer, IntSliderBuilder> {
    private int min;
    private int max;

    public IntSliderBuilder(Component fieldNameKey, int value, int min, int max) {
        super(fieldNameKey, value);
        this.min = min;
        this.max = max;
    }

    public IntSliderBuilder setMin(int min) {
        this.min = min;
        return this;
    }

    public IntSliderBuilder setMax(int max) {
        this.max = max;
        return this;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    @Override
    protected Optional<Component> error(Integer candidate) {
        if (candidate == null || candidate < min || candidate > max) {
            return Optional.of(Component.translatable("text.cloth-config.error.out_of_range", min, max));
        }
        return Optional.empty();
    }
}
