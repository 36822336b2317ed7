// Plain stand-in for Minecraft's AttributeModifier (net.minecraft.world.entity.ai.attributes.AttributeModifier).
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.resources.ResourceLocation;

/** A modifier: id, amount and operation. */
public record AttributeModifier(ResourceLocation id, double amount, Operation operation) {
    public enum Operation {
        ADD_VALUE, ADD_MULTIPLIED_BASE, ADD_MULTIPLIED_TOTAL;

        public int id() {
            return ordinal();
        }
    }

    public boolean is(ResourceLocation id) {
        return this.id.equals(id);
    }
}
