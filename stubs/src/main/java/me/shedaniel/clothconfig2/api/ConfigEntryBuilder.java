// Plain stand-in for Cloth Config's ConfigEntryBuilder (me.shedaniel.clothconfig2.api.ConfigEntryBuilder).
package me.shedaniel.clothconfig2.api;

import java.util.List;

import me.shedaniel.clothconfig2.impl.builders.BooleanToggleBuilder;
import me.shedaniel.clothconfig2.impl.builders.DoubleFieldBuilder;
import me.shedaniel.clothconfig2.impl.builders.EnumSelectorBuilder;
import me.shedaniel.clothconfig2.impl.builders.FloatFieldBuilder;
import me.shedaniel.clothconfig2.impl.builders.IntFieldBuilder;
import me.shedaniel.clothconfig2.impl.builders.IntSliderBuilder;
import me.shedaniel.clothconfig2.impl.builders.LongFieldBuilder;
import me.shedaniel.clothconfig2.impl.builders.StringListBuilder;
import me.shedaniel.clothconfig2.impl.builders.TextFieldBuilder;

import net.minecraft.network.chat.Component;

public class ConfigEntryBuilder {
    protected ConfigEntryBuilder() {
    }

    /**
     * Returns a new plain builder. In Cloth Config, create() hands back its internal
     * implementation class, and that class passes a reset-button label to each field builder it
     * starts; the builders started here take no such label.
     */
    public static ConfigEntryBuilder create() {
        return new ConfigEntryBuilder();
    }

    public BooleanToggleBuilder startBooleanToggle(Component fieldNameKey, boolean value) {
        return new BooleanToggleBuilder(fieldNameKey, value);
    }

    public TextFieldBuilder startStrField(Component fieldNameKey, String value) {
        return new TextFieldBuilder(fieldNameKey, value);
    }

    public TextFieldBuilder startTextField(Component fieldNameKey, String value) {
        return new TextFieldBuilder(fieldNameKey, value);
    }

    public IntFieldBuilder startIntField(Component fieldNameKey, int value) {
        return new IntFieldBuilder(fieldNameKey, value);
    }

    public LongFieldBuilder startLongField(Component fieldNameKey, long value) {
        return new LongFieldBuilder(fieldNameKey, value);
    }

    public DoubleFieldBuilder startDoubleField(Component fieldNameKey, double value) {
        return new DoubleFieldBuilder(fieldNameKey, value);
    }

    public FloatFieldBuilder startFloatField(Component fieldNameKey, float value) {
        return new FloatFieldBuilder(fieldNameKey, value);
    }

    public IntSliderBuilder startIntSlider(Component fieldNameKey, int value, int min, int max) {
        return new IntSliderBuilder(fieldNameKey, value, min, max);
    }

    public StringListBuilder startStrList(Component fieldNameKey, List<String> value) {
        return new StringListBuilder(fieldNameKey, value);
    }

    public <T extends Enum<?>> EnumSelectorBuilder<T> startEnumSelector(Component fieldNameKey, Class<T> clazz, T value) {
        return new EnumSelectorBuilder<>(fieldNameKey, clazz, value);
    }
}
