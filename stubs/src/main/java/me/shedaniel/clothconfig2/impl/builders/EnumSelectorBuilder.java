// Plain stand-in for Cloth Config's EnumSelectorBuilder (me.shedaniel.clothconfig2.impl.builders.EnumSelectorBuilder).
package me.shedaniel.clothconfig2.impl.builders;

import net.minecraft.network.chat.Component;

public class EnumSelectorBuilder<T extends Enum<?>> extends FieldBuilder<T, EnumSelectorBuilder<T>> {
    private final Class<T> enumClass;

    public EnumSelectorBuilder(Component fieldNameKey, Class<T> enumClass, T value) {
        super(fieldNameKey, value);
        this.enumClass = enumClass;
    }

    public Class<T> getEnumClass() {
        return enumClass;
    }
}
