// Plain stand-in for Cloth Config's BooleanToggleBuilder (me.shedaniel.clothconfig2.impl.builders.BooleanToggleBuilder).
package me.shedaniel.clothconfig2.impl.builders;

import net.minecraft.network.chat.Component;

public class BooleanToggleBuilder extends FieldBuilder<Boolean, BooleanToggleBuilder> {
    public BooleanToggleBuilder(Component fieldNameKey, boolean value) {
        super(fieldNameKey, value);
    }
}
