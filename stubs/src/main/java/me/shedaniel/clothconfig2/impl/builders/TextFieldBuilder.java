// Plain stand-in for Cloth Config's TextFieldBuilder (me.shedaniel.clothconfig2.impl.builders.TextFieldBuilder).
package me.shedaniel.clothconfig2.impl.builders;

import net.minecraft.network.chat.Component;

public class TextFieldBuilder extends FieldBuilder<String, TextFieldBuilder> {
    public TextFieldBuilder(Component fieldNameKey, String value) {
        super(fieldNameKey, value);
    }
}
